/*
 * Connects the room type activity's fields and click handlers to views in its layout, and undoes
 * that on unbind. The constructor finds each required view under the source and assigns it to the
 * matching activity field. For the order button and the three close controls it installs a
 * debouncing listener that forwards the click to the activity method. The views with listeners are
 * kept in fields so unbind can detach them after clearing every activity field. Unbind may run
 * only once.
 */
package com.bj.lexueying.alliance.ui.model.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.MyListView;
import com.youth.banner.Banner;

public class HotelRoomTypeActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value means the bindings were already
     * released.
     */
    private HotelRoomTypeActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can remove those listeners; the three
     * close views have no activity field of their own.
     */
    private View viewRoomTypeClose;
    private View viewHotelClose;
    private View viewHotelClose2;
    private View viewRoomTypeOrderNow;

    @UiThread
    public HotelRoomTypeActivity_ViewBinding(HotelRoomTypeActivity target) {
        // When no root is given, the activity window's decor view serves as the search root, so
        // every id must exist in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotelRoomTypeActivity_ViewBinding(final HotelRoomTypeActivity target, View source) {
        this.target = target;

        target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.sliderLayout, "field 'sliderLayout'", Banner.class);
        target.tv_product_banner_count = Utils.findRequiredViewAsType(source, R.id.tv_product_banner_count, "field 'tv_product_banner_count'", TextView.class);
        target.tvRoomTypeName = Utils.findRequiredViewAsType(source, R.id.tvRoomTypeName, "field 'tvRoomTypeName'", TextView.class);
        target.llRoomtypeHeight = Utils.findRequiredViewAsType(source, R.id.llRoomtypeHeight, "field 'llRoomtypeHeight'", LinearLayout.class);
        target.tvRoomtypeHeight = Utils.findRequiredViewAsType(source, R.id.tvRoomtypeHeight, "field 'tvRoomtypeHeight'", TextView.class);
        target.llRoomtypeArea = Utils.findRequiredViewAsType(source, R.id.llRoomtypeArea, "field 'llRoomtypeArea'", LinearLayout.class);
        target.tvRoomtypeArea = Utils.findRequiredViewAsType(source, R.id.tvRoomtypeArea, "field 'tvRoomtypeArea'", TextView.class);
        target.llRoomtypeBedadd = Utils.findRequiredViewAsType(source, R.id.llRoomtypeBedadd, "field 'llRoomtypeBedadd'", LinearLayout.class);
        target.tvRoomtypeBedadd = Utils.findRequiredViewAsType(source, R.id.tvRoomtypeBedadd, "field 'tvRoomtypeBedadd'", TextView.class);
        target.llRoomtypeBedtype = Utils.findRequiredViewAsType(source, R.id.llRoomtypeBedtype, "field 'llRoomtypeBedtype'", LinearLayout.class);
        target.tvRoomtypeBedtype = Utils.findRequiredViewAsType(source, R.id.tvRoomtypeBedtype, "field 'tvRoomtypeBedtype'", TextView.class);
        target.tvRoomtypeSmoke = Utils.findRequiredViewAsType(source, R.id.tvRoomtypeSmoke, "field 'tvRoomtypeSmoke'", TextView.class);
        target.llRoomtypeRemark = Utils.findRequiredViewAsType(source, R.id.llRoomtypeRemark, "field 'llRoomtypeRemark'", LinearLayout.class);
        target.tvRoomtypeRemark = Utils.findRequiredViewAsType(source, R.id.tvRoomtypeRemark, "field 'tvRoomtypeRemark'", TextView.class);
        target.tvRoomTypePrice = Utils.findRequiredViewAsType(source, R.id.tvRoomTypePrice, "field 'tvRoomTypePrice'", TextView.class);
        // The order button is looked up once and used both as the typed field and as the click
        // source; the description names both, so a missing view reports which binding failed.
        View view = Utils.findRequiredView(source, R.id.tvRoomTypeOrderNow, "field 'tvRoomTypeOrderNow' and method 'btnTvRoomTypeOrderNow'");
        target.tvRoomTypeOrderNow = Utils.castView(view, R.id.tvRoomTypeOrderNow, "field 'tvRoomTypeOrderNow'", TextView.class);
        viewRoomTypeOrderNow = view;
        // The library's debouncing listener drops repeat clicks that come in quick succession, so
        // a double tap does not reach the order method twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnTvRoomTypeOrderNow(v);
            }
        });
        target.llRoomTypeOrderNow = Utils.findRequiredViewAsType(source, R.id.llRoomTypeOrderNow, "field 'llRoomTypeOrderNow'", LinearLayout.class);
        target.tvRoomTypePriceUp = Utils.findRequiredViewAsType(source, R.id.tvRoomTypePriceUp, "field 'tvRoomTypePriceUp'", TextView.class);
        target.lv_hotel_content = Utils.findRequiredViewAsType(source, R.id.lv_hotel_content, "field 'lv_hotel_content'", MyListView.class);
        target.ll_hotel_content = Utils.findRequiredViewAsType(source, R.id.ll_hotel_content, "field 'll_hotel_content'", LinearLayout.class);
        target.llPersonInfo = Utils.findRequiredViewAsType(source, R.id.llPersonInfo, "field 'llPersonInfo'", LinearLayout.class);
        target.wvPersonInfo = Utils.findRequiredViewAsType(source, R.id.wvPersonInfo, "field 'wvPersonInfo'", WebView.class);
        target.llBuyKnow = Utils.findRequiredViewAsType(source, R.id.llBuyKnow, "field 'llBuyKnow'", LinearLayout.class);
        target.wvBuyKnow = Utils.findRequiredViewAsType(source, R.id.wvBuyKnow, "field 'wvBuyKnow'", WebView.class);
        target.v_hotel = Utils.findRequiredView(source, R.id.v_hotel, "field 'v_hotel'");
        // The close controls are looked up only as plain views for their listeners, with no cast
        // and no field.
        view = Utils.findRequiredView(source, R.id.ivRoomTypeClose, "method 'btnIvRoomTypeClose'");
        viewRoomTypeClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnIvRoomTypeClose(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_hotel_close, "method 'btnClose'");
        viewHotelClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClose(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_hotel_close, "method 'btnClose2'");
        viewHotelClose2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClose2(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HotelRoomTypeActivity target = this.target;
        // A second unbind throws because the first one already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sliderLayout = null;
        target.tv_product_banner_count = null;
        target.tvRoomTypeName = null;
        target.llRoomtypeHeight = null;
        target.tvRoomtypeHeight = null;
        target.llRoomtypeArea = null;
        target.tvRoomtypeArea = null;
        target.llRoomtypeBedadd = null;
        target.tvRoomtypeBedadd = null;
        target.llRoomtypeBedtype = null;
        target.tvRoomtypeBedtype = null;
        target.tvRoomtypeSmoke = null;
        target.llRoomtypeRemark = null;
        target.tvRoomtypeRemark = null;
        target.tvRoomTypePrice = null;
        target.tvRoomTypeOrderNow = null;
        target.llRoomTypeOrderNow = null;
        target.tvRoomTypePriceUp = null;
        target.lv_hotel_content = null;
        target.ll_hotel_content = null;
        target.llPersonInfo = null;
        target.wvPersonInfo = null;
        target.llBuyKnow = null;
        target.wvBuyKnow = null;
        target.v_hotel = null;

        // Removing the listeners drops the anonymous classes that hold the activity, and the view
        // fields are then nulled so that nothing here keeps the layout reachable.
        viewRoomTypeOrderNow.setOnClickListener(null);
        viewRoomTypeOrderNow = null;
        viewRoomTypeClose.setOnClickListener(null);
        viewRoomTypeClose = null;
        viewHotelClose.setOnClickListener(null);
        viewHotelClose = null;
        viewHotelClose2.setOnClickListener(null);
        viewHotelClose2 = null;
    }
}
