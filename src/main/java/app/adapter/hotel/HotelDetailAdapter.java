/*
 * Binds each check-in entry of a hotel order into a row showing its title, its date text and a
 * price line.
 */
package app.adapter.hotel;

import android.content.Context;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1HotelDetail;
import com.bj.lexueying.alliance.utils.CommonUtils;

import base.BaseListAdapter;
import holder.ViewHolder;

import java.util.List;

public class HotelDetailAdapter extends BaseListAdapter<V1HotelDetail>{


    public HotelDetailAdapter(Context context, List<V1HotelDetail> datas) {
        super(context, R.layout.item_hotel_order_detail, datas);
    }

    @Override
    public void convert(ViewHolder helper, V1HotelDetail item, int position) {
        helper.setText(R.id.tv_hotel_title, CommonUtils.nullToEmpty(item.hotelCheckDateTitle));
        helper.setText(R.id.tv_hotel_time, CommonUtils.nullToEmpty(item.hotelCheckDate));
        // The per_price string is filled with the price text and the count as text, and a null
        // price is shown as empty.
        helper.setText(R.id.tv_hotel_price, context.getString(R.string.per_price,
                CommonUtils.nullToEmpty(item.hotelCheckPrice), String.valueOf(item.hotelCheckNum)));
    }
}
