/*
 * Binds DistFansFragment's EmptyLayout and XRecyclerView from a given root view through
 * ButterKnife. unbind clears both fields and throws if called a second time.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DistFansFragment_ViewBinding implements Unbinder {
    private DistFansFragment target;

    /**
     * Only this two-argument form exists. The caller passes the fragment's root view to search,
     * and a missing id or wrong view class throws here.
     */
    @UiThread
    public DistFansFragment_ViewBinding(DistFansFragment target, View source) {
        this.target = target;

        target.elOrderListContains = Utils.findRequiredViewAsType(source, R.id.elOrderListContains, "field 'elOrderListContains'", EmptyLayout.class);
        target.xrvOrderList = Utils.findRequiredViewAsType(source, R.id.xrvOrderList, "field 'xrvOrderList'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DistFansFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.elOrderListContains = null;
        target.xrvOrderList = null;
    }
}
