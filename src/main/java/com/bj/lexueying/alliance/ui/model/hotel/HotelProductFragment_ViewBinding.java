/*
 * Binds the hotel product fragment's calendar views, package list, date list and three web-view
 * sections to the fragment's fields, on top of the fields that the base binding fills. The
 * constructor lets the base binding run first and then finds each view in the source. Unbind
 * clears these fields and then hands over to the base unbind, so the two classes act as one pair
 * and unbind may run only once.
 */
package com.bj.lexueying.alliance.ui.model.hotel;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.model.sql.BaseProductFragment_ViewBinding;
import com.bj.lexueying.alliance.view.MyRecycleListView;

public class HotelProductFragment_ViewBinding extends BaseProductFragment_ViewBinding {
    /**
     * Held only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    private HotelProductFragment target;

    @UiThread
    public HotelProductFragment_ViewBinding(HotelProductFragment target, View source) {
        // The base binding runs first, so the inherited fields are set before the hotel-specific
        // ones below.
        super(target, source);

        this.target = target;

        // Each lookup is required: a missing id or a view of another type makes the library throw
        // here rather than leave a null field.
        target.rlHotelCalendar = Utils.findRequiredViewAsType(source, R.id.rlHotelCalendar, "field 'rlHotelCalendar'", RelativeLayout.class);
        target.v_hotel_calendar = Utils.findRequiredView(source, R.id.v_hotel_calendar, "field 'v_hotel_calendar'");
        target.tv_hotel_calendar_hint = Utils.findRequiredViewAsType(source, R.id.tv_hotel_calendar_hint, "field 'tv_hotel_calendar_hint'", TextView.class);
        target.xrvHotelPackage = Utils.findRequiredViewAsType(source, R.id.xrvHotelPackage, "field 'xrvHotelPackage'", MyRecycleListView.class);
        target.wvBuyKnow = Utils.findRequiredViewAsType(source, R.id.wvBuyKnow, "field 'wvBuyKnow'", WebView.class);
        target.wvConsumeTip = Utils.findRequiredViewAsType(source, R.id.wvConsumeTip, "field 'wvConsumeTip'", WebView.class);
        target.wvPersonInfo = Utils.findRequiredViewAsType(source, R.id.wvPersonInfo, "field 'wvPersonInfo'", WebView.class);
        target.llBuyKnow = Utils.findRequiredViewAsType(source, R.id.llBuyKnow, "field 'llBuyKnow'", LinearLayout.class);
        target.llConsumeTip = Utils.findRequiredViewAsType(source, R.id.llConsumeTip, "field 'llConsumeTip'", LinearLayout.class);
        target.llPersonInfo = Utils.findRequiredViewAsType(source, R.id.llPersonInfo, "field 'llPersonInfo'", LinearLayout.class);
        target.rl_hotel_date = Utils.findRequiredViewAsType(source, R.id.rl_hotel_date, "field 'rl_hotel_date'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HotelProductFragment target = this.target;
        // A second unbind finds the target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlHotelCalendar = null;
        target.v_hotel_calendar = null;
        target.tv_hotel_calendar_hint = null;
        target.xrvHotelPackage = null;
        target.wvBuyKnow = null;
        target.wvConsumeTip = null;
        target.wvPersonInfo = null;
        target.llBuyKnow = null;
        target.llConsumeTip = null;
        target.llPersonInfo = null;
        target.rl_hotel_date = null;

        // Base fields are cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
