/*
 * Connects HotelOrderActivity's fields and click handlers to views found by id, layered on
 * ConfirmOrderBaseActivity_ViewBinding. Construction calls the parent first with the same target
 * and root, then binds this class's views. unbind clears this class's fields and listeners before
 * handing over to the parent, which reverses that order. Each view that gets a click listener is
 * kept in a field so the listener can be removed later, and a second unbind throws.
 */
package com.bj.lexueying.alliance.ui.model.hotel;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.model.yczl2chidpark.ConfirmOrderBaseActivity_ViewBinding;
import com.bj.lexueying.alliance.view.CheckableRelativeLayout;
import com.bj.lexueying.alliance.view.MyListView;

public class HotelOrderActivity_ViewBinding extends ConfirmOrderBaseActivity_ViewBinding {
    /**
     * Nulled at the start of unbind, so a later unbind finds it null and fails.
     */
    private HotelOrderActivity target;

    /**
     * One field per view given a click listener; unbind resets each listener to null and then
     * clears the field.
     */
    private View viewIvAdd;
    private View viewIvSubtract;
    private View viewTvObtainCode;
    private View viewIvCommonTitleBack;
    private View viewTvHOSubmitOrder;
    private View viewTvHOCheckInAgain;
    private View viewLlOrderDetail;

