/*
 * Connects the user list screen's five view fields to views found by id in the inflated layout,
 * and sets them back to null on unbind.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DistAllyFragment_ViewBinding implements Unbinder {
  /**
   * Remembers the bound fragment so that unbind can clear exactly the fields it filled.
   */
  private DistAllyFragment target;

  @UiThread
  public DistAllyFragment_ViewBinding(DistAllyFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the expected class.
    // The quoted field name identifies the failing binding.
    target.elOrderListContains = Utils.findRequiredViewAsType(source, R.id.elOrderListContains, "field 'elOrderListContains'", EmptyLayout.class);
    target.xrvOrderList = Utils.findRequiredViewAsType(source, R.id.xrvOrderList, "field 'xrvOrderList'", XRecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistAllyFragment target = this.target;
    // Guards against a second unbind, which would otherwise have no target whose fields it could
    // clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elOrderListContains = null;
    target.xrvOrderList = null;
    target.rl_empty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
  }
}
