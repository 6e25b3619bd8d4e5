/*
 * Binds FeaturedListFragment's annotated view fields to views found in the inflated layout and
 * wires the back area's click to btnIvCommonTitleBack. The constructor fills the fields from the
 * source view. unbind nulls them again and removes the click listener, and it can run only once
 * per binding.
 */
package com.bj.lexueying.alliance.ui.model.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FeaturedListFragment_ViewBinding implements Unbinder {
  private FeaturedListFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewIvCommonTitleBack;

  @UiThread
  public FeaturedListFragment_ViewBinding(final FeaturedListFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType lookup fails with an exception naming the field if the layout
    // lacks the id or holds a view of another type.
    target.elOrderListContains = Utils.findRequiredViewAsType(source, R.id.elOrderListContains, "field 'elOrderListContains'", EmptyLayout.class);
    target.xrvOrderList = Utils.findRequiredViewAsType(source, R.id.xrvOrderList, "field 'xrvOrderList'", XRecyclerView.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    viewIvCommonTitleBack = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so the
    // activity's finish is not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnIvCommonTitleBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedListFragment target = this.target;
    // Clearing this.target first makes a second call to unbind throw instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elOrderListContains = null;
    target.xrvOrderList = null;
    target.tvCommonTitle = null;
    target.rl_empty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;

    viewIvCommonTitleBack.setOnClickListener(null);
    viewIvCommonTitleBack = null;
  }
}
