/*
 * Routes clicks on MainActivity's four buttons to its onClick method and can detach them again.
 * The constructor resolves each button from a root view, keeps it in a field and sets a debouncing
 * listener that forwards the clicked view. unbind later uses those fields to remove every listener
 * and drop all references.
 */
package com.bj.lexueying.alliance.ui.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View hButton;

  private View vButton;

  private View liveButton;

  private View originButton;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The single-argument form uses the activity's decor view as the search root for the buttons.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the root, and the text names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_h, "method 'onClick'");
    hButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_v, "method 'onClick'");
    vButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_live, "method 'onClick'");
    liveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_origin, "method 'onClick'");
    originButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws instead of silently doing nothing.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    hButton.setOnClickListener(null);
    hButton = null;
    vButton.setOnClickListener(null);
    vButton = null;
    liveButton.setOnClickListener(null);
    liveButton = null;
    originButton.setOnClickListener(null);
    originButton = null;
  }
}
