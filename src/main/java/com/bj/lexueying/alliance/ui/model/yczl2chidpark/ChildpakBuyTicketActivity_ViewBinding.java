/*
 * Connects ChildpakBuyTicketActivity to its layout. The constructor looks up each required view
 * under the source root, stores it in the activity's fields, and attaches click listeners that
 * forward to the activity's handler methods. unbind reverses all of this. The four clicked views
 * are also kept in this object so their listeners can be removed later. The target field doubles
 * as the flag that the bindings are still live.
 */
package com.bj.lexueying.alliance.ui.model.yczl2chidpark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.view.tag.TagFlowLayout;
import com.bj.lexueying.alliance.R;

public class ChildpakBuyTicketActivity_ViewBinding implements Unbinder {
  private ChildpakBuyTicketActivity target;

  private View viewIvAdd;

  private View viewIvCommonTitleBack;

  private View viewIvSubtract;

  private View viewTvBuyNow;

  @UiThread
  public ChildpakBuyTicketActivity_ViewBinding(ChildpakBuyTicketActivity target) {
    // When only the activity is given, views are searched from the window's decor view, which
    // covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildpakBuyTicketActivity_ViewBinding(final ChildpakBuyTicketActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // string names the field in that error message.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.tflTime = Utils.findRequiredViewAsType(source, R.id.tflTime, "field 'tflTime'", TagFlowLayout.class);
    target.tflType = Utils.findRequiredViewAsType(source, R.id.tflType, "field 'tflType'", TagFlowLayout.class);
    // ivAdd is both a field and a click target. The view is found once, cast for the field, and
    // kept here for later listener removal.
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'btnIvAdd'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // reset on the main thread. Because of this, rapid taps on the stepper may not each reach
    // btnIvAdd.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnIvAdd(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSubtract, "field 'ivSubtract' and method 'btnIvSubtract'");
    target.ivSubtract = Utils.castView(view, R.id.ivSubtract, "field 'ivSubtract'", ImageView.class);
    viewIvSubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnIvSubtract(v);
      }
    });
    target.tvTicketNum = Utils.findRequiredViewAsType(source, R.id.tvTicketNum, "field 'tvTicketNum'", TextView.class);
    target.tvMaxWarn = Utils.findRequiredViewAsType(source, R.id.tvMaxWarn, "field 'tvMaxWarn'", TextView.class);
    target.tvPayNeed = Utils.findRequiredViewAsType(source, R.id.tvPayNeed, "field 'tvPayNeed'", TextView.class);
    target.tvPayTicketNum = Utils.findRequiredViewAsType(source, R.id.tvPayTicketNum, "field 'tvPayTicketNum'", TextView.class);
    // The back and buy views are only listener targets, not activity fields. They are kept here
    // but never assigned to target.
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    viewIvCommonTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnIvCommonTitleBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuyNow, "method 'btnTvBuyNow'");
    viewTvBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnTvBuyNow(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildpakBuyTicketActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are cleared, the activity's handlers would meet null views. The listener
    // removal below stops further clicks from reaching them.
    target.tvCommonTitle = null;
    target.tflTime = null;
    target.tflType = null;
    target.ivAdd = null;
    target.ivSubtract = null;
    target.tvTicketNum = null;
    target.tvMaxWarn = null;
    target.tvPayNeed = null;
    target.tvPayTicketNum = null;

    // Each listener holds the final target, so it is detached before its view reference is
    // dropped. Otherwise the view would keep the activity reachable.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvSubtract.setOnClickListener(null);
    viewIvSubtract = null;
    viewIvCommonTitleBack.setOnClickListener(null);
    viewIvCommonTitleBack = null;
    viewTvBuyNow.setOnClickListener(null);
    viewTvBuyNow = null;
  }
}
