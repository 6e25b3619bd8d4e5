/*
 * Connects GoodsListActivity's annotated fields and click handlers to the views of its layout,
 * following the ButterKnife binding pattern. The constructor looks up each required view and wires
 * the back and search buttons to the activity's methods. unbind reverses this and may be called
 * only once.
 */
package com.bj.lexueying.alliance.ui.model.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  private View viewIvCommonTitleBack;

  private View viewIvShareRight;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view, so this
    // must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.elGoodsListContains = Utils.findRequiredViewAsType(source, R.id.elGoodsListContains, "field 'elGoodsListContains'", EmptyLayout.class);
    target.xrvGoodsList = Utils.findRequiredViewAsType(source, R.id.xrvGoodsList, "field 'xrvGoodsList'", XRecyclerView.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    // The view is kept so unbind can remove its listener later.
    viewIvCommonTitleBack = view;
    // DebouncingOnClickListener ignores a click that follows another one too closely, so a double
    // tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnIvCommonTitleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShareRight, "method 'btnIvShareRight'");
    viewIvShareRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnIvShareRight(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elGoodsListContains = null;
    target.xrvGoodsList = null;
    target.tvCommonTitle = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewIvCommonTitleBack.setOnClickListener(null);
    viewIvCommonTitleBack = null;
    viewIvShareRight.setOnClickListener(null);
    viewIvShareRight = null;
  }
}
