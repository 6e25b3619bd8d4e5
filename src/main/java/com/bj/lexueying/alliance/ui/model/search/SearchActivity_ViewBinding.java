/*
 * Binds SearchActivity's annotated views and click handlers. The constructor looks up each
 * required view in the source hierarchy and stores it in the activity's fields. It wires the
 * cancel and share views to btnTvSearchCancle and btnShare through debouncing listeners, keeping
 * references to those views. unbind reverses this by nulling the fields and removing the
 * listeners, and a binding can be cleared only once.
 */
package com.bj.lexueying.alliance.ui.model.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View viewSearchCancel;
    private View viewMainShare;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Without an explicit root, lookups search the window's decor view, so the content view
        // must already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if an id is absent or its view has another type, so a
        // layout mismatch fails at bind time, not later as a null field.
        target.llTopSearchTitle = Utils.findRequiredViewAsType(source, R.id.llTopSearchTitle, "field 'llTopSearchTitle'", LinearLayout.class);
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.etSearchContent, "field 'etSearchContent'", EditText.class);
        target.ivSearchClose = Utils.findRequiredViewAsType(source, R.id.ivSearchClose, "field 'ivSearchClose'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tvSearchCancle, "method 'btnTvSearchCancle'");
        viewSearchCancel = view;
        // The debouncing listener ignores clicks until its posted reset runs, so a quick double
        // tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnTvSearchCancle(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_main_share, "method 'btnShare'");
        viewMainShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnShare(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // Clearing target first makes a second unbind fail at once instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTopSearchTitle = null;
        target.etSearchContent = null;
        target.ivSearchClose = null;

        // Removing the listeners stops these views from holding anonymous classes that reference
        // the activity.
        viewSearchCancel.setOnClickListener(null);
        viewSearchCancel = null;
        viewMainShare.setOnClickListener(null);
        viewMainShare = null;
    }
}
