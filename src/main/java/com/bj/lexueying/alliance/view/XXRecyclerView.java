/*
 * Extends XRecyclerView to report the vertical scroll offset, and on finger release the direction
 * of the last move, to one OnRecyclerScrollListener. onScrollChanged passes
 * computeVerticalScrollOffset to onScrolled. onTouchEvent records Y on down and the change between
 * consecutive move events; on up it chooses onScrollUpReleased or onScrollDownReleased from the
 * sign of that change. Touch tracking runs only while scrollListener is non-null.
 */
package com.bj.lexueying.alliance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 在XRecyclerView基础上实现上拉、下拉监听
 */

public class XXRecyclerView extends XRecyclerView {
    private static final String TAG = XXRecyclerView.class.getSimpleName();

    private OnRecyclerScrollListener scrollListener;

    public XXRecyclerView(Context context) {
        super(context);
    }

    public XXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XXRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The list scrolls its children, not itself, so t stays 0; the offset is taken from the
        // scrolled content.
        if (scrollListener != null)
            scrollListener.onScrolled(computeVerticalScrollOffset());
    }

    /**
     * lastTouchY is the Y of the previous down or move event; scrollDeltaY is the change between
     * the last two such events.
     */
    private int lastTouchY;
    private int scrollDeltaY;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The base list handles the event first, and its result is returned unchanged.
        boolean handled = super.onTouchEvent(ev);
        if (scrollListener != null)
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int curY = (int) ev.getY();
                    // Only the last move step counts. Example: Y going from 500 to 480 gives -20,
                    // so release reports an upward scroll.
                    scrollDeltaY = curY - lastTouchY;//向上滑动为负，向下为正
                    lastTouchY = curY;
                    break;
                case MotionEvent.ACTION_UP:
                    // A zero delta goes to onScrollDownReleased. scrollDeltaY is not reset on
                    // ACTION_DOWN, so a tap with no move reuses the previous gesture's value.
                    if (scrollDeltaY < 0)
                        scrollListener.onScrollUpReleased();
                    else
                        scrollListener.onScrollDownReleased();
                    break;
            }
        return handled;
    }

    public interface OnRecyclerScrollListener {
        /**
         * Receives the content's vertical scroll offset in pixels.
         */
        void onScrolled(int t);

        void onScrollUpReleased();

        void onScrollDownReleased();
    }
}
