package com.bj.lexueying.alliance.ui.base.app;

import android.app.Activity;

import com.bj.lexueying.alliance.view.EmptyLayout;

/**
 * BaseFragment under the names the list pages use: the layout comes from getLayoutResId,
 * onLazyLoad is the lazy load and onFragmentResume runs on each resume while the page is visible.
 */
public abstract class BaseListFragment extends BaseFragment {

    protected abstract int getLayoutResId();

    @Override
    protected int getLayoutId() {
        return getLayoutResId();
    }

    @Override
    protected void lazyLoad() {
        onLazyLoad();
    }

    /**
     * The base part creates the presenter if it is missing.
     */
    protected void onLazyLoad() {
        super.lazyLoad();
    }

    @Override
    protected void onVisibleResume() {
        onFragmentResume();
    }

    protected void onFragmentResume() {
        super.onVisibleResume();
    }

    public boolean isActivityInvalid(Activity act) {
        return isActivityGone(act);
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void showResult(String code, String msg, boolean isEmpty, EmptyLayout emptyLayout,
                           EmptyLayout.OnRetryListener listener) {
        showLoadState(code, msg, isEmpty, emptyLayout, listener);
    }
}
