/*
 * Binds the user's order list. Each row shows the product image, the formatted order number, the
 * title, a status text picked by status code, the creation time, the price and the commission,
 * plus a commission-rule label chosen by commissionType. Tapping the commission amount opens one
 * of two rule hint dialogs through NavigationHelper, using the Activity kept from the constructor.
 */
package app.adapter.listing;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Orders;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import logging.Logger;
import base.BaseListAdapter;
import holder.ViewHolder;

import java.util.List;

/**
 * 我的订单
 *
 */
public class OrderAdapter extends BaseListAdapter<V1Orders.Data.Order> {

    private final static String TAG = OrderAdapter.class.getSimpleName();

    private Activity activity;

    public OrderAdapter(Activity context, int layoutId, List<V1Orders.Data.Order> datas) {
        super(context, layoutId, datas);
        this.activity = context;
    }

    @Override
    public void convert(ViewHolder helper, final V1Orders.Data.Order order, int position) {

        Logger.debug(TAG, "position " + position);
        //隐藏最后一条间隔线
        if(getDatas().size() - 1 == position){
            helper.setVisible(R.id.v_order_line,false);
        }else{
            helper.setVisible(R.id.v_order_line,true);
        }

        SimpleDraweeView orderImage = (SimpleDraweeView) helper.getView(R.id.sdvOrderImg);
        orderImage.setImageURI(order.image);
        final String orderId = String.format(activity.getString(R.string.order_id), order.orderSn);
        helper.setText(R.id.tvOrderID, orderId);
        helper.setText(R.id.tvOrderTtile, order.productName);
        // Only codes 1 to 5 set a status text, and any other code writes nothing here.
        switch (order.status) {
            case 1:
                helper.setText(R.id.tvOrderStatus, context.getString(R.string.tv_poster25));
                break;
            case 2:
                helper.setText(R.id.tvOrderStatus, context.getString(R.string.tv_order_t2));
                break;
            case 3:
                helper.setText(R.id.tvOrderStatus, context.getString(R.string.tv_poster27));
                break;
            case 4:
                helper.setText(R.id.tvOrderStatus, context.getString(R.string.tv_order_t3));
                break;
            case 5:
                helper.setText(R.id.tvOrderStatus, context.getString(R.string.tv_poster26));
                break;
        }
        helper.setText(R.id.tvOrderTime, activity.getString(R.string.tv_order_t5,
                CommonUtils.nullToEmpty(order.createTime)));
        String showPrice = order.showPrice;
        // The price is shown only when showPrice is non-empty. Its trailing zeros are trimmed
        // first, and the result is placed into the lost format string.
        if(!TextUtils.isEmpty(showPrice)){
            helper.setVisible(R.id.tv_order_price,true);
            String price = StringUtils.trimTrailingZeros(String.valueOf(showPrice));
            helper.setText(R.id.tv_order_price,context.getString(R.string.lost,price));
        }else{
            helper.setVisible(R.id.tv_order_price,false);
        }

        //佣金
        if(!TextUtils.isEmpty(order.commission)){
            helper.setVisible(R.id.tv_order_rule_p,true);
            helper.setText(R.id.tv_order_rule_p,StringUtils.trimTrailingZeros(order.commission));
        }else{
            helper.setVisible(R.id.tv_order_rule_p,false);
        }


        // Status 5 hides the whole rule block. For any other status, commissionType 1 or 2 picks
        // the rule label, and any other type hides the label but keeps the block visible.
        if(order.status != 5){
            helper.setVisible(R.id.ll_order_rule,true);
            if(order.commissionType ==1){
                helper.setVisible(R.id.tv_order_rule,true);
                helper.setText(R.id.tv_order_rule,context.getString(R.string.tv_poster4));
                
            }else if(order.commissionType ==2){
                helper.setVisible(R.id.tv_order_rule,true);
                helper.setText(R.id.tv_order_rule,context.getString(R.string.tv_poster5));
                
            }else {
                helper.setVisible(R.id.tv_order_rule,false);
            }
        }else{
            helper.setVisible(R.id.ll_order_rule,false);
        }

        // The listener is set on every bind and reads the order captured for this bind, so the
        // dialog always matches the row's current order. Types other than 1 and 2 make the tap do
        // nothing.
        helper.getView(R.id.tv_order_rule_p).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(order.commissionType ==1){
                    NavigationHelper.showDiskRuleHint2(activity);
                }else if(order.commissionType ==2){
                    NavigationHelper.showDiskRuleHint5(activity);
                }

            }
        });


    }


}
