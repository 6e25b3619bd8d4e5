/*
 * Binds each distributable goods entry into a list row showing its image, name, optional price,
 * sales hint and commission hint. It also wires two taps: the whole row opens the goods detail for
 * the item, and the poster button opens the poster screen by product id. convert sets the divider
 * state first, then hands all field binding to bindItem.
 */
package app.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import base.BaseListAdapter;
import holder.ViewHolder;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.GoodsItem;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 商品分销adapter
 */
public class DistributionGoodsAdapter extends BaseListAdapter<GoodsItem> {

    public DistributionGoodsAdapter(Context c, List<GoodsItem> item) {
        super(c, R.layout.item_product_a_dist, item);
    }

    @Override
    public void convert(ViewHolder h, final GoodsItem item, int position) {
        // The item is compared by reference against the final element of the data list, so only
        // the last row hides its divider. The same object listed twice would hide the divider in
        // both of its rows.
        if (item == getDatas().get(getDatas().size() - 1))
            h.setVisible(R.id.v_product_line, false);
        else
            h.setVisible(R.id.v_product_line, true);
        bindItem(h, item);
        // Listeners are set again on every bind, so a recycled row always acts on the item it
        // currently shows. That item is captured through the final parameter.
        h.getView(R.id.ll_dist_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击item
                NavigationHelper.startGoodDetailItem(context, item);
            }
        });
        h.getView(R.id.tv_dist_bill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击海报
                NavigationHelper.startDiskPoster(context, item.productId);
            }
        });
    }

    /**
     * A showPrice of 0 or less hides the price view. A positive value is turned into text, passed
     * through trimTrailingZeros, given showText as a suffix after nullToEmpty, and then placed
     * into the R.string.lost format.
     */
    private void bindItem(ViewHolder h, GoodsItem item) {
        ((SimpleDraweeView) h.getView(R.id.iv_product_icon)).setImageURI(item.image);
        h.setText(R.id.tv_product_title, CommonUtils.nullToEmpty(item.productName));
        float showPrice = item.showPrice;
        if (showPrice > 0) {
            h.setVisible(R.id.tv_dist_p_price, true);
            String easyPrice = StringUtils.trimTrailingZeros(String.valueOf(showPrice)) + CommonUtils.nullToEmpty(item.showText);
            h.setText(R.id.tv_dist_p_price, context.getString(R.string.lost, easyPrice));
        } else {
            h.setVisible(R.id.tv_dist_p_price, false);
        }
        TextView tvBought = (TextView) h.getView(R.id.tv_dist_bought);
        // The sales and commission hints are formatted by CommonUtils helpers that write straight
        // into the TextViews passed to them.
        CommonUtils.setBugHint(context, item.saleNum, tvBought);
        TextView tvProfit = (TextView) h.getView(R.id.tv_dist_income);
        CommonUtils.setResourceHint(R.string.tv_poster3, item.commissionDesc, tvProfit, item.firstCid, false);
    }

}
