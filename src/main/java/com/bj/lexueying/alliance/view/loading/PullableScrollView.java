/*
 * Passes each scroll change of a ScrollView on to one optional ScrollListener, after ScrollView
 * has handled it itself.
 */
package com.bj.lexueying.alliance.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的ScrollView
 */
public class PullableScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null stops the calls.
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * l and t are the new horizontal and vertical scroll offsets in pixels; oldl and oldt are the
     * previous ones.
     */
    public interface ScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
