/*
 * Shows or hides a back-to-top image as a RecyclerView scrolls, by comparing the list's scroll
 * position with the screen height.
 */
package com.bj.lexueying.alliance.utils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * 列表滚动监听：滚过一屏后显示"回到顶部"按钮，回到一屏内隐藏
 * <p>
 * The no-argument form has no button and leaves the list as it is.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    private ImageView toTopView;
    private Activity activity;

    public RecyclerScrollListener() {
    }

    public RecyclerScrollListener(ImageView toTopView, Activity activity) {
        this.toTopView = toTopView;
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (toTopView == null || activity == null) {
            return;
        }
        // Uses the total scroll offset rather than this event's dy, so the result follows the
        // list's position. If getScreenHeight gives 1920, an offset of 2000 shows the button and
        // exactly 1920 hides it.
        boolean pastOneScreen = recyclerView.computeVerticalScrollOffset() > CommonUtils.getScreenHeight(activity);
        toTopView.setVisibility(pastOneScreen ? View.VISIBLE : View.GONE);
    }
}
