package com.bj.lexueying.alliance.ui.base.app;

/**
 * 主持人接口 用于绑定和解绑view
 */

public interface MvpPresenter<V> {

    /**
     * 绑定操作
     */
     void attachView(V view);


    /**
     * 解绑操作
     */
     public void detachView();
}
