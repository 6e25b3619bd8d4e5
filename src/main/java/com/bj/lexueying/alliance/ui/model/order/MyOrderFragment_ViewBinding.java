/*
 * Looks up the six views of MyOrderFragment in a layout root and stores them in the fragment's
 * fields; unbind nulls the same six fields. No click listeners are registered here, so unbind has
 * nothing to detach. Calling unbind a second time throws, because target is cleared on the first
 * call.
 */
package com.bj.lexueying.alliance.ui.model.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.ViewPagerIndicator;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  @UiThread
  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of a different class, raises an exception
    // that names the field, so the layout must define all six views with these types.
    target.ivCommonTitleBack = Utils.findRequiredViewAsType(source, R.id.ivCommonTitleBack, "field 'ivCommonTitleBack'", RelativeLayout.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.indicatorOrderMy = Utils.findRequiredViewAsType(source, R.id.indicatorOrderMy, "field 'indicatorOrderMy'", ViewPagerIndicator.class);
    target.vpOrderMy = Utils.findRequiredViewAsType(source, R.id.vpOrderMy, "field 'vpOrderMy'", ViewPager.class);
    target.tv_product_buy_notify = Utils.findRequiredViewAsType(source, R.id.tv_product_buy_notify, "field 'tv_product_buy_notify'", TextView.class);
    target.ll_product_buy_notify = Utils.findRequiredViewAsType(source, R.id.ll_product_buy_notify, "field 'll_product_buy_notify'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind hit the exception above.
    this.target = null;

    target.ivCommonTitleBack = null;
    target.tvCommonTitle = null;
    target.indicatorOrderMy = null;
    target.vpOrderMy = null;
    target.tv_product_buy_notify = null;
    target.ll_product_buy_notify = null;
  }
}
