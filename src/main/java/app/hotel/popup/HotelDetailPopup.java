/*
 * Shows a drop-down popup with one row per stay date, each with its date, price and a shared
 * count, plus an optional coupon price line. The constructor sizes the window, and initViews
 * builds the views and adapter once. showDetails then opens the popup and refills, in place, the
 * same details list the HotelDetailAdapter was built on, then notifies the adapter.
 */
package app.hotel.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.adapter.hotel.HotelDetailAdapter;
import android.support.v7.widget.DividerItemDecoration;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1HotelDetail;
import com.bj.lexueying.alliance.bean.response.V1Stock;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotelDetailPopup extends PopupWindow {
    private Context context;
    private View rootView;
    private XRecyclerView recyclerView;
    private HotelDetailAdapter adapter;
    /**
     * Owned here but also given to the adapter, so it is cleared and refilled, never reassigned.
     */
    private List<V1HotelDetail> details = new ArrayList<>();
    private LinearLayout couponLayout;
    private TextView couponPriceView;

    public HotelDetailPopup(Context context, int height) {
        this.context = context;
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);//设置外面可以点击
        // Clipping is off so the window may extend past the screen bounds.
        setClippingEnabled(false);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setClippingEnabled(false);
        // A fully transparent background lets the inflated layout supply all of the visible look.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_hotel_order_detail, null);
        setContentView(rootView);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.xrv_hotel_detail);
        couponLayout = (LinearLayout) rootView.findViewById(R.id.ll_hotel_coupon_price);
        couponPriceView = (TextView) rootView.findViewById(R.id.tv_hotel_coupon_price);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
        // Both pull-to-refresh and load-more are turned off, so the list only shows what
        // showDetails supplies.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        adapter = new HotelDetailAdapter(context, details);
        recyclerView.setAdapter(adapter);
        // A tap on v_pop closes the popup.
        rootView.findViewById(R.id.v_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showDetails(View anchor, Map<Integer, V1Stock.Data> dataMap, String couponPrice, int hotelCheckNum) {
        // The popup opens before the rows are rebuilt; the new rows appear when
        // notifyDataSetChanged runs below.
        this.showAsDropDown(anchor);
        details.clear();
        if (dataMap != null) {
            // Looks entries up by index, so the map is expected to hold keys 0 to size()-1.
            // Example: with three entries, row 0 gets the checkin_date1 title and rows 1 and 2 get
            // checkin_date2.
            for (int i = 0; i < dataMap.size(); i++) {
                V1HotelDetail hotelDetail = new V1HotelDetail();
                V1Stock.Data ds = dataMap.get(i);
                if (i == 0) {
                    hotelDetail.hotelCheckDateTitle = context.getString(R.string.checkin_date1);
                } else {
                    hotelDetail.hotelCheckDateTitle = context.getString(R.string.checkin_date2);
                }
                hotelDetail.hotelCheckDate = ds.dateStr;
                // The same count goes on every row; only the date and price come from the map
                // entry.
                hotelDetail.hotelCheckNum = hotelCheckNum;
                hotelDetail.hotelCheckPrice = ds.showPrice;
                details.add(hotelDetail);
            }
        }
        adapter.notifyDataSetChanged();
        // A null or empty couponPrice hides the whole coupon line; otherwise the value is
        // formatted into tv_coupon_price.
        if (!TextUtils.isEmpty(couponPrice)) {
            couponLayout.setVisibility(View.VISIBLE);
            couponPriceView.setText(context.getString(R.string.tv_coupon_price, couponPrice));
        } else {
            couponLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }
}
