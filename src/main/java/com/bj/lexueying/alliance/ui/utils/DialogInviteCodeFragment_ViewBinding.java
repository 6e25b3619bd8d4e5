/*
 * Fills DialogInviteCodeFragment's spinner and preview image fields from a root view and clears
 * them on unbind; the lookup throws if either id is missing or has another type.
 */
package com.bj.lexueying.alliance.ui.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;

public class DialogInviteCodeFragment_ViewBinding implements Unbinder {
  private DialogInviteCodeFragment target;

  @UiThread
  public DialogInviteCodeFragment_ViewBinding(DialogInviteCodeFragment target, View source) {
    this.target = target;

    target.av_new_loading = Utils.findRequiredViewAsType(source, R.id.av_new_loading, "field 'av_new_loading'", AVLoadingIndicatorView.class);
    target.iv_user_server = Utils.findRequiredViewAsType(source, R.id.iv_user_server, "field 'iv_user_server'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its view fields can still be
    // nulled, and a second unbind throws.
    DialogInviteCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.av_new_loading = null;
    target.iv_user_server = null;
  }
}
