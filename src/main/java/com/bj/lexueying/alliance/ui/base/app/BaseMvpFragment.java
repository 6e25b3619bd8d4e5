/*
 * MVP base fragment that creates the presenter before the parent's onViewCreated runs initViews,
 * initData and any lazy load, and drops it in onDestroyView, so a recreated view gets a fresh
 * presenter.
 */
package com.bj.lexueying.alliance.ui.base.app;

import android.os.Bundle;
import android.view.View;

public abstract class BaseMvpFragment<P extends BasePresenter> extends AppBaseFragment {
    protected P presenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (presenter == null) {
            presenter = createPresenter();

        }
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected void lazyLoad() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        super.lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    protected abstract P createPresenter();
}
