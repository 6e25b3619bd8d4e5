package com.bj.lexueying.alliance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 标题栏容器：透明状态栏时可在顶部让出状态栏高度
 */
public class AspectFrameLayout extends FrameLayout {

    private boolean statusHeightPadding;

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With true the status bar height is added to the top padding, and to a fixed layout height so
     * the content keeps its room; false takes it away again. Repeating the same value does nothing.
     */
    public void setStatusHeightPadding(boolean statusHeightPadding) {
        if (this.statusHeightPadding == statusHeightPadding) {
            return;
        }
        this.statusHeightPadding = statusHeightPadding;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        int delta = statusHeightPadding ? statusBarHeight : -statusBarHeight;
        setPadding(getPaddingLeft(), getPaddingTop() + delta, getPaddingRight(), getPaddingBottom());
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += delta;
            setLayoutParams(params);
        }
    }
}
