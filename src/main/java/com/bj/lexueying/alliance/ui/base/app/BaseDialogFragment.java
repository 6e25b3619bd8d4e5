/*
 * Base platform DialogFragment that guards against repeated or failing shows, closes on Back, and
 * can host a progress dialog and a message dialog built from its activity. The showing flag is set
 * by showSafely and cleared by dismiss, onDismiss, or a show that throws. activity is captured in
 * onViewCreated, so the helper dialogs do nothing until a view has been created.
 */
package com.bj.lexueying.alliance.ui.base.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.LoadingDialog;
import com.bj.lexueying.alliance.view.ProgressAlertDialog;

/**
 * 普通Dialog 使用
 *
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    public Activity activity;
    /**
     * Set only through showSafely; a plain show call leaves it false.
     */
    private boolean showing;
    private Dialog progressDialog;
    private LoadingDialog messageDialog;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        // Routing key events here lets onKey handle Back for the dialog window.
        getDialog().setOnKeyListener(this);
    }

    /**
     * 展示加载框
     *
     * @param cancelable
     */
    public final void showProgressDialog(boolean cancelable) {
        if (activity == null) {
            return;
        }
        if (progressDialog == null) {
            // Built with the LoadingDialog style on first use and reused afterwards.
            progressDialog = new ProgressAlertDialog(activity,R.style.LoadingDialog);
        }
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 展示信息加载框对话框
     *
     * @param msg
     */
    public final void showMessageDialog(String msg) {
        if (activity == null) {
            return;
        }
        if (messageDialog == null) {
            // The text is fixed when the dialog is first built; later calls reuse it with the old
            // text, so updateMessage is the way to change it.
            messageDialog = new LoadingDialog(activity, msg);
        }
        if (!messageDialog.isShowing()) {
            messageDialog.show();
        }

    }

    /**
     * 取消对话框
     */
    public final void dismissMessageDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    /**
     * 更新信息框的加载信息
     *
     * @param msg
     * @param type
     */
    public void updateMessage(String msg, int type) {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.showResult(msg, type);
        }
    }

    /**
     * 包装 show 方法防止崩溃
     *
     * @param manager
     * @param tag
     */
    public void showSafely(FragmentManager manager, String tag) {
        // showing blocks a second show until the dialog is dismissed or showing fails.
        if (showing) {
            return;
        }
        showing = true;
        try {

            // Removing this fragment first keeps show from adding a fragment that is already
            // added, which would throw.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);

        } catch (Exception e) {
            e.printStackTrace();
            showing = false;
        }
    }

    @Override
    public void dismiss() {
        showing = false;
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Also covers closes that bypass dismiss, such as cancelling, so showSafely works again
        // afterwards.
        showing = false;
        super.onDismiss(dialog);
    }

    /**
     * 取消加载框
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * dialog本身的点击返回键事件
     *
     * @param dialog
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed and closes the dialog; other keys return false for default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * 用于验证activity 是否存在和 activty 本身的销毁
     */
    public boolean isActivityGone() {

        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        return false;
    }
}
