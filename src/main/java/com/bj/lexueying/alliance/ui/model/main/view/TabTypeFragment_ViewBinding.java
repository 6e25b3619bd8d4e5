/*
 * Binds a TabTypeFragment's views from a layout root into its fields and routes clicks on the
 * search view to the fragment's btnIvMainSearch. The constructor looks up each view once and keeps
 * the clicked view, so unbind can later detach its listener. unbind clears the same fields. It may
 * run only once, because target is nulled on the first call.
 */
package com.bj.lexueying.alliance.ui.model.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.bj.lexueying.alliance.view.ViewPagerFirstIndicator;

public class TabTypeFragment_ViewBinding implements Unbinder {
  private TabTypeFragment target;

  /**
   * Held only so unbind can remove the click listener. The fragment itself has no field for this
   * view.
   */
  private View viewIvMainSearch;

  @UiThread
  public TabTypeFragment_ViewBinding(final TabTypeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type, so the layout must define every one of these ids.
    target.elMainType = Utils.findRequiredViewAsType(source, R.id.elMainType, "field 'elMainType'", EmptyLayout.class);
    target.vpTypeData = Utils.findRequiredViewAsType(source, R.id.vpTypeData, "field 'vpTypeData'", ViewPager.class);
    target.viewPagerFirstIndicator = Utils.findRequiredViewAsType(source, R.id.viewPagerFirstIndicator, "field 'viewPagerFirstIndicator'", ViewPagerFirstIndicator.class);
    target.ll_type_hotel = Utils.findRequiredViewAsType(source, R.id.ll_type_hotel, "field 'll_type_hotel'", LinearLayout.class);
    target.v_type_line = Utils.findRequiredView(source, R.id.v_type_line, "field 'v_type_line'");
    target.rl_type_hotel_filter = Utils.findRequiredViewAsType(source, R.id.rl_type_hotel_filter, "field 'rl_type_hotel_filter'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivMainSearch, "method 'btnIvMainSearch'");
    viewIvMainSearch = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, so a quick double tap reaches btnIvMainSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnIvMainSearch(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabTypeFragment target = this.target;
    // A second unbind fails loudly here instead of touching a fragment whose fields are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elMainType = null;
    target.vpTypeData = null;
    target.viewPagerFirstIndicator = null;
    target.ll_type_hotel = null;
    target.v_type_line = null;
    target.rl_type_hotel_filter = null;

    viewIvMainSearch.setOnClickListener(null);
    viewIvMainSearch = null;
  }
}
