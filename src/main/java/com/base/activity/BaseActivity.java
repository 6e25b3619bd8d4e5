package com.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Sets the layout of getLayoutId, then runs the hooks in this order: onPreInit comes before the
 * layout; setupWindow and setWindowSize follow it, so they can find views and size the window;
 * then handleBundle and initViews, where AppBaseActivity binds the views; initTitle, initView,
 * initPager, initListeners and initData run last and may use the bound views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreInit();
        setContentView(getLayoutId());
        setupWindow();
        setWindowSize();
        handleBundle(savedInstanceState);
        initViews();
        initTitle();
        initView();
        initPager();
        initListeners();
        initData();
    }

    protected abstract int getLayoutId();

    protected void onPreInit() {
    }

    protected void setupWindow() {
    }

    protected void setWindowSize() {
    }

    /**
     * savedInstanceState is null on a first launch.
     */
    protected void handleBundle(Bundle savedInstanceState) {
    }

    protected void initViews() {
    }

    protected void initTitle() {
    }

    protected void initView() {
    }

    protected void initPager() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    protected void openActivity(Class<? extends Activity> activity) {
        openActivity(activity, null);
    }

    protected void openActivity(Class<? extends Activity> activity, Bundle extras) {
        Intent intent = new Intent(this, activity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
