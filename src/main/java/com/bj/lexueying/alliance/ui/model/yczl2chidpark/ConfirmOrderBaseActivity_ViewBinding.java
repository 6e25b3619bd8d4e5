/*
 * Wires ConfirmOrderBaseActivity's price and coupon views to its fields from a view tree, and
 * makes the coupon row's click call selectCoupon. unbind clears these fields and the click
 * listener so the views no longer point at the activity.
 */
package com.bj.lexueying.alliance.ui.model.yczl2chidpark;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;

public class ConfirmOrderBaseActivity_ViewBinding implements Unbinder {
  private ConfirmOrderBaseActivity target;

  private View viewRlOrderCoupon;

  /**
   * Uses the window's decor view as the root, so every id must exist in the activity's layout.
   */
  @UiThread
  public ConfirmOrderBaseActivity_ViewBinding(ConfirmOrderBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderBaseActivity_ViewBinding(final ConfirmOrderBaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is
    // missing or has the wrong type, naming the field in the message.
    target.rl_order_price = Utils.findRequiredViewAsType(source, R.id.rl_order_price, "field 'rl_order_price'", RelativeLayout.class);
    target.v_order_price = Utils.findRequiredView(source, R.id.v_order_price, "field 'v_order_price'");
    // The coupon row is looked up once as a View, which serves both the field and the click
    // listener. That plain reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_order_coupon, "field 'rl_order_coupon' and method 'selectCoupon'");
    target.rl_order_coupon = Utils.castView(view, R.id.rl_order_coupon, "field 'rl_order_coupon'", RelativeLayout.class);
    viewRlOrderCoupon = view;
    // The debouncing listener ignores a click that comes while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCoupon(v);
      }
    });
    target.v_order_coupon = Utils.findRequiredView(source, R.id.v_order_coupon, "field 'v_order_coupon'");
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_order_coupon = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon, "field 'tv_order_coupon'", TextView.class);
    target.tvHOPayShould = Utils.findRequiredViewAsType(source, R.id.tvHOPayShould, "field 'tvHOPayShould'", TextView.class);
    target.tvConfirmTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvConfirmTotalPrice, "field 'tvConfirmTotalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderBaseActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_order_price = null;
    target.v_order_price = null;
    target.rl_order_coupon = null;
    target.v_order_coupon = null;
    target.tv_order_price = null;
    target.tv_order_coupon = null;
    target.tvHOPayShould = null;
    target.tvConfirmTotalPrice = null;

    // Removing the listener drops the last link from the view back to the activity.
    viewRlOrderCoupon.setOnClickListener(null);
    viewRlOrderCoupon = null;
  }
}
