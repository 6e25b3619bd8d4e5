/*
 * Test screen: one button stores a fixed from_id together with the current time, and the other
 * shows in textView what UiTools.getPushFrom returns for a fixed value.
 */
package com.bj.lexueying.alliance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import logging.Logger;
import common.SharedPrefStore;

import butterknife.BindView;

import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.UiTools;

public class TestActivity extends AppBaseActivity {


    @BindView(R.id.textView)
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so it is already in effect during that call;
        // Android applies a theme only to views inflated after setTheme.
        setTheme(R.style.AppTheme);

        Logger.info("TestActivity", "初次创建");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when an intent reaches this already-running instance instead of creating a new one.
        Log.e("TestActivity", "界面已经打开");
    }

    public void btnFrom1(View view) {
        String FROM="332323232";

        // FROM is a non-empty literal, so only the storing branch runs. from_time is the current
        // epoch milliseconds as a decimal string, and it goes to a different store than from_id.
        if (!TextUtils.isEmpty(FROM)) {
            //                            如果非空，则持久化
            AppDataStore.getInstance(AppApplication.getAppContext()).putValue("from_id", FROM);
            SharedPrefStore.getInstance(AppApplication.getAppContext()).putString("from_time", String.valueOf(System.currentTimeMillis()));
        } else {
            //                            空值，啥也不做
            return;
        }
    }

    public void btnFrom2(View view) {
        String FROM = UiTools.getPushFrom("2423242");

        // Shows "from=" followed by the returned value; a null result would appear as "from=null"
        // through string concatenation.
        textView.setText("from="+FROM);
    }
}
