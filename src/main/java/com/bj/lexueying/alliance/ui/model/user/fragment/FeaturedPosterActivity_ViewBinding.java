/*
 * Connects FeaturedPosterActivity's annotated fields to views looked up by id, and wires the back
 * button to btnIvCommonTitleBack through a debouncing click listener. The one-argument constructor
 * searches the window's decor view. unbind() clears every field and the listener; it works once,
 * and a second call throws IllegalStateException.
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
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.stx.xhb.xbanner.XBanner;

public class FeaturedPosterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a null value means the bindings were already released.
     */
    private FeaturedPosterActivity target;

    /**
     * Kept so that unbind() can remove the click listener set on it.
     */
    private View ivCommonTitleBackView;

    @UiThread
    public FeaturedPosterActivity_ViewBinding(FeaturedPosterActivity target) {
        // Uses the whole window content as the search root, so every id must exist somewhere in
        // the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeaturedPosterActivity_ViewBinding(final FeaturedPosterActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a view of another type makes binding fail, and
        // the quoted text names the field in that error.
        target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
        target.tv_featured_title = Utils.findRequiredViewAsType(source, R.id.tv_featured_title, "field 'tv_featured_title'", TextView.class);
        target.tv_featured_detail = Utils.findRequiredViewAsType(source, R.id.tv_featured_detail, "field 'tv_featured_detail'", TextView.class);
        target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
        target.tv_f_banner_count = Utils.findRequiredViewAsType(source, R.id.tv_f_banner_count, "field 'tv_f_banner_count'", TextView.class);
        target.tv_product_title = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tv_product_title'", TextView.class);
        target.tv_product_income = Utils.findRequiredViewAsType(source, R.id.tv_product_income, "field 'tv_product_income'", TextView.class);
        target.tv_product_p_price = Utils.findRequiredViewAsType(source, R.id.tv_product_p_price, "field 'tv_product_p_price'", TextView.class);
        target.elYczl2parkContainer = Utils.findRequiredViewAsType(source, R.id.elYczl2parkContainer, "field 'elYczl2parkContainer'", EmptyLayout.class);
        target.ll_product_poster = Utils.findRequiredViewAsType(source, R.id.ll_product_poster, "field 'll_product_poster'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
        ivCommonTitleBackView = view;
        // DebouncingOnClickListener lets one click through and drops clicks that follow it too
        // closely, so the back button cannot call finish twice in a burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnIvCommonTitleBack(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FeaturedPosterActivity target = this.target;
        // target is cleared before the fields, so any further call reaches this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommonTitle = null;
        target.tv_featured_title = null;
        target.tv_featured_detail = null;
        target.mXBanner = null;
        target.tv_f_banner_count = null;
        target.tv_product_title = null;
        target.tv_product_income = null;
        target.tv_product_p_price = null;
        target.elYczl2parkContainer = null;
        target.ll_product_poster = null;

        // Removes the listener so the view no longer holds a reference back to the activity
        // through the click handler.
        ivCommonTitleBackView.setOnClickListener(null);
        ivCommonTitleBackView = null;
    }
}
