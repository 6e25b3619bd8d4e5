/*
 * Connects BuyTicketDialog's bound fields to views in the inflated layout and routes clicks on six
 * views to the dialog's handler methods; ButterKnife.bind creates it, and unbind undoes it. The
 * constructor fills each field by id and fails with the quoted field or method description when a
 * required view is missing or has the wrong type. It keeps a reference to each clickable view so
 * unbind can detach the listeners later. unbind nulls every bound field on the dialog and may run
 * only once.
 */
package com.bj.lexueying.alliance.ui.model.yczl2chidpark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.view.tag.TagFlowLayout;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.EmptyLayout;

public class BuyTicketDialog_ViewBinding implements Unbinder {
    /**
     * Dialog being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private BuyTicketDialog target;

    /**
     * Click views kept only so unbind can remove their listeners; tvBuyNow, v_close and iv_close
     * have no field on the dialog and are reached only through these.
     */
    private View ivCloseView;

    private View ivAddView;

    private View vCloseView;

    private View ivSubtractView;

    private View llSeatImgView;

    private View tvBuyNowView;

    @UiThread
    public BuyTicketDialog_ViewBinding(final BuyTicketDialog target, View source) {
        this.target = target;

        View view;
        target.elGoodsListContains = Utils.findRequiredViewAsType(source, R.id.elGoodsListContains, "field 'elGoodsListContains'", EmptyLayout.class);
        target.sc_view = Utils.findRequiredViewAsType(source, R.id.sc_view, "field 'sc_view'", ScrollView.class);
        target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
        target.tflTime = Utils.findRequiredViewAsType(source, R.id.tflTime, "field 'tflTime'", TagFlowLayout.class);
        target.tflType = Utils.findRequiredViewAsType(source, R.id.tflType, "field 'tflType'", TagFlowLayout.class);
        // ivAdd is both a field and a click target, so it is found once, cast, stored here, and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'btnIvAdd'");
        target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        ivAddView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives too soon after
        // another debounced click, then calls doClick, which forwards to the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnIvAdd(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSubtract, "field 'ivSubtract' and method 'btnIvSubtract'");
        target.ivSubtract = Utils.castView(view, R.id.ivSubtract, "field 'ivSubtract'", ImageView.class);
        ivSubtractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnIvSubtract(v);
            }
        });
        target.etTicketNum = Utils.findRequiredViewAsType(source, R.id.etTicketNum, "field 'etTicketNum'", TextView.class);
        // The second add and subtract views and both count views get fields only; no click is
        // wired to them here, and the dialog drives only their enabled state and text.
        target.ivAdd2 = Utils.findRequiredViewAsType(source, R.id.ivAdd2, "field 'ivAdd2'", ImageView.class);
        target.ivSubtract2 = Utils.findRequiredViewAsType(source, R.id.ivSubtract2, "field 'ivSubtract2'", ImageView.class);
        target.etTicketNum2 = Utils.findRequiredViewAsType(source, R.id.etTicketNum2, "field 'etTicketNum2'", TextView.class);
        target.tvMaxWarn = Utils.findRequiredViewAsType(source, R.id.tvMaxWarn, "field 'tvMaxWarn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llSeatImg, "field 'llSeatImg' and method 'btnLlSeatImg'");
        target.llSeatImg = Utils.castView(view, R.id.llSeatImg, "field 'llSeatImg'", LinearLayout.class);
        llSeatImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnLlSeatImg(v);
            }
        });
        target.tvPayNeed = Utils.findRequiredViewAsType(source, R.id.tvPayNeed, "field 'tvPayNeed'", TextView.class);
        target.tvPayTicketNum = Utils.findRequiredViewAsType(source, R.id.tvPayTicketNum, "field 'tvPayTicketNum'", TextView.class);
        // Method-only binding: the view is looked up just to attach the listener, and no dialog
        // field is set.
        view = Utils.findRequiredView(source, R.id.tvBuyNow, "method 'btnTvBuyNow'");
        tvBuyNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnTvBuyNow(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_close, "method 'btnClose'");
        vCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClose(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'btnClose2'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClose2(v);
            }
        });
    }

    /**
     * Overrides must call this. The first call clears everything, and a second call throws
     * IllegalStateException.
     */
    @CallSuper
    @Override
    public void unbind() {
        BuyTicketDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest makes any later call fail at the check above.
        this.target = null;

        target.elGoodsListContains = null;
        target.sc_view = null;
        target.ll_item = null;
        target.tflTime = null;
        target.tflType = null;
        target.ivAdd = null;
        target.ivSubtract = null;
        target.etTicketNum = null;
        target.ivAdd2 = null;
        target.ivSubtract2 = null;
        target.etTicketNum2 = null;
        target.tvMaxWarn = null;
        target.llSeatImg = null;
        target.tvPayNeed = null;
        target.tvPayTicketNum = null;

        // Detaching the listeners stops these views from holding the anonymous classes that still
        // reference the dialog.
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        ivSubtractView.setOnClickListener(null);
        ivSubtractView = null;
        llSeatImgView.setOnClickListener(null);
        llSeatImgView = null;
        tvBuyNowView.setOnClickListener(null);
        tvBuyNowView = null;
        vCloseView.setOnClickListener(null);
        vCloseView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
