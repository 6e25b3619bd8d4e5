/*
 * An EditText that reports each gain and loss of focus to one callback set through
 * setTexFocusListener; with no callback set it acts as a plain EditText.
 */
package com.bj.lexueying.alliance.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import listener.OnFocusChangeCallback;

/**
 * 输入框：焦点变化时通知回调
 */
public class MyEditText extends EditText {

    private OnFocusChangeCallback focusCallback;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A later call replaces the earlier callback, and null turns reporting off.
     */
    public void setTexFocusListener(OnFocusChangeCallback callback) {
        this.focusCallback = callback;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focusCallback != null) {
            // Runs after super, so the view's own focus handling is finished before the callback
            // receives this view and its new focus state.
            focusCallback.onFocusChange(this, focused);
        }
    }
}
