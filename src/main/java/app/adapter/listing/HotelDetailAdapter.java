/*
 * Lists the tags of one hotel package, showing each tag's name and content in a reused row. A
 * single expanded flag decides whether two extra views in every row are shown or gone.
 */
package app.adapter.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.utils.CommonUtils;

import java.util.List;

/**
 * 酒店适配器
 */

public class HotelDetailAdapter extends BaseAdapter{

    private List<V1ProductHotel.Data.Package.Tag> tabs;
    private LayoutInflater inflater;
    private V1ProductHotel.Data.Package data;
    private boolean expanded;
    private Context context;

    /**
     * data must not be null, since its tabs are read at once. The tab list is held, not copied.
     */
    public HotelDetailAdapter(V1ProductHotel.Data.Package data, Context context) {
        this.data = data;
        tabs = data.tabs;//套餐tab签
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null tab list counts as empty, so the list shows no rows instead of failing in getItem
        // or getView.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. Because a recycled row keeps its old
        // state, visibility and both texts are set on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hotel_room_type, parent, false);
        }

        View v1 = convertView.findViewById(R.id.v_hotel_room1);
        View v2 = convertView.findViewById(R.id.v_hotel_room2);
        if (expanded) {
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
        } else {
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        }

        TextView tv1 = (TextView) convertView.findViewById(R.id.tv_hotel_room1);
        TextView tv2 = (TextView) convertView.findViewById(R.id.tv_hotel_room2);
        tv1.setText(CommonUtils.nullToEmpty(tabs.get(position).tabName));
        tv2.setText(CommonUtils.nullToEmpty(tabs.get(position).content));

        return convertView;
    }

    /**
     * Only stores the flag. Rows already on screen change only when getView runs again, for
     * example after notifyDataSetChanged.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
