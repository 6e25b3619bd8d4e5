/*
 * Row delegate for V1Orders orders whose numeric status is 0. The list calls isForViewType to pick
 * it, then convert fills item_order_0_btn with a striped background, the image, the formatted
 * order id and price, the title and the raw status number. The stored context serves the colour
 * and string lookups in convert.
 */
package com.bj.lexueying.alliance.adapter.order;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import logging.Logger;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Orders;
import com.facebook.drawee.view.SimpleDraweeView;

import delegate.ItemViewDelegate;

import holder.ViewHolder;

public class OrderItem0Adapter implements ItemViewDelegate<V1Orders.Data.Order> {

    private static final String TAG = OrderItem0Adapter.class.getSimpleName();


    private Context context;

    public OrderItem0Adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_order_0_btn;
    }

    @Override
    public boolean isForViewType(V1Orders.Data.Order item, int position) {
        // Only status 0 matches; orders with any other status need another registered delegate.
        return item.status == 0;
    }

    @Override
    public void convert(ViewHolder viewHolder, final V1Orders.Data.Order item, int position) {
        Logger.debug(TAG, "position " + position);
        LinearLayout llItemO = (LinearLayout) viewHolder.getView(R.id.llItemOrderO);
        // Striping by parity: positions 0, 2 and 4 get c_F6F5F4, and position 3 gets c_bg_FBFBFA.
        // The colour is set on every bind, so a recycled row never keeps the previous row's
        // background.
        if (position % 2 == 0) {
            llItemO.setBackgroundColor(ContextCompat.getColor(context, R.color.c_F6F5F4));
        } else {
            llItemO.setBackgroundColor(ContextCompat.getColor(context, R.color.c_bg_FBFBFA));
        }

        //1.显示图片
        SimpleDraweeView mSimpleDraweeView = (SimpleDraweeView) viewHolder.getView(R.id.sdvOrderImg);

        mSimpleDraweeView.setImageURI(item.image);

        //订单号,金额,标题,状态
        viewHolder.setText(R.id.tvOrderID, String.format(context.getString(R.string.order_id), item.orderId));
        viewHolder.setText(R.id.tvOrderLost, String.format(context.getString(R.string.lost), item.showPrice));
        viewHolder.setText(R.id.tvOrderTtile, item.productName);
        // Appending "" turns the int into text, so status 0 is shown as "0".
        viewHolder.setText(R.id.tvOrderStatus, item.status + "");


    }

}
