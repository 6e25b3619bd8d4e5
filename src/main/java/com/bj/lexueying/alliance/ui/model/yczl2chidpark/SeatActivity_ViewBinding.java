/*
 * Wires SeatActivity's title text and seat image to its fields from a view tree, and makes the
 * back icon's click call btnIvCommonTitleBack. unbind clears both fields and removes the back
 * icon's listener.
 */
package com.bj.lexueying.alliance.ui.model.yczl2chidpark;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SeatActivity_ViewBinding implements Unbinder {
  private SeatActivity target;

  private View viewIvCommonTitleBack;

  @UiThread
  public SeatActivity_ViewBinding(SeatActivity target) {
    // Looks up every view under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeatActivity_ViewBinding(final SeatActivity target, View source) {
    this.target = target;

    View view;
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.sdvSeat = Utils.findRequiredViewAsType(source, R.id.sdvSeat, "field 'sdvSeat'", SimpleDraweeView.class);
    // The back icon has no field of its own. It is looked up only to attach the click, and that
    // reference is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    viewIvCommonTitleBack = view;
    // Rapid repeat clicks are ignored while an earlier click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnIvCommonTitleBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeatActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.sdvSeat = null;

    // The listener is cleared so the back icon no longer holds the activity.
    viewIvCommonTitleBack.setOnClickListener(null);
    viewIvCommonTitleBack = null;
  }
}
