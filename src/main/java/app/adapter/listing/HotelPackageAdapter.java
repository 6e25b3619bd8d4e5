/*
 * Binds each hotel package to a card holding two nested lists. One is a RoomAdapter list of rooms
 * with price and booking controls. The other is a HotelDetailAdapter list of package tags, which
 * the arrow, the header or a tap on any tag can hide or show. The per-position toggle state lives
 * in expandedStates and is reset each time a card is bound. RoomAdapter is an inner class, so its
 * booking and detail actions read the outer adapter's goods fields and its HotelListener, which
 * must be set before a room is tapped.
 */
package app.adapter.listing;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseListAdapter;
import holder.ViewHolder;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.ui.model.hotel.HotelRoomTypeActivity;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.view.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店房间适配器
 */
public class HotelPackageAdapter extends BaseListAdapter<V1ProductHotel.Data.Package> {

    /**
     * Keyed by list position. true means the tag list is hidden and the down arrow shown; false
     * means the list is visible with the up arrow.
     */
    private Map<Integer, Boolean> expandedStates;//展开状态
    private Context context;
    /**
     * Supplies the chosen check-in date and receives a room choice when no date is set yet.
     * RoomAdapter dereferences it without a null check.
     */
    public HotelListener listener;//获取入住时间接口
    private String goodsId;
    private String orderCloseTime;
    private String goodsTitle;
    private V1ProductHotel.Data hotelData;
    private String goodsSubTitle;

    /**
     * layResId is handed to BaseListAdapter as the card layout. The goods fields and hotelData are
     * kept only to be passed on by RoomAdapter when booking or opening a room.
     */
    public HotelPackageAdapter(Context context, int layResId, List<V1ProductHotel.Data.Package> dataList, String goodsId, String goodsTitle, String orderCloseTime, V1ProductHotel.Data hotelData, String goodsSubTitle) {
        super(context, layResId, dataList);
        this.context = context;
        expandedStates = new HashMap<Integer, Boolean>();
        this.goodsId = goodsId;
        this.goodsTitle = goodsTitle;
        this.goodsSubTitle = goodsSubTitle;
        this.orderCloseTime = orderCloseTime;
        this.hotelData = hotelData;
    }

