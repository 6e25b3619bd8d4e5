/*
 * Binds DiskPosterActivity's title, buy-notice text, more link, EmptyLayout container and poster
 * holder to its layout through ButterKnife. It also routes back-arrow taps to btnIvCommonTitleBack
 * through a debounced listener. unbind reverses the binding once; a second call throws.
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

public class DiskPosterActivity_ViewBinding implements Unbinder {
    private DiskPosterActivity target;

    /**
     * Holds the back arrow so that unbind can remove its listener.
     */
    private View view2131230907;

    @UiThread
    public DiskPosterActivity_ViewBinding(DiskPosterActivity target) {
        // Searches the window's decor view, so the ids may sit anywhere in the activity's tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiskPosterActivity_ViewBinding(final DiskPosterActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another class, so all five
        // fields are non-null once the constructor returns.
        target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
        target.tv_product_buy_notify = Utils.findRequiredViewAsType(source, R.id.tv_product_buy_notify, "field 'tv_product_buy_notify'", TextView.class);
        target.tv_product_more = Utils.findRequiredViewAsType(source, R.id.tv_product_more, "field 'tv_product_more'", TextView.class);
        target.elYczl2parkContainer = Utils.findRequiredViewAsType(source, R.id.elYczl2parkContainer, "field 'elYczl2parkContainer'", EmptyLayout.class);
        target.ll_product_poster = Utils.findRequiredViewAsType(source, R.id.ll_product_poster, "field 'll_product_poster'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
        view2131230907 = view;
        // The debounced listener drops a tap that arrives while an earlier one is still pending,
        // so a quick double tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnIvCommonTitleBack(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiskPosterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fields so the activity no longer holds these views after unbind.
        target.tvCommonTitle = null;
        target.tv_product_buy_notify = null;
        target.tv_product_more = null;
        target.elYczl2parkContainer = null;
        target.ll_product_poster = null;

        view2131230907.setOnClickListener(null);
        view2131230907 = null;
    }
}
