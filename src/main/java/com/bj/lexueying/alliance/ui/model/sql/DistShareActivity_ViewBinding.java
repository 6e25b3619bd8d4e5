/*
 * Binds the share dialog's message text view to DistShareActivity and wires its two share buttons
 * and two close controls to the matching handlers, using ButterKnife. The constructor does all the
 * lookups at once. unbind clears the field and removes every listener, and it throws if called a
 * second time.
 */
package com.bj.lexueying.alliance.ui.model.sql;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;

public class DistShareActivity_ViewBinding implements Unbinder {
  private DistShareActivity target;

  /**
   * The fragment has no fields for these four views, so unbind uses these references to detach
   * their listeners.
   */
  private View shareView;
  private View shareView2;
  private View closeView;
  private View closeView2;

  @UiThread
  public DistShareActivity_ViewBinding(final DistShareActivity target, View source) {
    this.target = target;

    View view;
    target.tv_dist_share = Utils.findRequiredViewAsType(source, R.id.tv_dist_share, "field 'tv_dist_share'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dist_share, "method 'btnIvShare'");
    shareView = view;
    // Debounced, so a quick second tap made before the first one is handled does not start another
    // share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dist_share2, "method 'btnIvShare2'");
    shareView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvShare2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_lottery_close, "method 'btnClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShareClose, "method 'btnClose2'");
    closeView2 = view;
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
    DistShareActivity target = this.target;
    // The target is cleared first, so any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dist_share = null;

    // Each listener refers to the fragment, so it is removed to let the fragment be released even
    // if the views live on.
    shareView.setOnClickListener(null);
    shareView = null;
    shareView2.setOnClickListener(null);
    shareView2 = null;
    closeView.setOnClickListener(null);
    closeView = null;
    closeView2.setOnClickListener(null);
    closeView2 = null;
  }
}
