/*
 * Connects DistServicesFragment to its layout. It fills iv_user_server and gives the save button
 * and the copy row debouncing listeners that forward to btnSave and btnCopy. unbind clears the
 * field and both listeners, and it throws if called twice.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DistServicesFragment_ViewBinding implements Unbinder {
  private DistServicesFragment target;

  private View view2131230794;

  private View view2131231072;

  @UiThread
  public DistServicesFragment_ViewBinding(final DistServicesFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not a SimpleDraweeView.
    target.iv_user_server = Utils.findRequiredViewAsType(source, R.id.iv_user_server, "field 'iv_user_server'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.btn_user_save, "method 'btnSave'");
    view2131230794 = view;
    // Quick repeated taps call btnSave once, so only one permission request goes out.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_copy, "method 'btnCopy'");
    view2131231072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCopy(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DistServicesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_server = null;

    // Listeners are removed before the references are nulled, so neither view still points at the
    // fragment.
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
    view2131231072.setOnClickListener(null);
    view2131231072 = null;
  }
}
