/*
 * Connects HotelPayWayActivity's annotated fields and click methods to the views of its layout.
 * The constructor looks up each required view, casts the three payment rows to
 * CheckableRelativeLayout, and attaches debouncing click listeners that forward to the activity's
 * btn methods. It keeps the views that carry listeners in fields. unbind nulls every bound field
 * on the activity, removes each listener and drops those references; a second call throws.
 */
package com.bj.lexueying.alliance.ui.model.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.CheckableRelativeLayout;

public class HotelPayWayActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    private HotelPayWayActivity target;

    /**
     * These views are kept so unbind can remove their listeners after the activity's fields are
     * nulled.
     */
    private View viewCrlAlipay;
    private View viewCrlUnion;
    private View viewCrlWebChat;
    private View viewIvCommonTitleBack;

    @UiThread
    public HotelPayWayActivity_ViewBinding(HotelPayWayActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotelPayWayActivity_ViewBinding(final HotelPayWayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not in the layout or the view has another
        // type; the description string names the field in that error.
        target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
        // A single lookup serves both the field and the click method, so the error description
        // names both.
        view = Utils.findRequiredView(source, R.id.crlAlipay, "field 'crlAlipay' and method 'btnCrlAlipay'");
        target.crlAlipay = Utils.castView(view, R.id.crlAlipay, "field 'crlAlipay'", CheckableRelativeLayout.class);
        viewCrlAlipay = view;
        // A debouncing listener drops clicks that follow the first one in quick succession, so a
        // fast double tap calls btnCrlAlipay once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnCrlAlipay(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.crlUnion, "field 'crlUnion' and method 'btnCrlUnion'");
        target.crlUnion = Utils.castView(view, R.id.crlUnion, "field 'crlUnion'", CheckableRelativeLayout.class);
        viewCrlUnion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnCrlUnion(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.crlWebChat, "field 'crlWebChat' and method 'btnCrlWebChat'");
        target.crlWebChat = Utils.castView(view, R.id.crlWebChat, "field 'crlWebChat'", CheckableRelativeLayout.class);
        viewCrlWebChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnCrlWebChat(clickedView);
            }
        });
        target.tvHPTitle = Utils.findRequiredViewAsType(source, R.id.tvHPTitle, "field 'tvHPTitle'", TextView.class);
        target.tvHPPackage = Utils.findRequiredViewAsType(source, R.id.tvHPPackage, "field 'tvHPPackage'", TextView.class);
        target.tvHPRoom = Utils.findRequiredViewAsType(source, R.id.tvHPRoom, "field 'tvHPRoom'", TextView.class);
        target.tvHPDate = Utils.findRequiredViewAsType(source, R.id.tvHPDate, "field 'tvHPDate'", TextView.class);
        target.tvHPOrderId = Utils.findRequiredViewAsType(source, R.id.tvHPOrderId, "field 'tvHPOrderId'", TextView.class);
        target.tvHPPayShould = Utils.findRequiredViewAsType(source, R.id.tvHPPayShould, "field 'tvHPPayShould'", TextView.class);
        // The back icon gets only a listener; there is no field for it on the activity.
        view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
        viewIvCommonTitleBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnIvCommonTitleBack(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HotelPayWayActivity target = this.target;
        // Fails fast on a second unbind instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommonTitle = null;
        target.crlAlipay = null;
        target.crlUnion = null;
        target.crlWebChat = null;
        target.tvHPTitle = null;
        target.tvHPPackage = null;
        target.tvHPRoom = null;
        target.tvHPDate = null;
        target.tvHPOrderId = null;
        target.tvHPPayShould = null;

        // Removing the listeners stops the views from calling into the activity after release.
        viewCrlAlipay.setOnClickListener(null);
        viewCrlAlipay = null;
        viewCrlUnion.setOnClickListener(null);
        viewCrlUnion = null;
        viewCrlWebChat.setOnClickListener(null);
        viewCrlWebChat = null;
        viewIvCommonTitleBack.setOnClickListener(null);
        viewIvCommonTitleBack = null;
    }
}
