/*
 * Base PopupWindow that sets up a focusable, touchable window of the given size, full screen by
 * default, with clipping off and outside touches enabled, then calls the subclass's initContent.
 * It also hosts a reusable progress dialog built from the stored context.
 */
package com.bj.lexueying.alliance.ui.base.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bj.lexueying.alliance.view.ProgressAlertDialog;

/**
 * PopupWindow 封装基类
 *
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected abstract void initContent();

    public Context context;

    private Dialog progressDialog;

    public BasePopupWindow(Context context) {
        init(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        init(context, width, height);
    }

    public void init(Context context, int width, int height) {
        this.context = context;
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setWidth(width);
        setHeight(height);
        setClippingEnabled(false);
        // 0xFFFFFF has zero alpha, so the background draws nothing; having a background set is
        // what lets outside touches dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0xFFFFFF);
        setBackgroundDrawable(dw);
        // Called from the constructor, so subclass field initializers have not run yet when
        // initContent executes.
        initContent();
    }

    public final void showProgressDialog(boolean cancelable) {
        if (context == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressAlertDialog(context);
        }
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }


}
