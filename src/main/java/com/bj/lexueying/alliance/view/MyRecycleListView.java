/*
 * Makes a RecyclerView measure to the height of all its items for use inside a scrolling parent;
 * the width spec passes through unchanged.
 */
package com.bj.lexueying.alliance.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 不滚动的RecyclerView：高度展开到全部条目，用于ScrollView内
 */
public class MyRecycleListView extends RecyclerView {

    public MyRecycleListView(Context context) {
        super(context);
    }

    public MyRecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shifting right by two keeps the size out of the top two bits, which hold the MeasureSpec
     * mode.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The largest AT_MOST height lets the layout manager lay out every item.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
