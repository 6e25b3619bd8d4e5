/*
 * Binds UserAgreementActivity's title TextView and WebView fields to its layout and routes taps on
 * the back icon through a debouncing listener to btnIvCommonTitleBack. unbind clears both fields
 * and detaches that listener, and throws if called a second time on the same instance.
 */
package com.bj.lexueying.alliance.ui.model.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  private UserAgreementActivity target;

  /**
   * Held only so unbind can remove the back icon's listener.
   */
  private View viewCommonTitleBack;

  @UiThread
  public UserAgreementActivity_ViewBinding(UserAgreementActivity target) {
    // Searches from the decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAgreementActivity_ViewBinding(final UserAgreementActivity target, View source) {
    this.target = target;

    View view;
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    // Throws IllegalStateException if wv is missing or is not a WebView.
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    viewCommonTitleBack = view;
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
    UserAgreementActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.wv = null;

    // Detaching the listener drops the view's reference to the anonymous class that calls back
    // into the activity.
    viewCommonTitleBack.setOnClickListener(null);
    viewCommonTitleBack = null;
  }
}
