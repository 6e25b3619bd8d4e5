/*
 * Binds FeaturedSearchListFragment's annotated view fields to views found in the inflated layout.
 * The search button's click is set up by the fragment itself, so no listener is bound or removed
 * here. unbind nulls every field and can run only once per binding.
 */
package com.bj.lexueying.alliance.ui.model.main.view;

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

public class FeaturedSearchListFragment_ViewBinding implements Unbinder {
  private FeaturedSearchListFragment target;

  @UiThread
  public FeaturedSearchListFragment_ViewBinding(FeaturedSearchListFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks that id or holds a view of a
    // different type.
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
    FeaturedSearchListFragment target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
