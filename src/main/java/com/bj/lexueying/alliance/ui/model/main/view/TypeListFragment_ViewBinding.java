/*
 * Binds TypeListFragment's state layout, order list and back-to-top image from a layout root, and
 * sends clicks on that image to btnIvToTop. unbind clears the three fields and the listener, and
 * it throws if called a second time.
 */
package com.bj.lexueying.alliance.ui.model.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TypeListFragment_ViewBinding implements Unbinder {
  private TypeListFragment target;

  private View viewIvToTop;

  @UiThread
  public TypeListFragment_ViewBinding(final TypeListFragment target, View source) {
    this.target = target;

    View view;
    target.elTypeListContains = Utils.findRequiredViewAsType(source, R.id.elTypeListContains, "field 'elTypeListContains'", EmptyLayout.class);
    target.xrvTypeList = Utils.findRequiredViewAsType(source, R.id.xrvTypeList, "field 'xrvTypeList'", XRecyclerView.class);
    // One lookup serves both the field and the click method. The view is then type-checked as an
    // ImageView, so this id must point to one.
    view = Utils.findRequiredView(source, R.id.ivToTop, "field 'ivToTop' and method 'btnIvToTop'");
    target.ivToTop = Utils.castView(view, R.id.ivToTop, "field 'ivToTop'", ImageView.class);
    // Kept so unbind can still detach the listener after the fragment's ivToTop field is nulled.
    viewIvToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnIvToTop(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elTypeListContains = null;
    target.xrvTypeList = null;
    target.ivToTop = null;

    viewIvToTop.setOnClickListener(null);
    viewIvToTop = null;
  }
}
