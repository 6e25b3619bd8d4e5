/*
 * Fills the product fragment's WebViews, section layouts and scroll-to-top icon from the given
 * root view, after the parent binding has bound the inherited fields. unbind clears these fields,
 * then calls the parent's unbind, and it throws if it is called a second time.
 */
package com.bj.lexueying.alliance.ui.model.yczl2chidpark;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.model.sql.BaseProductFragment_ViewBinding;

public class Yczl2ParkProductFragment_ViewBinding extends BaseProductFragment_ViewBinding {
  private Yczl2ParkProductFragment target;

  @UiThread
  public Yczl2ParkProductFragment_ViewBinding(Yczl2ParkProductFragment target, View source) {
    // The parent binding runs first so that inherited views are available before these five are
    // looked up.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class.
    target.wvBuyKnow = Utils.findRequiredViewAsType(source, R.id.wvBuyKnow, "field 'wvBuyKnow'", WebView.class);
    target.llBuyKnow = Utils.findRequiredViewAsType(source, R.id.llBuyKnow, "field 'llBuyKnow'", LinearLayout.class);
    target.wvConsumeTip = Utils.findRequiredViewAsType(source, R.id.wvConsumeTip, "field 'wvConsumeTip'", WebView.class);
    target.llConsumeTip = Utils.findRequiredViewAsType(source, R.id.llConsumeTip, "field 'llConsumeTip'", LinearLayout.class);
    target.ivToTop = Utils.findRequiredViewAsType(source, R.id.ivToTop, "field 'ivToTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    Yczl2ParkProductFragment target = this.target;
    // Guards against a second unbind, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvBuyKnow = null;
    target.llBuyKnow = null;
    target.wvConsumeTip = null;
    target.llConsumeTip = null;
    target.ivToTop = null;

    // Parent fields are cleared last, mirroring the constructor's order.
    super.unbind();
  }
}
