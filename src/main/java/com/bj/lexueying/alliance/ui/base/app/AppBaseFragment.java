/*
 * Base fragment for ViewPager or show/hide hosts that keeps its inflated view across view
 * recreation, reports to MobclickAgent, and runs lazyLoad once when the fragment first becomes
 * visible. Visibility arrives from setUserVisibleHint in a pager or onHiddenChanged in a hide/show
 * host; both route to onBecomeVisible or onInvisible, which update visibleFlag. onViewCreated runs
 * initViews then initData and may load at once; otherwise onBecomeVisible loads later, and only
 * while resumed. An optional FragmentStateListener mirrors resume, pause and hidden changes.
 */
package com.bj.lexueying.alliance.ui.base.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import logging.Logger;

import butterknife.ButterKnife;

import com.bj.lexueying.alliance.ui.base.FragmentStateListener;
import com.bj.lexueying.alliance.view.ProgressAlertDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 增加了友盟统计
 * <p>
 * 界面置于 ViewPager 或者 FragmentTabHost中时需要加生命周期方法即可实现懒加载，如果有些界面特殊，就在界面中开个函数
 */
public abstract class AppBaseFragment extends Fragment {

    protected View rootView;

    protected Activity activity;

    /**
     * Stays true until lazyLoad has run; nothing here sets it back, so the load happens once per
     * instance.
     */
    protected boolean lazyLoadPending = true;// ViewPager 的懒加载标志

    /**
     * Starts true, so a fragment that never gets a visibility callback still receives
     * onVisibleResume.
     */
    public boolean visibleFlag = true;// 页面可见的标志

    private FragmentStateListener visibilityListener;

    private ProgressAlertDialog progressDialog;

    protected LayoutInflater layoutInflater;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused root view may still be attached to its old container; it is detached first
        // because adding a view that already has a parent throws.
        if (rootView != null) {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // Binding runs on every call, including when the cached view is reused.
        ButterKnife.bind(this, rootView);
        layoutInflater = inflater;
        return rootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        //视图的初始化
        initViews();
        //数据的初始化
        initData();
        // Loading waits only when the fragment is not hidden but its user-visible hint is false,
        // as for an offscreen pager page; every other case, hidden included, loads now.
        final boolean skipLazyLoad = !isHidden() && !getUserVisibleHint();
        if (skipLazyLoad) {
            return;
        }
        if (lazyLoadPending) {
            lazyLoad();
            lazyLoadPending = false;
        }
    }

    protected void initViews() {
    }

    protected abstract int getLayoutId();

    /**
     * 数据的初始化
     */
    protected void initData() {

    }

    public void showProgressDialog() {
        showProgressDialogWithCancel(false);
    }

    public void showProgressDialogWithCancel(boolean cancelable) {
        // Without an attached activity there is nothing to build the dialog on, so the call is
        // ignored.
        if (getActivity() != null) {
            if (progressDialog == null) {
                progressDialog = new ProgressAlertDialog(getActivity());
            }
            if (!progressDialog.isShowing()) {
                progressDialog.showLoading(cancelable);
            }
        }

    }

    public void dismissProgressDialog() {
        // 可是设置dismiss动画
        hideProgressDialog(false);
    }

    public final void hideProgressDialog(boolean animated) {
        if (progressDialog != null && progressDialog.isShowing()) {
            // With animated true the dialog's loading animation is started instead of dismissing
            // it directly.
            if (animated) {
                progressDialog.startLoadingAnimation();
            } else {
                progressDialog.dismiss();
            }
        }
    }


    /**
     * 设置界面状态变化的监听
     */
    protected void setVisibilityListener(FragmentStateListener listener) {
        visibilityListener = listener;
    }


    @Override
    public void onResume() {
        super.onResume();
        //友盟页面统计开始
        if (getActivity() != null) {
            MobclickAgent.onResume(getActivity());
        }

        if (visibilityListener != null) {
            visibilityListener.onResumed();
        }
        Logger.info("AppBaseFragment", "界面onResume visibleFlag=" + visibleFlag);
        // Hidden or offscreen fragments skip onVisibleResume; e.g. after onInvisible clears
        // visibleFlag, returning from another activity resumes the fragment but runs no
        // visible-only work.
        if (!visibleFlag) {
            return;
        }
        onVisibleResume();
    }

    /**
     * when visible and resumed call this
     */
    protected void onVisibleResume() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            MobclickAgent.onPause(getActivity());
        }

        if (visibilityListener != null) {
            visibilityListener.onPaused();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(hidden);
        }
        if (!hidden) {
            onBecomeVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * 验证activity 是否还存在
     */
    public boolean isActivityGone(Activity act) {
        // True for a null or finishing activity; an activity that is not finishing counts as
        // present.
        if (act == null) {
            return true;
        }
        if (act.isFinishing()) {
            return true;
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can arrive before the fragment is created; onBecomeVisible then only sets the flag and
        // onViewCreated does the load.
        if (isVisibleToUser) {
            onBecomeVisible();
        } else {
            onInvisible();
        }

    }

    /**
     * when become visible call this
     */
    protected void onBecomeVisible() {
        // isResumed keeps loading from running before the view exists, e.g. a hint delivered
        // before onViewCreated.
        if (lazyLoadPending && isResumed()) {
            lazyLoad();
            lazyLoadPending = false;
        }
        visibleFlag = true;
    }

    /**
     * 懒加载
     */
    protected void lazyLoad() {
    }

    /**
     * when user can't see it,call this
     */
    protected void onInvisible() {
        visibleFlag = false;
    }


}
