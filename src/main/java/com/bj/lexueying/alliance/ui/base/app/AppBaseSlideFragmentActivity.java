/*
 * Base FragmentActivity that runs a fixed creation sequence: light status bar, optional
 * swipe-to-finish layout, setContentView with the subclass layout id, then bindViews, initViews
 * and initData. It also offers navigation helpers, status-bar helpers, one reusable loading dialog
 * and MobclickAgent page reporting. Teardown mirrors the plain base activity: releaseOnce runs
 * from onPause when finishing and from onDestroy, and the destroyed flag limits releaseResources
 * to one call.
 */
package com.bj.lexueying.alliance.ui.base.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import logging.Logger;

import butterknife.ButterKnife;

import com.base.view.finishclose.SwipeBackLayout;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.utils.NotchUtils;
import com.bj.lexueying.alliance.view.ProgressAlertDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class AppBaseSlideFragmentActivity extends FragmentActivity {

    /**
     * Bundle given to onCreate, exposed to subclasses through getSavedState; null on a fresh
     * start.
     */
    private Bundle savedState;

    private ProgressAlertDialog progressDialog;

    private boolean destroyed = false;  // 界面是否已销毁

    protected LayoutInflater layoutInflater;

    /**
     * Assigned only when swipeBackEnabled was true during onCreate; otherwise stays null.
     */
    protected SwipeBackLayout swipeBackLayout;

    /**
     * Read once in onCreate, so subclasses must set it before then, e.g. in a field initializer or
     * in BaseMvpActivity.onBeforeSetContentLayout.
     */
    protected boolean swipeBackEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotchUtils.setLightStatusBar(getWindow(),true);

        this.savedState = savedInstanceState;
        if (swipeBackEnabled) {
            getCurrentPage();
        }
        setContentView(getLayoutId());

        // Binding follows setContentView because ButterKnife finds views in the content just set.
        bindViews(savedInstanceState);

        initViews();

        initData();
    }

    /**
     * Clears swipeBackEnabled, which only has an effect if done before onCreate reads it.
     */
    protected void disableSwipeBack(boolean isSwipeBack) {
        swipeBackEnabled = false;
    }

    /**
     * 加载滑动返回布局并绑定到当前页面
     */
    private void getCurrentPage() {
        LayoutInflater inflate = LayoutInflater.from(this);
        // Inflated without a parent; attachToActivity then hooks the layout to this activity.
        swipeBackLayout = (SwipeBackLayout) inflate.inflate(R.layout.base_swipe_finish, null);
        swipeBackLayout.attachToActivity(this);
    }

    protected void bindViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        isKitKatOrLater();
    }

    protected abstract int getLayoutId();

    protected Bundle getSavedState() {
        return savedState;
    }

    protected void initViews() {

    }

    protected void initData() {

    }

    @Override
    public LayoutInflater getLayoutInflater() {
        // Caches the system inflater on first use; later calls return the same instance.
        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return layoutInflater;
    }

    //导航 页面跳转

    /**
     * @param intent
     * @param enterAnim 进入
     * @param exitAnim  退出
     */
    protected void startActivityWithAnim(Intent intent, int enterAnim, int exitAnim) {
        startActivity(intent);
        // overridePendingTransition must follow startActivity directly to apply to that
        // transition.
        overridePendingTransition(enterAnim, exitAnim);
    }

    protected void startActivityWithAnim(Class<? extends Activity> aim, int enterAnim, int exitAnim) {
        Intent intent = new Intent(this, aim);
        startActivity(intent);
        overridePendingTransition(enterAnim, exitAnim);
    }

    protected void startAction(String action) {
        startAction(action, null);
    }

    /**
     * Implicit intent resolved by the system from the action; if nothing handles it, startActivity
     * throws ActivityNotFoundException.
     */
    protected void startAction(String action, Bundle extras) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    protected void openActivity(Class<? extends Activity> activity) {
        openActivity(activity, null);
    }

    /**
     * Explicit intent to the given class; extras are copied in only when non-null.
     */
    protected void openActivity(Class<? extends Activity> activity, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(this, activity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public final boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= 19;
    }

    @TargetApi(19)
    public final void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected void applyStatusBarPadding(View rootView) {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            rootView.setPadding(0, getStatusBarHeight(getBaseContext()), 0, 0);
        }
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform status_bar_height dimension by name; a missing resource yields 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @Override
    protected void onResume() {
        super.onResume();
        ////友盟页面统计开始
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Releasing while finishing frees resources before a possibly late onDestroy, whose later
        // call then returns at once.
        if (isFinishing()) {
            releaseOnce();
        }
    }

    /**
     * loading 相关
     */

    public final void showLoading(boolean cancelable) {
        showLoading(cancelable, false);
    }

    public final void showLoading(boolean cancelable, boolean warn) {
        showLoading(cancelable, warn, false);
    }

    /**
     * warn only matters when the dialog is first built; later calls reuse it, e.g.
     * showLoading(true, true) then showLoading(false) keeps the warn dialog but makes it
     * non-cancelable. has is passed on each time it is shown.
     */
    public final void showLoading(boolean cancelable, boolean warn, boolean has) {
        if (progressDialog == null) {
            progressDialog = new ProgressAlertDialog(this, warn);
        }
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.showLoading(has);
        }
    }

    public final void dismissLoading() {
        // While finishing, the dialog is left for onDestroy to dismiss.
        if (isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {                        // 界面销毁时回收资源，防止内存泄漏
        super.onDestroy();
        releaseOnce();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void releaseOnce() {
        Logger.debug(AppBaseActivity.class.getSimpleName(), "执行销毁事件" + "isDestroyed=" + destroyed);
        if (destroyed) {
            return;
        }
        releaseResources();

        destroyed = true;
    }

    protected void releaseResources() {
        Logger.debug(AppBaseActivity.class.getSimpleName(), "释放资源中");
    }

    @Override
    public void onBackPressed() {
        // Starts any postponed enter transition before the default back handling runs.
        supportStartPostponedEnterTransition();
        super.onBackPressed();
    }
}
