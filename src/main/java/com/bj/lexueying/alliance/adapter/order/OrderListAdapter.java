/*
 * Adapter for lists of V1Orders.Data.Order, built on OrderListContract, which starts from the
 * given data and draws rows through the delegate registered below.
 */
package com.bj.lexueying.alliance.adapter.order;

import android.content.Context;

import contract.OrderListContract;

import com.bj.lexueying.alliance.bean.response.V1Orders;

import java.util.List;

public class OrderListAdapter extends OrderListContract<V1Orders.Data.Order> {


    public OrderListAdapter(Context context, List<V1Orders.Data.Order> alreadyData) {
        super(context, alreadyData);
        // OrderItem0Adapter is the only delegate added, so only orders with status 0 have a
        // matching row type.
        addItemViewDelegate(new OrderItem0Adapter(context));
    }

}
