/*
 * Connects MyDistOrderActivity's annotated fields and its back-arrow click to views in the layout,
 * and undoes that on unbind. The one-argument constructor searches the window's decor view. Each
 * lookup is required, so a missing id or a wrong view type fails at bind time with the quoted
 * field description. unbind may run only once: it clears target first, then nulls the fields and
 * removes the click listener so the views no longer refer to the activity.
 */
package com.bj.lexueying.alliance.ui.model.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.ViewPagerIndicator;

public class MyDistOrderActivity_ViewBinding implements Unbinder {

    private MyDistOrderActivity target;

    private View backView;

    @UiThread
    public MyDistOrderActivity_ViewBinding(final MyDistOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDistOrderActivity_ViewBinding(final MyDistOrderActivity target, final View source) {
        this.target = target;
        target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'",
                TextView.class);
        target.indicatorOrderMy = Utils.findRequiredViewAsType(source, R.id.indicatorOrderMy,
                "field 'indicatorOrderMy'",
                ViewPagerIndicator.class);
        target.vp_coupon = Utils.findRequiredViewAsType(source, R.id.vp_coupon, "field 'vp_coupon'",
                ViewPager.class);
        target.rl_coupon_bind = Utils.findRequiredViewAsType(source, R.id.rl_coupon_bind, "field 'rl_coupon_bind'",
                RelativeLayout.class);
        backView = Utils.findRequiredView(source, R.id.ivCommonTitleBack,
                "method 'btnIvCommonTitleBack'");
        // The debouncing listener collapses rapid repeated taps on the back arrow instead of
        // letting each one call the handler.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnIvCommonTitleBack(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        final MyDistOrderActivity target = this.target;
        // A second unbind throws here, because target was already cleared by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCommonTitle = null;
        target.indicatorOrderMy = null;
        target.vp_coupon = null;
        target.rl_coupon_bind = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
