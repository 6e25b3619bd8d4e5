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
 * 加载进度对话框
 * <p>
 * Uses the toast_hint2 layout of LoadingDialog: progressBar must hold an animation-list, which runs
 * while the dialog shows.
 */
public class ProgressAlertDialog extends AlertDialog {

    private static final long FADE_OUT_MS = 300;

    /**
     * When true the loading text shows under the spinner; otherwise only the spinner shows.
     */
    private boolean warn;
    private AnimationDrawable loadingAnimation;

    public ProgressAlertDialog(Context context) {
        this(context, R.style.LoadingDialog);
    }

    public ProgressAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ProgressAlertDialog(Context context, boolean warn) {
        this(context);
        this.warn = warn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toast_hint2);
        getWindow().getAttributes().gravity = Gravity.CENTER;

        ImageView progressBar = (ImageView) findViewById(R.id.progressBar);
        findViewById(R.id.iv_toast_icon).setVisibility(View.GONE);
        TextView titleView = (TextView) findViewById(R.id.tv_toast_title);
        if (warn) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.listview_loading);
        } else {
            titleView.setVisibility(View.GONE);
        }
        loadingAnimation = (AnimationDrawable) progressBar.getDrawable();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().getDecorView().setAlpha(1f);
        loadingAnimation.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        loadingAnimation.stop();
    }

    /**
     * Shows the dialog; a touch outside closes it only when cancelOnTouchOutside is true.
     */
    public void showLoading(boolean cancelOnTouchOutside) {
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        show();
    }

    /**
     * Fades the dialog out and dismisses it when the fade ends.
     */
    public void startLoadingAnimation() {
        final View decorView = getWindow().getDecorView();
        decorView.animate().alpha(0f).setDuration(FADE_OUT_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }
}
