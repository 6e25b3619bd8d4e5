/*
 * Connects Yczl2ParkBuyTicketActivity to its layout. The constructor looks up each bound view by
 * id, stores it in the activity's field, and gives each clickable view a listener that forwards to
 * the matching activity method. The click targets are also kept in this object's own fields so
 * that unbind can detach their listeners. unbind clears the activity's view fields and the
 * listeners, and it may be called only once.
 */
package com.bj.lexueying.alliance.ui.model.yczl2chidpark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.view.tag.TagFlowLayout;
import com.bj.lexueying.alliance.R;

public class Yczl2ParkBuyTicketActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private Yczl2ParkBuyTicketActivity target;

  /**
   * The clicked views are held here rather than read back from target, because unbind nulls
   * target's fields before clearing listeners and two click targets have no field on the activity.
   */
  private View viewIvAdd;

  private View viewIvSubtract;

  private View viewIvAdd2;

  private View viewIvSubtract2;

  private View viewLlSeatImg;

  private View viewIvCommonTitleBack;

  private View viewTvBuyNow;

  @UiThread
  public Yczl2ParkBuyTicketActivity_ViewBinding(Yczl2ParkBuyTicketActivity target) {
    // Without an explicit root, views are searched in the window's decor view, which is the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Yczl2ParkBuyTicketActivity_ViewBinding(final Yczl2ParkBuyTicketActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class, and the
    // quoted text names the field in that error.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.tflTime = Utils.findRequiredViewAsType(source, R.id.tflTime, "field 'tflTime'", TagFlowLayout.class);
    target.tflType = Utils.findRequiredViewAsType(source, R.id.tflType, "field 'tflType'", TagFlowLayout.class);
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'btnIvAdd'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous click has
    // finished on the main thread, so a quick double tap calls btnIvAdd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSubtract, "field 'ivSubtract' and method 'btnIvSubtract'");
    target.ivSubtract = Utils.castView(view, R.id.ivSubtract, "field 'ivSubtract'", ImageView.class);
    viewIvSubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvSubtract(p0);
      }
    });
    target.etTicketNum = Utils.findRequiredViewAsType(source, R.id.etTicketNum, "field 'etTicketNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAdd2, "field 'ivAdd2' and method 'btnIvAdd2'");
    target.ivAdd2 = Utils.castView(view, R.id.ivAdd2, "field 'ivAdd2'", ImageView.class);
    viewIvAdd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvAdd2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSubtract2, "field 'ivSubtract2' and method 'btnIvSubtract2'");
    target.ivSubtract2 = Utils.castView(view, R.id.ivSubtract2, "field 'ivSubtract2'", ImageView.class);
    viewIvSubtract2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvSubtract2(p0);
      }
    });
    target.etTicketNum2 = Utils.findRequiredViewAsType(source, R.id.etTicketNum2, "field 'etTicketNum2'", TextView.class);
    target.tvMaxWarn = Utils.findRequiredViewAsType(source, R.id.tvMaxWarn, "field 'tvMaxWarn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llSeatImg, "field 'llSeatImg' and method 'btnLlSeatImg'");
    target.llSeatImg = Utils.castView(view, R.id.llSeatImg, "field 'llSeatImg'", LinearLayout.class);
    viewLlSeatImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLlSeatImg(p0);
      }
    });
    target.tvPayNeed = Utils.findRequiredViewAsType(source, R.id.tvPayNeed, "field 'tvPayNeed'", TextView.class);
    target.tvPayTicketNum = Utils.findRequiredViewAsType(source, R.id.tvPayTicketNum, "field 'tvPayTicketNum'", TextView.class);
    target.rlTopCommonTitle = Utils.findRequiredViewAsType(source, R.id.rlTopCommonTitle, "field 'rlTopCommonTitle'", RelativeLayout.class);
    target.rl_test = Utils.findRequiredViewAsType(source, R.id.rl_test, "field 'rl_test'", RelativeLayout.class);
    target.rl_order_num = Utils.findRequiredViewAsType(source, R.id.rl_order_num, "field 'rl_order_num'", RelativeLayout.class);
    // v_order_num is bound as a plain View, so it is looked up without a type check.
    target.v_order_num = Utils.findRequiredView(source, R.id.v_order_num, "field 'v_order_num'");
    target.sc_view = Utils.findRequiredViewAsType(source, R.id.sc_view, "field 'sc_view'", ScrollView.class);
    target.ll_order_buy = Utils.findRequiredViewAsType(source, R.id.ll_order_buy, "field 'll_order_buy'", LinearLayout.class);
    target.ll_order_item = Utils.findRequiredViewAsType(source, R.id.ll_order_item, "field 'll_order_item'", LinearLayout.class);
    // The back and buy buttons have no activity field; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    viewIvCommonTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvCommonTitleBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuyNow, "method 'btnTvBuyNow'");
    viewTvBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTvBuyNow(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Yczl2ParkBuyTicketActivity target = this.target;
    // A second unbind fails here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields from the activity sees null.
    target.tvCommonTitle = null;
    target.tflTime = null;
    target.tflType = null;
    target.ivAdd = null;
    target.ivSubtract = null;
    target.etTicketNum = null;
    target.ivAdd2 = null;
    target.ivSubtract2 = null;
    target.etTicketNum2 = null;
    target.tvMaxWarn = null;
    target.llSeatImg = null;
    target.tvPayNeed = null;
    target.tvPayTicketNum = null;
    target.rlTopCommonTitle = null;
    target.rl_test = null;
    target.rl_order_num = null;
    target.v_order_num = null;
    target.sc_view = null;
    target.ll_order_buy = null;
    target.ll_order_item = null;

    // Listeners are cleared so the views no longer hold the activity through the forwarding
    // callbacks.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvSubtract.setOnClickListener(null);
    viewIvSubtract = null;
    viewIvAdd2.setOnClickListener(null);
    viewIvAdd2 = null;
    viewIvSubtract2.setOnClickListener(null);
    viewIvSubtract2 = null;
    viewLlSeatImg.setOnClickListener(null);
    viewLlSeatImg = null;
    viewIvCommonTitleBack.setOnClickListener(null);
    viewIvCommonTitleBack = null;
    viewTvBuyNow.setOnClickListener(null);
    viewTvBuyNow = null;
  }
}
