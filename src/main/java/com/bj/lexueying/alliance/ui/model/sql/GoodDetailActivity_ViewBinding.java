/*
 * Binds GoodDetailActivity's annotated view fields to views looked up by id under a root view, and
 * sends debounced clicks on the back view to btnIvHotelTitleBack. The constructor needs the layout
 * already inflated, because every lookup is required and throws if the view is missing or has the
 * wrong type. unbind nulls the same fields, detaches the back listener and may run only once.
 */
package com.bj.lexueying.alliance.ui.model.sql;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.AspectFrameLayout;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.bj.lexueying.alliance.view.ViewPagerIndicator;

public class GoodDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call finds null and throws.
   */
  private GoodDetailActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View backView;

  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    // Uses the window's decor view as the lookup root, so this constructor is only valid after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodDetailActivity_ViewBinding(final GoodDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_detail_back, "field 'rl_detail_back' and method 'btnIvHotelTitleBack'");
    target.rl_detail_back = Utils.castView(view, R.id.rl_detail_back, "field 'rl_detail_back'", RelativeLayout.class);
    backView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap calls finish only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnIvHotelTitleBack(v);
      }
    });
    // Each lookup throws IllegalStateException, naming the field, when the id is absent or the
    // view is not of the given class.
    target.rl_detail_share = Utils.findRequiredViewAsType(source, R.id.rl_detail_share, "field 'rl_detail_share'", FrameLayout.class);
    target.rl_detail_search = Utils.findRequiredViewAsType(source, R.id.rl_detail_search, "field 'rl_detail_search'", FrameLayout.class);
    target.rlTopHotelTitle = Utils.findRequiredViewAsType(source, R.id.rlTopHotelTitle, "field 'rlTopHotelTitle'", AspectFrameLayout.class);
    target.elYczl2parkContainer = Utils.findRequiredViewAsType(source, R.id.elYczl2parkContainer, "field 'elYczl2parkContainer'", EmptyLayout.class);
    target.rl_product_item = Utils.findRequiredViewAsType(source, R.id.rl_product_item, "field 'rl_product_item'", RelativeLayout.class);
    target.tab_detail_page = Utils.findRequiredViewAsType(source, R.id.tab_detail_page, "field 'tab_detail_page'", ViewPagerIndicator.class);
    target.ivHotelShareRight = Utils.findRequiredViewAsType(source, R.id.ivHotelShareRight, "field 'ivHotelShareRight'", ImageView.class);
    target.incFooterBuy = Utils.findRequiredViewAsType(source, R.id.incFooterBuy, "field 'incFooterBuy'", LinearLayout.class);
    target.tv_product_i_price = Utils.findRequiredViewAsType(source, R.id.tv_product_i_price, "field 'tv_product_i_price'", TextView.class);
    target.tv_product_i_price2 = Utils.findRequiredViewAsType(source, R.id.tv_product_i_price2, "field 'tv_product_i_price2'", TextView.class);
    target.tv_product_estimate_price = Utils.findRequiredViewAsType(source, R.id.tv_product_estimate_price, "field 'tv_product_estimate_price'", TextView.class);
    target.ll_product_buy = Utils.findRequiredViewAsType(source, R.id.ll_product_buy, "field 'll_product_buy'", LinearLayout.class);
    target.iv_share_dist = Utils.findRequiredViewAsType(source, R.id.iv_share_dist, "field 'iv_share_dist'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_detail_back = null;
    target.rl_detail_share = null;
    target.rl_detail_search = null;
    target.rlTopHotelTitle = null;
    target.elYczl2parkContainer = null;
    target.rl_product_item = null;
    target.tab_detail_page = null;
    target.ivHotelShareRight = null;
    target.incFooterBuy = null;
    target.tv_product_i_price = null;
    target.tv_product_i_price2 = null;
    target.tv_product_estimate_price = null;
    target.ll_product_buy = null;
    target.iv_share_dist = null;

    // Removing the listener stops the view from keeping a reference to the released activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
