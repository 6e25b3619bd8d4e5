/*
 * Binds each commission detail row with the package name, a cross price, the distribution price
 * and two commission amounts. All four amounts are formatted through the same tv_coupon_price2
 * string resource.
 */
package distribution;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1DistProductList;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.bj.lexueying.alliance.utils.UiTools;

import base.BaseListAdapter;
import holder.ViewHolder;

import java.util.List;

public class CommissionAdapter extends BaseListAdapter<V1DistProductList.CommissionDetail> {

    public CommissionAdapter(Context context, List<V1DistProductList.CommissionDetail> datas) {
        super(context, R.layout.item_dist_poster_detail, datas);
    }

    @Override
    public void convert(ViewHolder holder, V1DistProductList.CommissionDetail data, int position) {
        holder.setText(R.id.tv_dist_t_title, CommonUtils.nullToEmpty(data.packageName));
        TextView textView = (TextView) holder.getView(R.id.tv_dist_t_price);
        // A missing cross price makes the view INVISIBLE rather than GONE, so it still keeps its
        // space in the row layout.
        if (!TextUtils.isEmpty(data.crossPrice)) {
            textView.setVisibility(View.VISIBLE);
            // The price is turned into a string and its trailing zeros are trimmed before it goes
            // into the price format. The formatted text is then handed to
            // UiTools.setStrikethroughText instead of being set directly.
            String showPrice = context.getString(R.string.tv_coupon_price2, StringUtils.trimTrailingZeros(String.valueOf(data.crossPrice)));
            UiTools.setStrikethroughText(showPrice, textView);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
        TextView textView2 = (TextView) holder.getView(R.id.tv_dist_t_price2);
        if (!TextUtils.isEmpty(data.distPrice)) {
            String showPrice2 = context.getString(R.string.tv_coupon_price2, StringUtils.trimTrailingZeros(String.valueOf(data.distPrice)));
            textView2.setText(showPrice2);
        } else {
            // Empty text is set explicitly because a reused row view would otherwise keep the
            // previous item's price.
            textView2.setText("");
        }
        // Commission values are not trimmed like the prices are; a null value becomes an empty
        // string before formatting.
        holder.setText(R.id.tv_dist_t_df, context.getString(R.string.tv_coupon_price2,
                CommonUtils.nullToEmpty(data.shopCommission)));
        holder.setText(R.id.tv_dist_t_mf, context.getString(R.string.tv_coupon_price2,
                CommonUtils.nullToEmpty(data.followerCommission)));
    }
}