    @UiThread
    public HotelOrderActivity_ViewBinding(HotelOrderActivity target) {
        // When no root is given, lookups search the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotelOrderActivity_ViewBinding(final HotelOrderActivity target, View source) {
        // The parent binding runs before any of this class's lookups, with the same target and
        // root.
        super(target, source);
        this.target = target;

        View view;
        target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
        // For a view that is both a field and a click target, the view is found once, cast for the
        // field and reused for the listener. The description names both bindings, so a missing id
        // reports what needed it.
        view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'btnIvAdd'");
        target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        viewIvAdd = view;
        // The debouncing listener ignores further clicks in the same frame, so a rapid double tap
        // on ivAdd calls btnIvAdd once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnIvAdd(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSubtract, "field 'ivSubtract' and method 'btnIvSubtract'");
        target.ivSubtract = Utils.castView(view, R.id.ivSubtract, "field 'ivSubtract'", ImageView.class);
        viewIvSubtract = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnIvSubtract(v);
            }
        });
        target.tvTicketNum = Utils.findRequiredViewAsType(source, R.id.tvTicketNum, "field 'tvTicketNum'", TextView.class);
        target.mlvCheckInPerson = Utils.findRequiredViewAsType(source, R.id.mlvCheckInPerson, "field 'mlvCheckInPerson'", MyListView.class);
        target.mlvCheckInDate = Utils.findRequiredViewAsType(source, R.id.mlvCheckInDate, "field 'mlvCheckInDate'", MyListView.class);
        // The handler name btnTvObtianCode must match the activity's method exactly as spelled.
        view = Utils.findRequiredView(source, R.id.tvObtainCode, "field 'tvObtainCode' and method 'btnTvObtianCode'");
        target.tvObtainCode = Utils.castView(view, R.id.tvObtainCode, "field 'tvObtainCode'", TextView.class);
        viewTvObtainCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnTvObtianCode(v);
            }
        });
        target.llHOCode = Utils.findRequiredViewAsType(source, R.id.llHOCode, "field 'llHOCode'", LinearLayout.class);
        // Bound as a plain View, so no cast or type check applies to v_order_code2.
        target.v_order_code2 = Utils.findRequiredView(source, R.id.v_order_code2, "field 'v_order_code2'");
        target.tvHOTitle = Utils.findRequiredViewAsType(source, R.id.tvHOTitle, "field 'tvHOTitle'", TextView.class);
        target.tvHORoomType = Utils.findRequiredViewAsType(source, R.id.tvHORoomType, "field 'tvHORoomType'", TextView.class);
        target.tvHORoomTypeContext = Utils.findRequiredViewAsType(source, R.id.tvHORoomTypeContext, "field 'tvHORoomTypeContext'", TextView.class);
        target.tvHOTripDate = Utils.findRequiredViewAsType(source, R.id.tvHOTripDate, "field 'tvHOTripDate'", TextView.class);
        target.tvHOCheckInDate = Utils.findRequiredViewAsType(source, R.id.tvHOCheckInDate, "field 'tvHOCheckInDate'", TextView.class);
        target.etHOPhone = Utils.findRequiredViewAsType(source, R.id.etHOPhone, "field 'etHOPhone'", EditText.class);
        target.etHOCode = Utils.findRequiredViewAsType(source, R.id.etHOCode, "field 'etHOCode'", EditText.class);
        target.etHONote = Utils.findRequiredViewAsType(source, R.id.etHONote, "field 'etHONote'", EditText.class);
        target.crlAlipay = Utils.findRequiredViewAsType(source, R.id.crlAlipay, "field 'crlAlipay'", CheckableRelativeLayout.class);
        target.crlUnion = Utils.findRequiredViewAsType(source, R.id.crlUnion, "field 'crlUnion'", CheckableRelativeLayout.class);
        target.crlWebChat = Utils.findRequiredViewAsType(source, R.id.crlWebChat, "field 'crlWebChat'", CheckableRelativeLayout.class);
        target.tvOrderCloseTime = Utils.findRequiredViewAsType(source, R.id.tvOrderCloseTime, "field 'tvOrderCloseTime'", TextView.class);
        target.iv_order_detail = Utils.findRequiredViewAsType(source, R.id.iv_order_detail, "field 'iv_order_detail'", ImageView.class);
        target.ll_order_item = Utils.findRequiredViewAsType(source, R.id.ll_order_item, "field 'll_order_item'", LinearLayout.class);
        target.rl_hotel_type = Utils.findRequiredViewAsType(source, R.id.rl_hotel_type, "field 'rl_hotel_type'", RecyclerView.class);
        target.sv_hotel_item = Utils.findRequiredViewAsType(source, R.id.sv_hotel_item, "field 'sv_hotel_item'", ScrollView.class);
        // The next four views are click targets only: the activity gets no field for them, and the
        // binding holds the only reference.
        view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
        viewIvCommonTitleBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnIvCommonTitleBack(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvHOSubmitOrder, "method 'btnTvHOSubmitOrder'");
        viewTvHOSubmitOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnTvHOSubmitOrder(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvHOCheckInAgain, "method 'btnTvHOCheckInAgain'");
        viewTvHOCheckInAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnTvHOCheckInAgain(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_order_detail, "method 'showOrderDetail'");
        viewLlOrderDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showOrderDetail(v);
            }
        });
    }

    @Override
    public void unbind() {
        HotelOrderActivity target = this.target;
        // Fails fast on a second call instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor assigned, in the same order they were bound.
        target.tvCommonTitle = null;
        target.ivAdd = null;
        target.ivSubtract = null;
        target.tvTicketNum = null;
        target.mlvCheckInPerson = null;
        target.mlvCheckInDate = null;
        target.tvObtainCode = null;
        target.llHOCode = null;
        target.v_order_code2 = null;
        target.tvHOTitle = null;
        target.tvHORoomType = null;
        target.tvHORoomTypeContext = null;
        target.tvHOTripDate = null;
        target.tvHOCheckInDate = null;
        target.etHOPhone = null;
        target.etHOCode = null;
        target.etHONote = null;
        target.crlAlipay = null;
        target.crlUnion = null;
        target.crlWebChat = null;
        target.tvOrderCloseTime = null;
        target.iv_order_detail = null;
        target.ll_order_item = null;
        target.rl_hotel_type = null;
        target.sv_hotel_item = null;

        // Each stored click view loses its listener, which references the target, before its field
        // is dropped.
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
        viewIvSubtract.setOnClickListener(null);
        viewIvSubtract = null;
        viewTvObtainCode.setOnClickListener(null);
        viewTvObtainCode = null;
        viewIvCommonTitleBack.setOnClickListener(null);
        viewIvCommonTitleBack = null;
        viewTvHOSubmitOrder.setOnClickListener(null);
        viewTvHOSubmitOrder = null;
        viewTvHOCheckInAgain.setOnClickListener(null);
        viewTvHOCheckInAgain = null;
        viewLlOrderDetail.setOnClickListener(null);
        viewLlOrderDetail = null;

        // The parent is unbound last, after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
