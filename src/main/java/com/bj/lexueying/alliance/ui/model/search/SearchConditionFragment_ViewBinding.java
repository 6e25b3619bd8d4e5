/*
 * Binds the condition fragment's views. The constructor assigns the two tag layouts and the recent
 * and hot sections from the inflated source view. It wires the delete icon to searchDelRecent
 * through a debouncing listener. unbind nulls those fields and removes the listener, and a second
 * unbind throws IllegalStateException.
 */
package com.bj.lexueying.alliance.ui.model.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.view.tag.TagFlowLayout;
import com.bj.lexueying.alliance.R;

public class SearchConditionFragment_ViewBinding implements Unbinder {
    private SearchConditionFragment target;

    private View viewSearchDel;

    @UiThread
    public SearchConditionFragment_ViewBinding(final SearchConditionFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the fragment layout or has another view
        // type, so these fields are non-null once binding succeeds.
        target.tagFlowLayoutHot = Utils.findRequiredViewAsType(source, R.id.tagFlowLayoutHot, "field 'tagFlowLayoutHot'", TagFlowLayout.class);
        target.tagFlowLayoutLog = Utils.findRequiredViewAsType(source, R.id.tagFlowLayoutLog, "field 'tagFlowLayoutLog'", TagFlowLayout.class);
        target.llSearchRecent = Utils.findRequiredViewAsType(source, R.id.llSearchRecent, "field 'llSearchRecent'", RelativeLayout.class);
        target.llSearchHot = Utils.findRequiredViewAsType(source, R.id.llSearchHot, "field 'llSearchHot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_search_del, "method 'searchDelRecent'");
        viewSearchDel = view;
        // Debouncing means a quick double tap on the delete icon runs searchDelRecent once, so it
        // does not open two confirm dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchDelRecent(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchConditionFragment target = this.target;
        // Clearing target before the field resets makes a repeated unbind fail instead of silently
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagFlowLayoutHot = null;
        target.tagFlowLayoutLog = null;
        target.llSearchRecent = null;
        target.llSearchHot = null;

        // The stored view is needed because the listener must be removed from the same view it was
        // set on.
        viewSearchDel.setOnClickListener(null);
        viewSearchDel = null;
    }
}
