/*
 * Connects HotelMapActivity's bound fields and its back-button handler to views found by id, and
 * later disconnects them. The constructor fills mMapView and tvCommonTitle and routes debounced
 * back-button clicks to btnIvHotelTitleBack. unbind clears those fields, detaches the listener and
 * may run only once.
 */
package com.bj.lexueying.alliance.ui.model.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.bj.lexueying.alliance.R;

public class HotelMapActivity_ViewBinding implements Unbinder {
  private HotelMapActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View viewIvCommonTitleBack;

  @UiThread
  public HotelMapActivity_ViewBinding(HotelMapActivity target) {
    // With no explicit root, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelMapActivity_ViewBinding(final HotelMapActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvHotelTitleBack'");
    viewIvCommonTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnIvHotelTitleBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.tvCommonTitle = null;

    viewIvCommonTitleBack.setOnClickListener(null);
    viewIvCommonTitleBack = null;
  }
}
