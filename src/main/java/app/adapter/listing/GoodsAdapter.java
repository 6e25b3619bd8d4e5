/*
 * Binds each GoodsItem to a recommended-product row. The row shows the image and title, a price
 * block that appears only for a positive price, a sold-count hint, and a struck-through former
 * price. A click opens the goods detail page by template and product id. Both branches of each
 * condition set the views they touch, so values from an earlier bind of the same row are
 * overwritten.
 */
package app.adapter.listing;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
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
 * 热卖推荐适配器
 */
public class GoodsAdapter extends BaseListAdapter<GoodsItem> {

    public GoodsAdapter(Context context, List<GoodsItem> dataList) {
        super(context, R.layout.item_like_recommend, dataList);
    }

    @Override
    public void convert(ViewHolder viewHolder, final GoodsItem item, int position) {
        SimpleDraweeView iv_product_icon = viewHolder.getView(R.id.iv_product_icon);
        iv_product_icon.setImageURI(item.image);
        viewHolder.setText(R.id.tv_product_title, CommonUtils.nullToEmpty(item.productName));
        float showPrice = item.showPrice;
        // A price of 0 or below hides the price, its label and the up-text together. For 99f,
        // String.valueOf gives "99.0", which is then passed to trimTrailingZeros.
        if (showPrice > 0){
            viewHolder.setVisible(R.id.tv_recommend_price1, true);
            viewHolder.setVisible(R.id.tv_recommend_price, true);
            viewHolder.setVisible(R.id.tv_recommend_up, true);
            viewHolder.setText(R.id.tv_recommend_price, StringUtils.trimTrailingZeros(String.valueOf(showPrice)));
        }else {
            viewHolder.setVisible(R.id.tv_recommend_price1, false);
            viewHolder.setVisible(R.id.tv_recommend_price, false);
            viewHolder.setVisible(R.id.tv_recommend_up, false);
        }
        // The up-text is set whether or not the price block is visible, so a hidden row still
        // carries the current item's text.
        viewHolder.setText(R.id.tv_recommend_up, CommonUtils.nullToEmpty(item.showText));
        TextView  tv_recommend_bought = viewHolder.getView(R.id.tv_recommend_bought);
        CommonUtils.setBugHint(context,item.saleNum,tv_recommend_bought);
        // The listener is replaced on every bind and captures the final item, so a click opens the
        // item bound now, not an earlier one.
        viewHolder.getView(R.id.ll_recommend_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.startGoodDetailByTemplate(context, item.templateId, item.productId);
            }
        });
        TextView tv_recommend_form_price = viewHolder.getView(R.id.tv_recommend_form_price);
        // crossPrice is a String here. It is formatted into the tv_coupon_price2 resource, and one
        // strikethrough span covers the whole result, from index 0 to its length.
        if (!TextUtils.isEmpty(item.crossPrice)) {
            String priceStr = context.getString(R.string.tv_coupon_price2, StringUtils.trimTrailingZeros(String.valueOf(item.crossPrice)));
            Spannable spanString = new SpannableString(priceStr);
            StrikethroughSpan span = new StrikethroughSpan();
            spanString.setSpan(span, 0, priceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_recommend_form_price.setText(spanString);
        }else {
            //设置价格显示，需要把cross_price 设置空
            tv_recommend_form_price.setText("");
        }
    }

}
