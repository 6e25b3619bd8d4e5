/*
 * A modal dialog that shows a looping frame animation beside a message. It can then switch to a
 * result icon and text and close itself after one second. onCreate inflates the layout and looks
 * up the views. onStart puts the dialog back into the loading state each time it is shown.
 * showResult swaps the views and posts dismissRunnable on titleView, and dismiss stops the
 * animation and removes any pending runnable.
 */
package com.bj.lexueying.alliance.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.lexueying.alliance.R;

/**
 * @ClassName: LoadingDialog
 * @Package:com.bj.lexueying.alliance.view
 */

public class LoadingDialog extends AlertDialog {

    private ImageView progressBar;
    private ImageView successIcon;
    private TextView titleView;
    private AnimationDrawable loadingAnimation;
    private String message;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.LoadingDialog);
        this.message = message;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toast_hint2);
        setCanceledOnTouchOutside(false);

        // Centres the dialog window on screen.
        this.getWindow().getAttributes().gravity = Gravity.CENTER;

        progressBar = (ImageView) findViewById(R.id.progressBar);
        successIcon = (ImageView) findViewById(R.id.iv_toast_icon);
        titleView = (TextView) findViewById(R.id.tv_toast_title);

        // The progressBar image in toast_hint2 must hold an AnimationDrawable, or this cast
        // throws.
        loadingAnimation = ((AnimationDrawable) progressBar.getDrawable());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Resets the views on every show, undoing an earlier showResult, so a reused dialog starts
        // out in the loading state.
        progressBar.setVisibility(View.VISIBLE);
        successIcon.setVisibility(View.GONE);

        titleView.setText(message);

        loadingAnimation.start();
    }

    public void showResult(String result, int drawableId) {

        // Returns early when the dialog is not showing, which also covers the case where onCreate
        // has not yet run and the views are still null.
        if (!this.isShowing()) {
            return;
        }

        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        progressBar.setVisibility(View.GONE);
        successIcon.setVisibility(View.VISIBLE);

        successIcon.setImageResource(drawableId);
        titleView.setText(result);

        if (null != titleView) {
            // Closes the dialog 1000 ms after the result appears.
            titleView.postDelayed(dismissRunnable, 1000);
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();

        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        if (null != titleView) {
            // Removing the pending runnable stops an earlier auto-dismiss from closing the dialog
            // after it has been shown again.
            titleView.removeCallbacks(dismissRunnable);
        }
    }


    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // The isShowing check skips the call if the dialog was already closed by hand within
            // the one-second delay.
            if (LoadingDialog.this.isShowing()) {
                LoadingDialog.this.dismiss();
            }

        }
    };

}
