/*
 * Row delegate for OrderListData entries whose status string is "2". convert fills
 * item_order_2_btn with a striped background, the image, the formatted id and amount, the title,
 * the status, the order time, and two action buttons. The context from the constructor is used for
 * colour and string resource lookups.
 */
package com.bj.lexueying.alliance.adapter.order;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import logging.Logger;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.OrderListData;
import com.facebook.drawee.view.SimpleDraweeView;

import delegate.ItemViewDelegate;

import holder.ViewHolder;

public class OrderItem2Adapter implements ItemViewDelegate<OrderListData> {

    private static final String TAG = OrderItem2Adapter.class.getSimpleName();
    private Context context;

    public OrderItem2Adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_order_2_btn;
    }

    @Override
    public boolean isForViewType(OrderListData item, int position) {
        // Matches only the exact string "2". A null status throws NullPointerException here, and
        // text such as " 2" does not match.
        return item.getOrderStatus().equals("2");
    }

    @Override
    public void convert(ViewHolder viewHolder, OrderListData item, int position) {
        Logger.debug(TAG, "position " + position);
        LinearLayout llItemO = (LinearLayout) viewHolder.getView(R.id.llItemOrder2);
        // Parity striping: position 0 gets c_F6F5F4 and position 1 gets c_bg_FBFBFA. Setting it on
        // every bind keeps recycled views from carrying an old colour.
        if (position % 2 == 0) {
            llItemO.setBackgroundColor(ContextCompat.getColor(context, R.color.c_F6F5F4));
        } else {
            llItemO.setBackgroundColor(ContextCompat.getColor(context, R.color.c_bg_FBFBFA));
        }
        //1.显示图片
        SimpleDraweeView mSimpleDraweeView = (SimpleDraweeView) viewHolder.getView(R.id.sdvOrderImg);
        mSimpleDraweeView.setImageURI(item.getOrderImg());
        //订单号,金额,标题,状态
        viewHolder.setText(R.id.tvOrderID, String.format(context.getString(R.string.order_id), item.getOrderId()));
        viewHolder.setText(R.id.tvOrderLost, String.format(context.getString(R.string.lost), item.getOrderLost()));
        viewHolder.setText(R.id.tvOrderTtile, item.getOrderTitle());
        viewHolder.setText(R.id.tvOrderStatus, item.getOrderStatus());
        //时间
        viewHolder.setText(R.id.tvOrderTime, item.getOrderTime());


        TextView tvOrderBtn1 = (TextView) viewHolder.getView(R.id.tvOrderBtn1);
        // Both button listeners are replaced on every bind, so a recycled row drops its old
        // handlers. Their bodies are empty, so clicks on either button do nothing.
        tvOrderBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        TextView tvOrderBtn2 = (TextView) viewHolder.getView(R.id.tvOrderBtn2);
        tvOrderBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }
}
