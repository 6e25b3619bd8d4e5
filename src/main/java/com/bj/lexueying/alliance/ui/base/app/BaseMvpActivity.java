/*
 * MVP base activity that creates its presenter before the parent's onCreate, so the presenter
 * exists during initViews and initData, and on destroy detaches it and cancels an active
 * subscription.
 */
package com.bj.lexueying.alliance.ui.base.app;

import android.os.Bundle;

import logging.Logger;

import rx.Subscription;

/**
 * activity 基类 用于MVP模式
 */

public abstract class BaseMvpActivity<P extends BasePresenter> extends AppBaseSlideFragmentActivity {


    protected P presenter;

    protected Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so subclasses can set fields such as swipeBackEnabled that
        // the parent reads there; no views exist yet.
        onBeforeSetContentLayout();
        //创建prsenter
        presenter = createPresenter();

        super.onCreate(savedInstanceState);

    }

    //onCreate 中执行在setcontent之前的事件
    public void onBeforeSetContentLayout() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // 取消请求事件
        if (subscription != null && !subscription.isUnsubscribed()) {

            Logger.debug("BaseMvpActivity", "取消订阅");
            subscription.unsubscribe();
        }
    }

    protected abstract P createPresenter();
}
