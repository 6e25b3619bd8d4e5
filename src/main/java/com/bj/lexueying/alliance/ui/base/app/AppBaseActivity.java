/*
 * Base activity that tints the status bar light, binds views with ButterKnife, reports resume and
 * pause to MobclickAgent, and owns one reusable progress dialog and an Rx subscription. Teardown
 * goes through releaseOnce, called from onPause when finishing and again from onDestroy; the
 * destroyed flag keeps subclasses' releaseResources to a single run. onDestroy also dismisses a
 * showing dialog and unsubscribes the subscription if it is still active.
 */
package com.bj.lexueying.alliance.ui.base.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import logging.Logger;

import butterknife.ButterKnife;

import com.base.activity.BaseActivity;
import com.bj.lexueying.alliance.utils.NotchUtils;
import com.bj.lexueying.alliance.view.ProgressAlertDialog;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;

public abstract class AppBaseActivity extends BaseActivity {

    private boolean destroyed = false;  // 界面是否已销毁

    /**
     * Assigned by subclasses; onDestroy unsubscribes it if it is still active.
     */
    protected Subscription subscription;

    /**
     * Read in onCreate right after super.onCreate, so a subclass must change it before then, e.g.
     * in a field initializer, for it to take effect.
     */
    protected boolean statusBarTint = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (statusBarTint) {
            NotchUtils.setLightStatusBar(getWindow(), true);
        }
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        isKitKatOrLater();
    }

    @Override
    protected void handleBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟页面统计开始
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Releasing while finishing frees resources before onDestroy, which can arrive later; the
        // onDestroy call then returns at once.
        if (isFinishing()) {
            releaseOnce();
        }
    }

    public final boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= 19;
    }

    @TargetApi(19)
    public final void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit, leaving the other window flags as they
        // were.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Only on API 19+: makes the status bar translucent so content draws under it, then pads the
     * root's top by the bar height; left, right and bottom padding become zero.
     */
    protected void applyStatusBarPadding(View rootView) {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            rootView.setPadding(0, getStatusBarHeight(getBaseContext()), 0, 0);
        }
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform status_bar_height dimension by name; if absent the id is 0 and the
        // method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @Override
    protected void onDestroy() {                        // 界面销毁时回收资源，防止内存泄漏
        super.onDestroy();
        releaseOnce();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    private Dialog progressDialog;

    /**
     * The dialog is built on first call and reused; calling while it shows only updates whether it
     * can be cancelled.
     */
    public final void showProgressDialog(boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressAlertDialog(this);
        }
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void dismissProgressDialog() {
        // While finishing, the dialog is left for onDestroy, which dismisses it.
        if (isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @SuppressLint("NewApi")
    public int getColorCompat(int id) {
        // Context.getColor exists from API 23; older versions use the Resources overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getApplicationContext().getColor(id);
        } else {
            return getApplicationContext().getResources().getColor(id);
        }
    }


    /**
     * Guarded by destroyed so the calls from onPause and onDestroy release only once.
     */
    private void releaseOnce() {

        Logger.debug("AppBaseActivity", "执行销毁事件" + "isDestroyed=" + destroyed);
        if (destroyed) {
            return;
        }
        releaseResources();
        destroyed = true;

    }

    /**
     * Hook for subclasses to free their own resources; runs at most once per instance.
     */
    protected void releaseResources() {
        Logger.debug("AppBaseActivity", "释放资源中");
    }
}
