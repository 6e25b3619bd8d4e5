/*
 * Connects DistIncarnateFragment to its layout. The constructor fills the three view fields and
 * attaches debouncing click listeners that forward to btnDistAll, btnHint and btnIncarnate,
 * keeping each clicked view in a field. unbind reverses all of it and can run only once.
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

public class DistIncarnateFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null, which marks the bindings as
   * cleared.
   */
  private DistIncarnateFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View view2131231408;

  private View view2131231501;

  private View view2131231412;

  @UiThread
  public DistIncarnateFragment_ViewBinding(final DistIncarnateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted text names the field in the message.
    target.tv_user_balance = Utils.findRequiredViewAsType(source, R.id.tv_user_balance, "field 'tv_user_balance'", TextView.class);
    target.et_dist_balance = Utils.findRequiredViewAsType(source, R.id.et_dist_balance, "field 'et_dist_balance'", EditText.class);
    target.tv_dist_hint = Utils.findRequiredViewAsType(source, R.id.tv_dist_hint, "field 'tv_dist_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dist_all, "method 'btnDistAll'");
    view2131231408 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDistAll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_balance2, "method 'btnHint'");
    view2131231501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnHint(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dist_embody, "method 'btnIncarnate'");
    view2131231412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIncarnate(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DistIncarnateFragment target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user_balance = null;
    target.et_dist_balance = null;
    target.tv_dist_hint = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the fragment.
    view2131231408.setOnClickListener(null);
    view2131231408 = null;
    view2131231501.setOnClickListener(null);
    view2131231501 = null;
    view2131231412.setOnClickListener(null);
    view2131231412 = null;
  }
}
