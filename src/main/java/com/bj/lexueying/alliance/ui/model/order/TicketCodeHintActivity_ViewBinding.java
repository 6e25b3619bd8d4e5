package com.bj.lexueying.alliance.ui.model.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;

/**
 * Binds TicketCodeHintActivity's two view fields and its close handler to an explicitly supplied
 * view. There is no activity-window constructor, so the caller must pass the inflated dialog
 * layout as the source view. The constructor fails on a missing required view, and unbind nulls
 * the fields, removes the close view's listener and throws if it is called twice.
 */
public class TicketCodeHintActivity_ViewBinding implements Unbinder {
  private TicketCodeHintActivity target;

  private View viewIvRedClose;

  @UiThread
  public TicketCodeHintActivity_ViewBinding(final TicketCodeHintActivity target, View source) {
    this.target = target;

    View view;
    target.tvChangeTicketCode = Utils.findRequiredViewAsType(source, R.id.tvChangeTicketCode, "field 'tvChangeTicketCode'", TextView.class);
    target.iv_order_code = Utils.findRequiredViewAsType(source, R.id.iv_order_code, "field 'iv_order_code'", ImageView.class);
    // The close view is stored only so that unbind can remove the listener that calls btnClose2.
    view = Utils.findRequiredView(source, R.id.iv_red_close, "method 'btnClose2'");
    viewIvRedClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClose2(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketCodeHintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangeTicketCode = null;
    target.iv_order_code = null;

    viewIvRedClose.setOnClickListener(null);
    viewIvRedClose = null;
  }
}
