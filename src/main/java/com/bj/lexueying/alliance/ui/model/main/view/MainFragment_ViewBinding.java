/*
 * Generated view binding for MainFragment. The constructor looks up each annotated view in the
 * inflated layout by id, casts it and assigns it to the fragment's field, and wires the search
 * icon's click to btnIvMainSearch. unbind reverses this once, clearing the fields and the click
 * listener.
 */
package com.bj.lexueying.alliance.ui.model.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.bj.lexueying.alliance.view.ViewPagerFirstIndicator;
import com.youth.banner.Banner;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  private MainFragment target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View searchView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail when the id is absent from the source layout or the view is
    // not of the given class. The quoted text names the field in that failure message.
    target.elMainType = Utils.findRequiredViewAsType(source, R.id.elMainType, "field 'elMainType'", EmptyLayout.class);
    target.vpTypeData = Utils.findRequiredViewAsType(source, R.id.vpTypeData, "field 'vpTypeData'", ViewPager.class);
    target.viewPagerFirstIndicator = Utils.findRequiredViewAsType(source, R.id.viewPagerFirstIndicator, "field 'viewPagerFirstIndicator'", ViewPagerFirstIndicator.class);
    target.rl_main_banner = Utils.findRequiredViewAsType(source, R.id.rl_main_banner, "field 'rl_main_banner'", RelativeLayout.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.sliderLayout, "field 'sliderLayout'", Banner.class);
    target.tv_product_banner_count = Utils.findRequiredViewAsType(source, R.id.tv_product_banner_count, "field 'tv_product_banner_count'", TextView.class);
    target.ll_type_hotel = Utils.findRequiredViewAsType(source, R.id.ll_type_hotel, "field 'll_type_hotel'", LinearLayout.class);
    // Bound as a plain View, so no cast check applies.
    target.v_type_line = Utils.findRequiredView(source, R.id.v_type_line, "field 'v_type_line'");
    target.rl_type_hotel_filter = Utils.findRequiredViewAsType(source, R.id.rl_type_hotel_filter, "field 'rl_type_hotel_filter'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivMainSearch, "method 'btnIvMainSearch'");
    searchView = view;
    // The debouncing listener drops repeated taps that arrive before its reset, so one quick
    // double tap opens search once.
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
    MainFragment target = this.target;
    // A second call throws instead of silently clearing fields that belong to a rebound fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elMainType = null;
    target.vpTypeData = null;
    target.viewPagerFirstIndicator = null;
    target.rl_main_banner = null;
    target.sliderLayout = null;
    target.tv_product_banner_count = null;
    target.ll_type_hotel = null;
    target.v_type_line = null;
    target.rl_type_hotel_filter = null;

    // Detaching the listener stops the view's anonymous listener from keeping the fragment
    // reachable after unbind.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
