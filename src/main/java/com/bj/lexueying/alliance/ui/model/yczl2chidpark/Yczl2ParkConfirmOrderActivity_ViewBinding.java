/*
 * Binds the order confirmation screen's views to fields on the activity and routes clicks to the
 * activity's handler methods. The clicks come from the three payment option rows, the back button
 * and the submit button. The parent binding runs first, so inherited fields are set before these
 * ones. Each clickable view is also kept in a field of this binding, so that unbind can detach its
 * listener later. unbind clears this class's fields and listeners and then calls the parent's
 * unbind, and it may run only once.
 */
package com.bj.lexueying.alliance.ui.model.yczl2chidpark;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.CheckableRelativeLayout;
import com.bj.lexueying.alliance.view.MyRecycleListView;

public class Yczl2ParkConfirmOrderActivity_ViewBinding extends ConfirmOrderBaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled in; set back to null in unbind, which is how a repeated
   * unbind is detected.
   */
  private Yczl2ParkConfirmOrderActivity target;

  /**
   * Kept only so that unbind can remove the listener again; the other view fields below serve the
   * same purpose for their own views.
   */
  private View crlAlipayView;

  private View crlUnionView;

  private View crlWebChatView;

  private View ivCommonTitleBackView;

  private View tvHOSubmitOrderView;

  @UiThread
  public Yczl2ParkConfirmOrderActivity_ViewBinding(Yczl2ParkConfirmOrderActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout; the content view must therefore already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Yczl2ParkConfirmOrderActivity_ViewBinding(final Yczl2ParkConfirmOrderActivity target,
      View source) {
    // The parent binding runs first so that inherited fields are bound before this class adds its
    // own.
    super(target, source);

    this.target = target;

    // A single local reused for each view that needs both a field and a click listener, or a
    // listener only.
    View view;
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.tvConfirmTitle = Utils.findRequiredViewAsType(source, R.id.tvConfirmTitle, "field 'tvConfirmTitle'", TextView.class);
    // The description string only feeds the error message that is thrown when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.crlAlipay, "field 'crlAlipay' and method 'btnCrlAlipay'");
    // castView fails with an error naming this field if the view found is not a
    // CheckableRelativeLayout.
    target.crlAlipay = Utils.castView(view, R.id.crlAlipay, "field 'crlAlipay'", CheckableRelativeLayout.class);
    crlAlipayView = view;
    // The debouncing listener ignores further clicks until its re-enable has been posted, so a
    // fast double tap calls btnCrlAlipay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCrlAlipay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crlUnion, "field 'crlUnion' and method 'btnCrlUnion'");
    target.crlUnion = Utils.castView(view, R.id.crlUnion, "field 'crlUnion'", CheckableRelativeLayout.class);
    crlUnionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCrlUnion(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crlWebChat, "field 'crlWebChat' and method 'btnCrlWebChat'");
    target.crlWebChat = Utils.castView(view, R.id.crlWebChat, "field 'crlWebChat'", CheckableRelativeLayout.class);
    crlWebChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCrlWebChat(p0);
      }
    });
    target.tvConfirmTicketNum = Utils.findRequiredViewAsType(source, R.id.tvConfirmTicketNum, "field 'tvConfirmTicketNum'", TextView.class);
    target.tvConfirmType = Utils.findRequiredViewAsType(source, R.id.tvConfirmType, "field 'tvConfirmType'", TextView.class);
    target.llConfirmType = Utils.findRequiredViewAsType(source, R.id.llConfirmType, "field 'llConfirmType'", LinearLayout.class);
    target.tvConfirmDate = Utils.findRequiredViewAsType(source, R.id.tvConfirmDate, "field 'tvConfirmDate'", TextView.class);
    target.llConfirmDate = Utils.findRequiredViewAsType(source, R.id.llConfirmDate, "field 'llConfirmDate'", LinearLayout.class);
    target.etHONote = Utils.findRequiredViewAsType(source, R.id.etHONote, "field 'etHONote'", EditText.class);
    target.tvOrderCloseTime = Utils.findRequiredViewAsType(source, R.id.tvOrderCloseTime, "field 'tvOrderCloseTime'", TextView.class);
    target.ll_order_user = Utils.findRequiredViewAsType(source, R.id.ll_order_user, "field 'll_order_user'", LinearLayout.class);
    target.ll_order_consignee = Utils.findRequiredViewAsType(source, R.id.ll_order_consignee, "field 'll_order_consignee'", LinearLayout.class);
    target.rl_order_consignee = Utils.findRequiredViewAsType(source, R.id.rl_order_consignee, "field 'rl_order_consignee'", RelativeLayout.class);
    target.tvConsigneeName = Utils.findRequiredViewAsType(source, R.id.tvConsigneeName, "field 'tvConsigneeName'", TextView.class);
    target.tvConsigneePhone = Utils.findRequiredViewAsType(source, R.id.tvConsigneePhone, "field 'tvConsigneePhone'", TextView.class);
    target.tvConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.tvConsigneeAddress, "field 'tvConsigneeAddress'", TextView.class);
    target.rl_ticket_user = Utils.findRequiredViewAsType(source, R.id.rl_ticket_user, "field 'rl_ticket_user'", MyRecycleListView.class);
    // The back button gets no field on the activity, only a click handler, so the view is held
    // here just for unbinding.
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    ivCommonTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvCommonTitleBack(p0);
      }
    });
    // Submit button, also handler-only; the debouncing keeps a quick double tap from submitting
    // the order twice.
    view = Utils.findRequiredView(source, R.id.tvHOSubmitOrder, "method 'btnTvHOSubmitOrder'");
    tvHOSubmitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTvHOSubmitOrder(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Yczl2ParkConfirmOrderActivity target = this.target;
    // A second unbind fails fast here instead of touching listeners that have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets below, so that any later unbind call hits the check above.
    this.target = null;

    target.tvCommonTitle = null;
    target.tvConfirmTitle = null;
    target.crlAlipay = null;
    target.crlUnion = null;
    target.crlWebChat = null;
    target.tvConfirmTicketNum = null;
    target.tvConfirmType = null;
    target.llConfirmType = null;
    target.tvConfirmDate = null;
    target.llConfirmDate = null;
    target.etHONote = null;
    target.tvOrderCloseTime = null;
    target.ll_order_user = null;
    target.ll_order_consignee = null;
    target.rl_order_consignee = null;
    target.tvConsigneeName = null;
    target.tvConsigneePhone = null;
    target.tvConsigneeAddress = null;
    target.rl_ticket_user = null;

    // Removing each anonymous listener drops the view's reference to the activity held through the
    // captured target.
    crlAlipayView.setOnClickListener(null);
    crlAlipayView = null;
    crlUnionView.setOnClickListener(null);
    crlUnionView = null;
    crlWebChatView.setOnClickListener(null);
    crlWebChatView = null;
    ivCommonTitleBackView.setOnClickListener(null);
    ivCommonTitleBackView = null;
    tvHOSubmitOrderView.setOnClickListener(null);
    tvHOSubmitOrderView = null;

    // The parent is unbound last, reversing the order used in the constructor.
    super.unbind();
  }
}
