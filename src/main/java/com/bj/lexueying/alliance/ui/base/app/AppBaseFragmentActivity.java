package com.bj.lexueying.alliance.ui.base.app;

/**
 * AppBaseTabFragmentActivity under the names its subclasses use: fragment types stand for tab ids,
 * showFragment switches to the type's single fragment, and initListeners runs where initViews
 * would, after the views are bound and before initData.
 */
public abstract class AppBaseFragmentActivity extends AppBaseTabFragmentActivity {

    protected abstract int getFragmentContainerId();

    protected abstract int getDefaultFragmentType();

    @Override
    protected int getContainerId() {
        return getFragmentContainerId();
    }

    @Override
    protected int getDefaultTabId() {
        return getDefaultFragmentType();
    }

    @Override
    protected void initViews() {
        initListeners();
    }

    protected void initListeners() {
    }

    protected void showFragment(int type) {
        switchTab(type);
    }
}
