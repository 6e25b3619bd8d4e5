/*
 * Looks up the six views of MyAllyOrFansFragment by id inside the given source view and stores
 * them in the fragment's fields; unbind() sets them back to null. There is no click wiring, and a
 * second unbind() throws IllegalStateException.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.ViewPagerIndicator;

public class MyAllyOrFansFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which marks the bindings as released.
     */
    private MyAllyOrFansFragment target;

    @UiThread
    public MyAllyOrFansFragment_ViewBinding(MyAllyOrFansFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a wrong view type makes binding fail with
        // the quoted field name.
        target.tv_product_more = Utils.findRequiredViewAsType(source, R.id.tv_product_more, "field 'tv_product_more'", TextView.class);
        target.ll_product_buy_notify = Utils.findRequiredViewAsType(source, R.id.ll_product_buy_notify, "field 'll_product_buy_notify'", LinearLayout.class);
        target.tv_product_buy_notify = Utils.findRequiredViewAsType(source, R.id.tv_product_buy_notify, "field 'tv_product_buy_notify'", TextView.class);
        target.iv_product_buy_notify = Utils.findRequiredViewAsType(source, R.id.iv_product_buy_notify, "field 'iv_product_buy_notify'", ImageView.class);
        target.indicatorOrderMy = Utils.findRequiredViewAsType(source, R.id.indicatorOrderMy, "field 'indicatorOrderMy'", ViewPagerIndicator.class);
        target.vp_coupon = Utils.findRequiredViewAsType(source, R.id.vp_coupon, "field 'vp_coupon'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyAllyOrFansFragment target = this.target;
        // target is cleared before the fields, so a repeated call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_product_more = null;
        target.ll_product_buy_notify = null;
        target.tv_product_buy_notify = null;
        target.iv_product_buy_notify = null;
        target.indicatorOrderMy = null;
        target.vp_coupon = null;
    }
}
