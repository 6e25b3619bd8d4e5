/*
 * Binds product cards for a goods listing: image, title, optional subtitle, address and date,
 * price, display text, tags, discount badge, sales count and coupon line. convert sets every part
 * on each bind and hides a block whenever its field is empty, so a recycled card keeps nothing
 * from an earlier item. loadImage fills the image and loadTags fills the tag row, which uses the
 * inflater built in the constructor for each tag view.
 */
package app.adapter.listing;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.view.tag.FlowLayout;
import com.base.view.tag.TagAdapter;
import com.base.view.tag.TagFlowLayout;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.GoodsItem;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import base.BaseListAdapter;
import holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BoutiqueGoodsAdapter extends BaseListAdapter<GoodsItem> {

    private LayoutInflater inflater;

    public BoutiqueGoodsAdapter(Context context, List<GoodsItem> datas) {
        super(context, R.layout.item_new_product, datas);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void convert(ViewHolder helper, GoodsItem item, int position) {

        final GoodsItem dataBean = item;

        // Only the row at position 1 shows the v_good view, and every other position hides it.
        if(position == 1){
            helper.setVisible(R.id.v_good,true);
        }else{
            helper.setVisible(R.id.v_good,false);
        }

        // Template 2 hides the address and date rows whatever their values. Other templates show
        // each row only when its text is non-empty.
        if(item.templateId == 2){
            helper.setVisible(R.id.llBoutiqueDetailAddress,false);
            helper.setVisible(R.id.llBoutiqueDate,false);
        }else{

            //地址设置
            if(TextUtils.isEmpty(item.address)){
                helper.setVisible(R.id.llBoutiqueDetailAddress,false);
            }else{
                helper.setVisible(R.id.llBoutiqueDetailAddress,true);
                helper.setText(R.id.tvBoutiqueDetailAddress, item.address);
            }

            //日期设置
            if(TextUtils.isEmpty(item.timeStr)){
                helper.setVisible(R.id.llBoutiqueDate,false);
            }else{
                helper.setVisible(R.id.llBoutiqueDate,true);
                helper.setText(R.id.tvBoutiqueDate,item.timeStr);
            }

        }

        //副标题信息
        if(TextUtils.isEmpty(item.subTitle)){
            helper.setVisible(R.id.tvSubBoutiqueTitle,false);
        }else{
            helper.setVisible(R.id.tvSubBoutiqueTitle,true);
            helper.setText(R.id.tvSubBoutiqueTitle,item.subTitle);
        }

        //标题
        helper.setText(R.id.tvBoutiqueTitle, item.productName);
        //价格设置
        float showPrice = item.showPrice;
        // A price of zero or less hides the price block and shows the coupon line instead.
        // String.valueOf on a float always has a fractional part, so 99.0f gives "99.0" before
        // trimTrailingZeros is applied.
        if (showPrice > 0) {
            helper.setVisible(R.id.llBoutiquePrice,true);
            helper.setVisible(R.id.v_product_coupon_line,false);
            helper.setText(R.id.tvBoutiquePrice, StringUtils.trimTrailingZeros(String.valueOf(showPrice)));
        } else {
            helper.setVisible(R.id.llBoutiquePrice,false);
            helper.setVisible(R.id.v_product_coupon_line,true);
        }

        //展示文案
        helper.setText(R.id.tvUp, item.showText);
        //设置图片
        loadImage(helper, dataBean);
        //标签设置
        loadTags(helper, dataBean);

        //折扣设置
        String discountNum = item.discountNum;
        // A non-empty discountNum shows the discount badge with its text, and an empty or null
        // value hides the badge.
        if(!TextUtils.isEmpty(discountNum)){
            helper.setVisible(R.id.rl_product_lose,true);
            helper.setText(R.id.tv_product_lose,CommonUtils.nullToEmpty(discountNum));
        }else{
            helper.setVisible(R.id.rl_product_lose,false);
        }

        //销售量
        final TextView tv = (TextView) helper.getView(R.id.tv_product_sale_num);
        CommonUtils.setBugHint(context,item.saleNum,tv);

        //优惠券
        if(!TextUtils.isEmpty(item.couponDesc)){
            helper.setVisible(R.id.ll_product_coupon,true);
            helper.setText(R.id.tv_product_coupon,item.couponDesc);
        }else{
            helper.setVisible(R.id.ll_product_coupon,false);
        }

    }

    /**
     * 设置图片
     *
     * @param dataBean
     */
    private void loadImage(ViewHolder helper, GoodsItem dataBean) {
        SimpleDraweeView sdvBoutiqueImg = (SimpleDraweeView) helper.getView(R.id.sdvBoutiqueImg);
        sdvBoutiqueImg.setImageURI(dataBean.image);
    }


    /**
     * 设置标签信息列表
     *
     * @param dataBean
     */
    private void loadTags(ViewHolder helper, GoodsItem dataBean) {

        final TagFlowLayout tagLayout = (TagFlowLayout) helper.getView(R.id.tagBoutique);
        final List<String> tagsTemp = new ArrayList<>();

        GoodsItem.Tag tags = dataBean.tags;
        // Null tags, or a null or empty tag list, leave tagsTemp empty, which sends the code into
        // the placeholder branch below.
        if (tags != null) {
            String[] list = tags.list;
            String color = tags.color;
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    tagsTemp.add(list[i]);
                }
            }
        }

        if(tagsTemp.size() > 0){
            tagLayout.setAdapter(new TagAdapter<String>(tagsTemp){
                @Override
                public View getView(FlowLayout parent, int position, String item) {
                    View view = inflater.inflate(R.layout.text_boutique2, tagLayout, false);
                    TextView tvTag = (TextView) view.findViewById(R.id.textBoutique);
                    // mutate gives this tag its own drawable state, so setting white here does not
                    // recolour other views that share the same background resource. The cast needs
                    // the background of text_boutique2 to be a GradientDrawable.
                    GradientDrawable background = (GradientDrawable)tvTag.getBackground().mutate();
                    background.setColor(context.getResources().getColor(R.color.white));
                    tvTag.setTextColor(context.getResources().getColor(R.color.c_FF7186));
                    tvTag.setText(item);
                    return view;
                }
            });
        }else{
            // With no tags, a single blank tag with its background removed is shown. A new adapter
            // is set here too, replacing the one from the earlier bind.
            tagsTemp.add(" ");
            tagLayout.setAdapter(new TagAdapter<String>(tagsTemp){
                @Override
                @RequiresApi(api = 16)
                public View getView(FlowLayout parent, int position, String item) {
                    View view = inflater.inflate(R.layout.text_boutique2, tagLayout, false);
                    TextView tvTag = (TextView) view.findViewById(R.id.textBoutique);
                    tvTag.setText(item);
                    tvTag.setBackground(null);
                    return view;
                }
            });
        }

    }


}
