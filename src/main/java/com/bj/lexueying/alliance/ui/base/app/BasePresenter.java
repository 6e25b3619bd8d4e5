/*
 * Presenter base that holds its view from construction until detachView clears it; after
 * detaching, view is null and must be checked before use.
 */
package com.bj.lexueying.alliance.ui.base.app;

/**
 * 持有页面 view，在页面销毁后解除引用避免内存泄漏
 * mvp 其他架构的基类
 */

public class BasePresenter<V> implements MvpPresenter<V> {

    public V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    public BasePresenter(V view) {
        attachView(view);

    }

    @Override
    public void detachView() {
        view = null;
    }


}
