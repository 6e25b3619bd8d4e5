/*
 * Connects DistOrderListFragment to its layout. Five view fields are looked up in source, and
 * three clickable views get debouncing listeners that forward to btnIncarnate, btnRule and
 * btnHint. The clicked views are kept so that unbind can detach their listeners before every field
 * is nulled, and unbind may run only once.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DistOrderListFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards means the bindings are gone.
   */
  private DistOrderListFragment target;

  /**
   * Held only so that unbind can reach these views again.
   */
  private View view2131231412;

  private View view2131231515;

  private View view2131231501;

  @UiThread
  public DistOrderListFragment_ViewBinding(final DistOrderListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the requested type,
    // and the error names the field.
    target.tv_user_balance = Utils.findRequiredViewAsType(source, R.id.tv_user_balance, "field 'tv_user_balance'", TextView.class);
    target.tv_user_withdrawing = Utils.findRequiredViewAsType(source, R.id.tv_user_withdrawing, "field 'tv_user_withdrawing'", TextView.class);
    target.tv_user_withdrew = Utils.findRequiredViewAsType(source, R.id.tv_user_withdrew, "field 'tv_user_withdrew'", TextView.class);
    // The list is bound as an XRecyclerView, so the layout must declare that class for this id.
    target.xrvOrderList = Utils.findRequiredViewAsType(source, R.id.xrvOrderList, "field 'xrvOrderList'", XRecyclerView.class);
    target.ll_item_empty = Utils.findRequiredViewAsType(source, R.id.ll_item_empty, "field 'll_item_empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_dist_embody, "method 'btnIncarnate'");
    view2131231412 = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap runs
    // btnIncarnate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIncarnate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_withdrawing2, "method 'btnRule'");
    view2131231515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRule(p0);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    DistOrderListFragment target = this.target;
    // A second call stops here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user_balance = null;
    target.tv_user_withdrawing = null;
    target.tv_user_withdrew = null;
    target.xrvOrderList = null;
    target.ll_item_empty = null;

    // Listeners are removed first so the views stop referring to the fragment.
    view2131231412.setOnClickListener(null);
    view2131231412 = null;
    view2131231515.setOnClickListener(null);
    view2131231515 = null;
    view2131231501.setOnClickListener(null);
    view2131231501 = null;
  }
}
