/*
 * Binds two WebViews and two LinearLayouts from the fragment's root view into SqlProductFragment
 * fields, after the base binding has bound its own views, and clears them again on unbind.
 */
package com.bj.lexueying.alliance.ui.model.sql;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;

public class SqlProductFragment_ViewBinding extends BaseProductFragment_ViewBinding {
  private SqlProductFragment target;

  @UiThread
  public SqlProductFragment_ViewBinding(SqlProductFragment target, View source) {
    super(target, source);

    this.target = target;

    target.wvBuyKnow = Utils.findRequiredViewAsType(source, R.id.wvBuyKnow, "field 'wvBuyKnow'", WebView.class);
    target.wvConsumeTip = Utils.findRequiredViewAsType(source, R.id.wvConsumeTip, "field 'wvConsumeTip'", WebView.class);
    target.llBuyKnow = Utils.findRequiredViewAsType(source, R.id.llBuyKnow, "field 'llBuyKnow'", LinearLayout.class);
    target.llConsumeTip = Utils.findRequiredViewAsType(source, R.id.llConsumeTip, "field 'llConsumeTip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SqlProductFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvBuyKnow = null;
    target.wvConsumeTip = null;
    target.llBuyKnow = null;
    target.llConsumeTip = null;

    // The base class is released last, after this class's four fields, which reverses the order
    // the constructor used.
    super.unbind();
  }
}
