/*
 * Acts as a pass-through screen for push notifications. After the base class calls initData, it
 * reads the redirect type, redirect target and source from the launching intent and hands them to
 * PushRedirectHelper. It then finishes itself.
 */
package com.bj.lexueying.alliance.ui.model.push;

import android.content.Intent;
import android.os.Bundle;

import logging.Logger;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.PushRedirectHelper;

/**
 * 推送跳转
 */
public class PushJumpActivity extends AppBaseActivity {
    private static final String TAG = PushJumpActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before the activity's views are
        // created.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate");
    }

    /**
     * 处理跳转
     */
    private void handleIntent(Intent intent) {
        // With a null intent nothing is dispatched, but initData still finishes the activity.
        if(intent!=null){
            intent.getBooleanExtra("push", false);
            // The redirect type arrives as a string and is passed through CommonUtils.toIntOrZero
            // before dispatch.
            String redirectType = intent.getStringExtra("redirectType");
            String redirect = intent.getStringExtra("redirect");
            String form = intent.getStringExtra("from");
            Logger.info(TAG,"app已经启动-直接跳转");
            PushRedirectHelper.dispatchRedirect(PushJumpActivity.this, CommonUtils.toIntOrZero(redirectType), redirect,form);

        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initData() {
        super.initData();
        handleIntent(getIntent());
        // finish runs right after the dispatch, so this screen closes once the redirect has been
        // handed off.
        finish();
    }
}
