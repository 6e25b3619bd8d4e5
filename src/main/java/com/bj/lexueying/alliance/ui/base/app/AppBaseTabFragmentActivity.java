/*
 * Tab-fragment base activity that, after the parent's onCreate, binds views with ButterKnife and
 * then calls handleBundle, initViews and initData in that order, plus a status-bar translucency
 * toggle.
 */
package com.bj.lexueying.alliance.ui.base.app;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.base.activity.BaseTabFragmentActivity;

/**
 * 基于com.base.activity.BaseTabFragmentActivity增加了沉浸式顶部状态栏
 *
 */

public abstract class AppBaseTabFragmentActivity extends BaseTabFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the parent must already have set the content view for
        // bound views to be found.
        ButterKnife.bind(this);
        handleBundle(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected void handleBundle(Bundle savedInstanceState) {

    }

    public final boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= 19;
    }

    @TargetApi(19)
    public final void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit, keeping the other window flags.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }



}
