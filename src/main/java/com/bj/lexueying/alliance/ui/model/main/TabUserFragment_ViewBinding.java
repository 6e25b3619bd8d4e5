/*
 * Butter Knife binding for TabUserFragment. The constructor looks up each @BindView field's view
 * in the inflated root by id and casts it to the field's type. It also attaches a debouncing click
 * listener to the feedback row, which calls btnRlFeedback. unbind undoes all of this: it clears
 * the target, sets every bound field to null and removes the feedback listener. The feedback view
 * is held in its own field because, unlike the others, it has no field on the fragment through
 * which unbind could reach it.
 */
package com.bj.lexueying.alliance.ui.model.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class TabUserFragment_ViewBinding implements Unbinder {
  private TabUserFragment target;

  /**
   * Holds the feedback row until unbind, which needs it to detach the click listener.
   */
  private View viewRlFeedback;

  @UiThread
  public TabUserFragment_ViewBinding(final TabUserFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name in its message if the id is missing from the
    // layout or the view is not of the cast type.
    target.sdvUseHeader = Utils.findRequiredViewAsType(source, R.id.sdvUseHeader, "field 'sdvUseHeader'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tv_user_invitecode = Utils.findRequiredViewAsType(source, R.id.tv_user_invitecode, "field 'tv_user_invitecode'", TextView.class);
    target.tv_user_invitecode2 = Utils.findRequiredViewAsType(source, R.id.tv_user_invitecode2, "field 'tv_user_invitecode2'", TextView.class);
    target.ll_user_balance = Utils.findRequiredViewAsType(source, R.id.ll_user_balance, "field 'll_user_balance'", LinearLayout.class);
    target.tv_user_total_commission = Utils.findRequiredViewAsType(source, R.id.tv_user_total_commission, "field 'tv_user_total_commission'", TextView.class);
    target.tv_user_order = Utils.findRequiredViewAsType(source, R.id.tv_user_order, "field 'tv_user_order'", TextView.class);
    target.tv_user_fans = Utils.findRequiredViewAsType(source, R.id.tv_user_fans, "field 'tv_user_fans'", TextView.class);
    target.tv_user_balance = Utils.findRequiredViewAsType(source, R.id.tv_user_balance, "field 'tv_user_balance'", TextView.class);
    target.rlTopCommonTitle = Utils.findRequiredViewAsType(source, R.id.rlTopCommonTitle, "field 'rlTopCommonTitle'", RelativeLayout.class);
    // Here the back control is cast to RelativeLayout, so this layout must hold a RelativeLayout
    // under that id. The message tab binds the same id as an ImageView in its own layout.
    target.ivCommonTitleBack = Utils.findRequiredViewAsType(source, R.id.ivCommonTitleBack, "field 'ivCommonTitleBack'", RelativeLayout.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.sc_user_item = Utils.findRequiredViewAsType(source, R.id.sc_user_item, "field 'sc_user_item'", NestedScrollView.class);
    target.rl_user_head = Utils.findRequiredViewAsType(source, R.id.rl_user_head, "field 'rl_user_head'", LinearLayout.class);
    target.rl_user_dist = Utils.findRequiredViewAsType(source, R.id.rl_user_dist, "field 'rl_user_dist'", RelativeLayout.class);
    // Fields declared as plain View need no cast, so the untyped lookup is used.
    target.iv_user_dist = Utils.findRequiredView(source, R.id.iv_user_dist, "field 'iv_user_dist'");
    target.v_common_line = Utils.findRequiredView(source, R.id.v_common_line, "field 'v_common_line'");
    // The row is needed only for its click, so the error text names the method instead of a field.
    view = Utils.findRequiredView(source, R.id.rlFeedback, "method 'btnRlFeedback'");
    viewRlFeedback = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the feedback page
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is the final constructor parameter captured by the listener, so the call reaches
        // the fragment without going through this.target.
        target.btnRlFeedback(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabUserFragment target = this.target;
    // The target is nulled first, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvUseHeader = null;
    target.tvUserName = null;
    target.tv_user_invitecode = null;
    target.tv_user_invitecode2 = null;
    target.ll_user_balance = null;
    target.tv_user_total_commission = null;
    target.tv_user_order = null;
    target.tv_user_fans = null;
    target.tv_user_balance = null;
    target.rlTopCommonTitle = null;
    target.ivCommonTitleBack = null;
    target.tvCommonTitle = null;
    target.sc_user_item = null;
    target.rl_user_head = null;
    target.rl_user_dist = null;
    target.iv_user_dist = null;
    target.v_common_line = null;

    // Detaching the listener makes the row stop holding the anonymous listener, which keeps a
    // reference to the fragment.
    viewRlFeedback.setOnClickListener(null);
    viewRlFeedback = null;
  }
}
