/*
 * Binds CommentActivity's fields to views in its layout and routes clicks on ivToTop and
 * ivCommonTitleBack to the activity through debounced listeners. The two clickable views are also
 * kept here so unbind can detach their listeners. unbind clears every field the constructor set
 * and throws IllegalStateException if called again.
 */
package com.bj.lexueying.alliance.ui.model.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View ivToTopView;

  private View backView;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // Fields without click handlers use findRequiredViewAsType, which fails on a missing id or a
    // view of the wrong class.
    target.elGoodsListContains = Utils.findRequiredViewAsType(source, R.id.elGoodsListContains, "field 'elGoodsListContains'", EmptyLayout.class);
    target.xrvCommentList = Utils.findRequiredViewAsType(source, R.id.xrvCommentList, "field 'xrvCommentList'", XRecyclerView.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    // ivToTop is both a field and a click target, so one lookup serves the cast and the listener.
    view = Utils.findRequiredView(source, R.id.ivToTop, "field 'ivToTop' and method 'btnIvToTop'");
    target.ivToTop = Utils.castView(view, R.id.ivToTop, "field 'ivToTop'", ImageView.class);
    ivToTopView = view;
    // DebouncingOnClickListener drops taps that follow the previous one too closely, so a burst
    // reaches btnIvToTop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvToTop(p0);
      }
    });
    target.ll_hotel_room_type = Utils.findRequiredViewAsType(source, R.id.ll_hotel_room_type, "field 'll_hotel_room_type'", LinearLayout.class);
    target.tv_comment_hotel_bed = Utils.findRequiredViewAsType(source, R.id.tv_comment_hotel_bed, "field 'tv_comment_hotel_bed'", TextView.class);
    target.tv_product_i_price = Utils.findRequiredViewAsType(source, R.id.tv_product_i_price, "field 'tv_product_i_price'", TextView.class);
    target.tv_product_i_price2 = Utils.findRequiredViewAsType(source, R.id.tv_product_i_price2, "field 'tv_product_i_price2'", TextView.class);
    target.tv_product_estimate_price = Utils.findRequiredViewAsType(source, R.id.tv_product_estimate_price, "field 'tv_product_estimate_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // btnIvCommonTitleBack takes no argument, so the clicked view is dropped here.
        target.btnIvCommonTitleBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // A cleared binding holds a null target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elGoodsListContains = null;
    target.xrvCommentList = null;
    target.tvCommonTitle = null;
    target.ivToTop = null;
    target.ll_hotel_room_type = null;
    target.tv_comment_hotel_bed = null;
    target.tv_product_i_price = null;
    target.tv_product_i_price2 = null;
    target.tv_product_estimate_price = null;

    // Removing the listeners drops their references to the activity before the stored views are
    // released.
    ivToTopView.setOnClickListener(null);
    ivToTopView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
