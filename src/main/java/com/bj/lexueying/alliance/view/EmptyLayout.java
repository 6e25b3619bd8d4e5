package com.bj.lexueying.alliance.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载中 / 空数据 / 加载失败 状态布局
 * <p>
 * The state view (image above text, on a white background) is built in code and covers the whole
 * layout, so the layout can sit over the content it stands for or wrap it. Until a show call it is
 * hidden, and showContent() hides it again; the layout itself stays visible and lets touches through
 * while nothing is shown.
 */
public class EmptyLayout extends FrameLayout {

    private LinearLayout stateView;
    private ImageView ivState;
    private TextView tvState;

    /**
     * Set by showError and kept for later states, so an empty state shown after a failed load can
     * still reload on a tap.
     */
    private OnRetryListener retryListener;
    private boolean retryEnabled;

    public EmptyLayout(Context context) {
        super(context);
        initView(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setBackgroundColor(Color.WHITE);

        ivState = new ImageView(context);
        stateView.addView(ivState, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvState = new TextView(context);
        tvState.setGravity(Gravity.CENTER);
        tvState.setTextColor(0xFF888888);
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        stateView.addView(tvState, textParams);

        // The click listener also makes the state view swallow taps, so the content under it
        // cannot be touched while a state shows.
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryEnabled && retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        stateView.setVisibility(View.GONE);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML are added after the state view, so it is raised above them.
        stateView.bringToFront();
    }

    /**
     * @param textRes  提示文字
     * @param imageRes 图片，animation-list 时自动播放
     * @param retryEnabled 点击状态页是否重试
     */
    public void showLoading(int textRes, int imageRes, boolean retryEnabled) {
        showState(textRes, imageRes, retryEnabled);
    }

    public void showEmpty(int textRes, int imageRes, boolean retryEnabled) {
        showState(textRes, imageRes, retryEnabled);
    }

    public void showError(int textRes, int imageRes, boolean retryEnabled, OnRetryListener listener) {
        this.retryListener = listener;
        showState(textRes, imageRes, retryEnabled);
    }

    /**
     * 显示内容，隐藏状态页
     */
    public void showContent() {
        stopAnimation();
        stateView.setVisibility(View.GONE);
    }

    private void showState(int textRes, int imageRes, boolean retryEnabled) {
        stopAnimation();
        this.retryEnabled = retryEnabled;
        ivState.setImageResource(imageRes);
        tvState.setText(textRes);
        stateView.setVisibility(View.VISIBLE);
        stateView.bringToFront();
        Drawable drawable = ivState.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    private void stopAnimation() {
        Drawable drawable = ivState.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
