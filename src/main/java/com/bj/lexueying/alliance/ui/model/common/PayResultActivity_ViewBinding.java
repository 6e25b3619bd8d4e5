/*
 * Connects a PayResultActivity to its layout. The constructor looks up each required view by id,
 * writes it into the activity's fields, and attaches debounced click listeners that forward to the
 * activity's handler methods. The clickable views are also kept in this object's own fields so
 * that unbind can detach their listeners later. unbind is meant to run once after binding: it
 * nulls the activity's fields and listeners, and a second call throws IllegalStateException.
 */
package com.bj.lexueying.alliance.ui.model.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as cleared.
   */
  private PayResultActivity target;

  /**
   * Kept only so unbind can remove the listener. The same holds for the View fields that follow.
   */
  private View commonRightView;

  private View backView;

  private View lookOrderView;

  private View backFirstView;

  private View shareView;

  private View shareView2;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not of the given class. The
    // quoted text names the field in that failure.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    // tvCommonRight is both a field and a click target. The view is looked up once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tvCommonRight, "field 'tvCommonRight' and method 'btnTvCommonRight'");
    target.tvCommonRight = Utils.castView(view, R.id.tvCommonRight, "field 'tvCommonRight'", TextView.class);
    commonRightView = view;
    // DebouncingOnClickListener drops clicks that come too soon after the previous one, so rapid
    // taps reach btnTvCommonRight once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTvCommonRight(p0);
      }
    });
    target.tvPRPayWay = Utils.findRequiredViewAsType(source, R.id.tvPRPayWay, "field 'tvPRPayWay'", TextView.class);
    target.tvPayYuan = Utils.findRequiredViewAsType(source, R.id.tvPayYuan, "field 'tvPayYuan'", TextView.class);
    target.tvPRPrice = Utils.findRequiredViewAsType(source, R.id.tvPRPrice, "field 'tvPRPrice'", TextView.class);
    target.tvPRWarn = Utils.findRequiredViewAsType(source, R.id.tvPRWarn, "field 'tvPRWarn'", TextView.class);
    target.ll_user_splendid = Utils.findRequiredViewAsType(source, R.id.ll_user_splendid, "field 'll_user_splendid'", LinearLayout.class);
    target.xrv_user_recommend = Utils.findRequiredViewAsType(source, R.id.xrv_user_recommend, "field 'xrv_user_recommend'", RecyclerView.class);
    target.ll_dist_item = Utils.findRequiredViewAsType(source, R.id.ll_dist_item, "field 'll_dist_item'", LinearLayout.class);
    target.tv_dist_content = Utils.findRequiredViewAsType(source, R.id.tv_dist_content, "field 'tv_dist_content'", TextView.class);
    target.tv_recommend_title = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tv_recommend_title'", TextView.class);
    // The remaining clickable views have no field in the activity. Only the listener and the
    // reference in this object are kept.
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvCommonTitleBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPRLookOrder, "method 'btnTvPRLookOder'");
    lookOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTvPRLookOder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPRBackFirst, "method 'btnTvPRBackFirst'");
    backFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTvPRBackFirst(p0);
      }
    });
    // tv_dist_share and tv_dist_share2 go to separate handlers, btnIvShare and btnIvShare2.
    view = Utils.findRequiredView(source, R.id.tv_dist_share, "method 'btnIvShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dist_share2, "method 'btnIvShare2'");
    shareView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvShare2(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // target is copied to a local and this.target is nulled before the fields are cleared. A
    // second unbind therefore finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.tvCommonRight = null;
    target.tvPRPayWay = null;
    target.tvPayYuan = null;
    target.tvPRPrice = null;
    target.tvPRWarn = null;
    target.ll_user_splendid = null;
    target.xrv_user_recommend = null;
    target.ll_dist_item = null;
    target.tv_dist_content = null;
    target.tv_recommend_title = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding the
    // anonymous listeners, which reference the activity.
    commonRightView.setOnClickListener(null);
    commonRightView = null;
    backView.setOnClickListener(null);
    backView = null;
    lookOrderView.setOnClickListener(null);
    lookOrderView = null;
    backFirstView.setOnClickListener(null);
    backFirstView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shareView2.setOnClickListener(null);
    shareView2 = null;
  }
}
