/*
 * Binds a BaseProductFragment to the views under a given root view and later releases them. The
 * constructor looks up each view by its id, casts it to the fragment field's type and stores it on
 * the fragment. It also attaches debounced click listeners that forward taps on the to-top button
 * to btnIvToTop and taps on the expand row to btnProductExpand. unbind is meant to run once after
 * construction: it nulls every stored view and detaches both listeners, and a second call throws.
 */
package com.bj.lexueying.alliance.ui.model.sql;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.loading.PullableScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.Banner;

public class BaseProductFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the bindings as already cleared.
   */
  private BaseProductFragment target;

  /**
   * Kept so unbind can remove the click listener from the to-top view without looking it up again.
   */
  private View ivToTopView;

  /**
   * Kept for the same reason as ivToTopView, for the expand row.
   */
  private View productMoredownView;

  /**
   * Every lookup here is required, so a layout that lacks one of these ids, or has a view of
   * another type under it, makes the lookup throw. The quoted description names the field and
   * method in the error.
   */
  @UiThread
  public BaseProductFragment_ViewBinding(final BaseProductFragment target, View source) {
    this.target = target;

    View view;
    target.ssvYczl2parkProduct = Utils.findRequiredViewAsType(source, R.id.ssvYczl2parkProduct, "field 'ssvYczl2parkProduct'", PullableScrollView.class);
    // Fetched as a plain View first because the same object fills the typed field, the saved
    // reference and the listener target.
    view = Utils.findRequiredView(source, R.id.ivToTop, "field 'ivToTop' and method 'btnIvToTop'");
    target.ivToTop = Utils.castView(view, R.id.ivToTop, "field 'ivToTop'", ImageView.class);
    ivToTopView = view;
    // The debouncing listener ignores taps that arrive while it is disabled after a previous tap,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter rather than the field, so the handler still reaches
        // the fragment even after this.target is nulled. The listener is detached in unbind for
        // that reason.
        target.btnIvToTop(v);
      }
    });
    target.ll_detail_top = Utils.findRequiredViewAsType(source, R.id.ll_detail_top, "field 'll_detail_top'", RelativeLayout.class);
    target.iv_detail_banner = Utils.findRequiredViewAsType(source, R.id.iv_detail_banner, "field 'iv_detail_banner'", SimpleDraweeView.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.sliderLayout, "field 'sliderLayout'", Banner.class);
    target.tv_product_banner_count = Utils.findRequiredViewAsType(source, R.id.tv_product_banner_count, "field 'tv_product_banner_count'", TextView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tvProductTitle, "field 'tvProductTitle'", TextView.class);
    target.tvProductSubTitle = Utils.findRequiredViewAsType(source, R.id.tvProductSubTitle, "field 'tvProductSubTitle'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.llPrice, "field 'llPrice'", LinearLayout.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.tv_product_sale_num = Utils.findRequiredViewAsType(source, R.id.tv_product_sale_num, "field 'tv_product_sale_num'", TextView.class);
    target.tv_product_comment_more = Utils.findRequiredViewAsType(source, R.id.tv_product_comment_more, "field 'tv_product_comment_more'", TextView.class);
    target.ll_product_detail = Utils.findRequiredViewAsType(source, R.id.ll_product_detail, "field 'll_product_detail'", LinearLayout.class);
    // Follows the same pattern as the to-top view: one lookup serves the field, the saved
    // reference and the expand handler.
    view = Utils.findRequiredView(source, R.id.ll_product_moredown, "field 'll_product_moredown' and method 'btnProductExpand'");
    target.ll_product_moredown = Utils.castView(view, R.id.ll_product_moredown, "field 'll_product_moredown'", RelativeLayout.class);
    productMoredownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnProductExpand(v);
      }
    });
    target.tv_product_moredown = Utils.findRequiredViewAsType(source, R.id.tv_product_moredown, "field 'tv_product_moredown'", TextView.class);
    target.iv_product_moredown = Utils.findRequiredViewAsType(source, R.id.iv_product_moredown, "field 'iv_product_moredown'", ImageView.class);
    target.rl_product_detail_img = Utils.findRequiredViewAsType(source, R.id.rl_product_detail_img, "field 'rl_product_detail_img'", RelativeLayout.class);
    target.ll_product_detail_img = Utils.findRequiredViewAsType(source, R.id.ll_product_detail_img, "field 'll_product_detail_img'", LinearLayout.class);
    target.ll_product_comment = Utils.findRequiredViewAsType(source, R.id.ll_product_comment, "field 'll_product_comment'", LinearLayout.class);
    target.tv_product_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_product_comment_num, "field 'tv_product_comment_num'", TextView.class);
    target.xrv_product_comment = Utils.findRequiredViewAsType(source, R.id.xrv_product_comment, "field 'xrv_product_comment'", RecyclerView.class);
    target.ll_product_popularize = Utils.findRequiredViewAsType(source, R.id.ll_product_popularize, "field 'll_product_popularize'", LinearLayout.class);
    target.tv_product_income = Utils.findRequiredViewAsType(source, R.id.tv_product_income, "field 'tv_product_income'", TextView.class);
    target.ll_product_poster = Utils.findRequiredViewAsType(source, R.id.ll_product_poster, "field 'll_product_poster'", LinearLayout.class);
    target.ll_product_recommend = Utils.findRequiredViewAsType(source, R.id.ll_product_recommend, "field 'll_product_recommend'", LinearLayout.class);
    target.xrv_product_recommend = Utils.findRequiredViewAsType(source, R.id.xrv_product_recommend, "field 'xrv_product_recommend'", RecyclerView.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields and listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseProductFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment is cleared from this object first and kept in a local, so the fields below are
    // still reachable while the binding already reads as cleared.
    this.target = null;

    target.ssvYczl2parkProduct = null;
    target.ivToTop = null;
    target.ll_detail_top = null;
    target.iv_detail_banner = null;
    target.sliderLayout = null;
    target.tv_product_banner_count = null;
    target.tvProductTitle = null;
    target.tvProductSubTitle = null;
    target.llPrice = null;
    target.tvProductPrice = null;
    target.tv_product_sale_num = null;
    target.tv_product_comment_more = null;
    target.ll_product_detail = null;
    target.ll_product_moredown = null;
    target.tv_product_moredown = null;
    target.iv_product_moredown = null;
    target.rl_product_detail_img = null;
    target.ll_product_detail_img = null;
    target.ll_product_comment = null;
    target.tv_product_comment_num = null;
    target.xrv_product_comment = null;
    target.ll_product_popularize = null;
    target.tv_product_income = null;
    target.ll_product_poster = null;
    target.ll_product_recommend = null;
    target.xrv_product_recommend = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer keep it reachable.
    ivToTopView.setOnClickListener(null);
    ivToTopView = null;
    productMoredownView.setOnClickListener(null);
    productMoredownView = null;
  }
}
