/*
 * Binds the three layout views an OrderListFragment needs to its fields and routes debounced
 * clicks on ll_order_go to its btnOrderGo method. The constructor performs every lookup at once
 * and fails on a missing required view; unbind undoes the bindings and may run only once per
 * binding instance.
 */
package com.bj.lexueying.alliance.ui.model.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  /**
   * Kept so that unbind can detach the click listener from this view later.
   */
  private View viewLlOrderGo;

  @UiThread
  public OrderListFragment_ViewBinding(final OrderListFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a layout without one of these ids throws here rather than
    // leaving a null field.
    target.elOrderListContains = Utils.findRequiredViewAsType(source, R.id.elOrderListContains, "field 'elOrderListContains'", EmptyLayout.class);
    target.xrvOrderList = Utils.findRequiredViewAsType(source, R.id.xrvOrderList, "field 'xrvOrderList'", XRecyclerView.class);
    target.ll_order_empty = Utils.findRequiredViewAsType(source, R.id.ll_order_empty, "field 'll_order_empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_order_go, "method 'btnOrderGo'");
    viewLlOrderGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOrderGo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // The first unbind clears target, so a second call throws instead of silently repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elOrderListContains = null;
    target.xrvOrderList = null;
    target.ll_order_empty = null;

    // Removing the listener drops the anonymous listener's reference to the fragment held by this
    // view.
    viewLlOrderGo.setOnClickListener(null);
    viewLlOrderGo = null;
  }
}
