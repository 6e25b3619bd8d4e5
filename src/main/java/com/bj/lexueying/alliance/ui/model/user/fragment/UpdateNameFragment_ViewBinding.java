/*
 * Connects UpdateNameFragment's fields and click methods to views under a given root. The
 * constructor looks up each required view by id, casts it and assigns it to the fragment. It then
 * attaches click listeners that forward to btnTvCommonRight and btnIvCommonTitleBack. unbind
 * reverses all of this and may run only once per binding.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;

public class UpdateNameFragment_ViewBinding implements Unbinder {
  private UpdateNameFragment target;

  /**
   * The clicked views are kept so that unbind can detach their listeners after the fragment's
   * fields have been cleared.
   */
  private View tvCommonRightView;

  private View ivCommonTitleBackView;

  @UiThread
  public UpdateNameFragment_ViewBinding(final UpdateNameFragment target, View source) {
    this.target = target;

    View view;
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    // One lookup serves both the field and the save click handler; the description string is used
    // in the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.tvCommonRight, "field 'tvCommonRight' and method 'btnTvCommonRight'");
    target.tvCommonRight = Utils.castView(view, R.id.tvCommonRight, "field 'tvCommonRight'", TextView.class);
    tvCommonRightView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a double tap on save does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnTvCommonRight(clicked);
      }
    });
    // The back icon has no field, only a click handler, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    ivCommonTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnIvCommonTitleBack(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateNameFragment target = this.target;
    // A second unbind call finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.et_user_name = null;
    target.tvCommonRight = null;

    // The listeners are removed so the views no longer hold references to the fragment after
    // unbind.
    tvCommonRightView.setOnClickListener(null);
    tvCommonRightView = null;
    ivCommonTitleBackView.setOnClickListener(null);
    ivCommonTitleBackView = null;
  }
}