    @Override
    public void convert(ViewHolder viewHolder, final V1ProductHotel.Data.Package item, final int position) {
        // Rebinding a card resets its state to shown, matching the VISIBLE list and up arrow set
        // below. A card scrolled away and back therefore opens again.
        expandedStates.put(position, false);
        viewHolder.setText(R.id.tvHotelPackageName, item.packageName);
        final MyListView roomList = (MyListView) viewHolder.getView(R.id.mlvHotelPackagePrice);
        // New nested adapters are made on each bind, so a reused card shows this package's rooms
        // and tags rather than the previous item's.
        RoomAdapter adapter = new RoomAdapter(item, context);
        roomList.setAdapter(adapter);
        final MyListView listView = (MyListView) viewHolder.getView(R.id.lv_hotel_content);
        HotelDetailAdapter adapter2 = new HotelDetailAdapter(item, context);
        listView.setAdapter(adapter2);
        final ImageView ivHotelPackageArrow = (ImageView) viewHolder.getView(R.id.ivHotelPackageArrow);
        listView.setVisibility(View.VISIBLE);
        ivHotelPackageArrow.setImageResource(R.mipmap.btn_hotel_moreup_nor);

        //点击展开更多
        ivHotelPackageArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxing is safe because convert stored a value for this position first. A click
                // flips the state: from false the list is hidden, the state becomes true and the
                // arrow turns down.
                if (expandedStates.get(position)) {
                    listView.setVisibility(View.VISIBLE);
                    expandedStates.put(position, false);
                    ivHotelPackageArrow.setImageResource(R.mipmap.btn_hotel_moreup_nor);
                } else {
                    listView.setVisibility(View.GONE);
                    expandedStates.put(position, true);
                    ivHotelPackageArrow.setImageResource(R.mipmap.btn_hotel_moredown_nor);
                }
            }
        });

        // Tapping the header performs the same toggle as the arrow, so both controls share one
        // state per position.
        viewHolder.getView(R.id.llHotelPackage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandedStates.get(position)) {
                    listView.setVisibility(View.VISIBLE);
                    expandedStates.put(position, false);
                    ivHotelPackageArrow.setImageResource(R.mipmap.btn_hotel_moreup_nor);
                } else {
                    listView.setVisibility(View.GONE);
                    expandedStates.put(position, true);
                    ivHotelPackageArrow.setImageResource(R.mipmap.btn_hotel_moredown_nor);
                }
            }
        });

        // Picking any tag collapses the tag list and records it as hidden. The tapped itemPosition
        // is not used.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                listView.setVisibility(View.GONE);
                expandedStates.put(position, true);
                ivHotelPackageArrow.setImageResource(R.mipmap.btn_hotel_moredown_nor);
            }
        });
    }

    /**
     * 设置接口
     * @param listener HotelListener
     */
    public void setListener(HotelListener listener) {
        this.listener = listener;
    }

    /**
     * 获取入住时间
     */
    public interface HotelListener {
        /**
         * Read at booking time and when a room's details are opened. An empty or null result makes
         * bookRoom call onRoomSelected instead of opening the order.
         */
        String getCheckinDate();
        void onRoomSelected(String packageId, String roomId, int scheId);
    }

    /**
     * Non-static inner adapter for one package's rooms. It reads the outer listener, goods id,
     * titles, close time and hotelData.
     */
    public class RoomAdapter extends BaseAdapter {

        private List<V1ProductHotel.Data.Package.RoomList> rooms;
        private LayoutInflater inflater;
        private V1ProductHotel.Data.Package data;
        private Context context;

        public RoomAdapter(V1ProductHotel.Data.Package data, Context context) {
            this.data = data;
            // rooms is the same list object as data.roomList, so an index into either refers to
            // the same room.
            rooms = data.roomList;//房间数据列表
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {//产品行数
            return rooms == null ? 0 : rooms.size();
        }

        @Override
        public Object getItem(int position) {//行数据
            return rooms.get(position);
        }

        @Override
        public long getItemId(int position) {//第几项
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_hotel_package_price, parent, false);
            }
            View view = convertView.findViewById(R.id.v_hotel_line);
            // The divider under a row is hidden only for the last room. For example, with 3 rooms
            // only position 2 has no line.
            if (position == rooms.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            TextView tvHotelRoomName = (TextView) convertView.findViewById(R.id.tvHotelRoomName);
            tvHotelRoomName.setText(rooms.get(position).roomName);//房间名

            TextView tvHotelRoomPrice = (TextView) convertView.findViewById(R.id.tvHotelRoomPrice);//销售价格

            TextView tvHoteRoomPreOrder = (TextView) convertView.findViewById(R.id.tvHoteRoomPreOrder);//预订按钮

            TextView tvUp = (TextView) convertView.findViewById(R.id.tvUp);//加价描述
            TextView tvYuan = (TextView) convertView.findViewById(R.id.tvYuan);//元
            // status is captured per bind. 0 shows the gray sold-out button with price and up-text
            // cleared and the yuan label gone. 1 shows the red book button with price, up-text and
            // the yuan label.
            final int status = rooms.get(position).status;//房间状态
            if (status == 0) {//售罄
                tvHoteRoomPreOrder.setBackgroundResource(R.drawable.btn_gray_half_circle_selector);
                tvHoteRoomPreOrder.setText(context.getString(R.string.sellout2));
                tvHotelRoomPrice.setText("");
                tvUp.setText("");
                tvYuan.setVisibility(View.GONE);
            } else if (status == 1) {//预订
                tvHoteRoomPreOrder.setBackgroundResource(R.drawable.btn_red_half_circle_selector);
                tvHoteRoomPreOrder.setText(context.getString(R.string.book));
                tvHotelRoomPrice.setText(rooms.get(position).showPrice);
                tvUp.setText(rooms.get(position).showText);
                tvYuan.setVisibility(View.VISIBLE);
            }

            LinearLayout llHotelRoomPrice = (LinearLayout) convertView.findViewById(R.id.llHotelRoomPrice);
            // The price area and the book button both route to bookRoom with the status bound
            // here, so taps on a sold-out row do nothing.
            llHotelRoomPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bookRoom(status, position);//点击销售价格直接预订
                }
            });

            tvHoteRoomPreOrder.setOnClickListener(new View.OnClickListener() {//点击预订
                @Override
                public void onClick(View v) {
                    bookRoom(status, position);
                }
            });

            // Tapping the room name opens the room detail screen whatever the room's status.
            LinearLayout llHotelRoomName = (LinearLayout) convertView.findViewById(R.id.llHotelRoomName);
            llHotelRoomName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRoomDetail(position);
                }
            });
            return convertView;
        }

        /**
         * Status 0 returns at once. For 1, a non-empty check-in date opens the hotel order with
         * this room's id and schedule id; otherwise the host is told through onRoomSelected.
         * listener must be non-null for status 1.
         */
        private void bookRoom(int status, int position) {
            if (status == 0) {//售罄
                return;
            } else if (status == 1) {//预订
                if (!TextUtils.isEmpty(listener.getCheckinDate())) {//入住时间不为空
                    NavigationHelper.startHotelOrder(context, hotelData, data, goodsTitle, goodsId, data.roomList.get(position).roomId, data.roomList.get(position).scheId, listener.getCheckinDate(), orderCloseTime, goodsSubTitle);
                } else {
                    listener.onRoomSelected(data.packageId, rooms.get(position).roomId, rooms.get(position).scheId);
                }
            }

        }

        /**
         * Passes the package, the room, the goods fields, the ids and the current check-in date
         * (which may be empty) to HotelRoomTypeActivity. The extras use plain string keys, so any
         * renamed key must match wherever it is read.
         */
        private void openRoomDetail(int position) {//房间详情
            Intent intent = new Intent(context, HotelRoomTypeActivity.class);
            intent.putExtra("package_data", data);
            intent.putExtra("room_info", rooms.get(position));
            intent.putExtra("goods_title", goodsTitle);
            intent.putExtra("goods_sub_title", goodsSubTitle);
            intent.putExtra("goods_id", goodsId);
            intent.putExtra("room_id", data.roomList.get(position).roomId);
            intent.putExtra("scheId", data.roomList.get(position).scheId);
            intent.putExtra("checkin_date", listener.getCheckinDate());
            intent.putExtra("order_close_time", orderCloseTime);
            intent.putExtra("package_id", data.packageId);
            intent.putExtra("V1ProductHotel", hotelData);
            context.startActivity(intent);
        }
    }
}
