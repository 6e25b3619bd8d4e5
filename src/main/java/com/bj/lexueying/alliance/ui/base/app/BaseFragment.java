package com.bj.lexueying.alliance.ui.base.app;

import android.app.Activity;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.view.EmptyLayout;

/**
 * BaseMvpFragment under the names its subclasses use. initView runs as initViews, after the views
 * are bound; loadDataOnVisible runs each time the page becomes visible.
 */
public abstract class BaseFragment extends BaseMvpFragment<BasePresenter> {

    /**
     * A page without a presenter keeps this null.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        initView();
    }

    protected void initView() {
    }

    @Override
    protected void onBecomeVisible() {
        loadDataOnVisible();
    }

    /**
     * The base part keeps the lazy load and the visible flag of onBecomeVisible.
     */
    protected void loadDataOnVisible() {
        super.onBecomeVisible();
    }

    public boolean isActivityUnavailable(Activity act) {
        return isActivityGone(act);
    }

    public void showLoading(boolean cancelable) {
        showProgressDialogWithCancel(cancelable);
    }

    /**
     * A "-1" (no network) failure while nothing is listed shows the no_wifi state in emptyLayout,
     * with listener as its retry; any other failure, or one while items are listed, only toasts
     * msg.
     */
    public void showLoadState(String code, String msg, boolean isEmpty, EmptyLayout emptyLayout,
                              EmptyLayout.OnRetryListener listener) {
        if ("-1".equals(code) && isEmpty) {
            emptyLayout.showError(R.string.no_wifi, R.mipmap.img_null_wifi, true, listener);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }
}
