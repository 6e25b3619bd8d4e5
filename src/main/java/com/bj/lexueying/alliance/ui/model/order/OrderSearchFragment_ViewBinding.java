/*
 * Connects the order search screen's seven view fields to views found by id in the inflated
 * layout, and sets them back to null on unbind.
 */
package com.bj.lexueying.alliance.ui.model.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Keeps the bound fragment so that unbind can clear the same fields it filled.
 */
public class OrderSearchFragment_ViewBinding implements Unbinder {
  private OrderSearchFragment target;

  @UiThread
  public OrderSearchFragment_ViewBinding(OrderSearchFragment target, View source) {
    this.target = target;

    // Each lookup fails right away if the id is missing or the view has another type. The quoted
    // field name identifies which binding failed in that error.
    target.elOrderListContains = Utils.findRequiredViewAsType(source, R.id.elOrderListContains, "field 'elOrderListContains'", EmptyLayout.class);
    target.xrvOrderList = Utils.findRequiredViewAsType(source, R.id.xrvOrderList, "field 'xrvOrderList'", XRecyclerView.class);
    target.et_fans_search = Utils.findRequiredViewAsType(source, R.id.et_fans_search, "field 'et_fans_search'", EditText.class);
    target.tv_fans_search = Utils.findRequiredViewAsType(source, R.id.tv_fans_search, "field 'tv_fans_search'", TextView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSearchFragment target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, then nulls the fragment's fields, so the fragment
    // no longer holds views from a layout that has been torn down.
    this.target = null;

    target.elOrderListContains = null;
    target.xrvOrderList = null;
    target.et_fans_search = null;
    target.tv_fans_search = null;
    target.rl_empty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
  }
}
