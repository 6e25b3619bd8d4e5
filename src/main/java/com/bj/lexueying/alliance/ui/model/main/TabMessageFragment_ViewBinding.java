/*
 * Butter Knife binding for TabMessageFragment. The constructor looks up four views in the inflated
 * root by id and assigns them to the fragment's @BindView fields, cast to each field's type.
 * unbind clears those fields and the stored target.
 */
package com.bj.lexueying.alliance.ui.model.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.ViewPagerIndicator;

public class TabMessageFragment_ViewBinding implements Unbinder {
  private TabMessageFragment target;

  @UiThread
  public TabMessageFragment_ViewBinding(TabMessageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the id is absent
    // or the view has another type.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.ivCommonTitleBack = Utils.findRequiredViewAsType(source, R.id.ivCommonTitleBack, "field 'ivCommonTitleBack'", ImageView.class);
    target.vpiMessageIndicator = Utils.findRequiredViewAsType(source, R.id.vpiMessageIndicator, "field 'vpiMessageIndicator'", ViewPagerIndicator.class);
    target.vpMessageContains = Utils.findRequiredViewAsType(source, R.id.vpMessageContains, "field 'vpMessageContains'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMessageFragment target = this.target;
    // The target is nulled before the fields, so a second unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.ivCommonTitleBack = null;
    target.vpiMessageIndicator = null;
    target.vpMessageContains = null;
  }
}
