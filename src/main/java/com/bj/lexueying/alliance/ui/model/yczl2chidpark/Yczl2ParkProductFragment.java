/*
 * Shows product details for this module: it reads the selected goods item and product id from the
 * fragment arguments, then renders the product header, the consumption tips and the purchase
 * notice. Product data may arrive through showDetailImages before the layout exists. In that case
 * it is stored in productData, and initViews renders it once the views are bound. If the views are
 * already present, it is rendered at once. onDestroy releases both WebViews before the fragment
 * goes away.
 */
package com.bj.lexueying.alliance.ui.model.yczl2chidpark;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import logging.Logger;

import butterknife.BindView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.GoodsItem;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.ui.model.sql.BaseProductFragment;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.UiTools;

/**
 * 周边产品详情
 */

public class Yczl2ParkProductFragment extends BaseProductFragment {

    private static final String dataKey = "yczl2park_data";
    /**
     * Log tag used for every message in this fragment.
     */
    private static final String tag = Yczl2ParkProductFragment.class.getSimpleName();

    @BindView(R.id.wvBuyKnow)
    WebView wvBuyKnow;
    @BindView(R.id.llBuyKnow)
    LinearLayout llBuyKnow;
    @BindView(R.id.wvConsumeTip)
    WebView wvConsumeTip;
    @BindView(R.id.llConsumeTip)
    LinearLayout llConsumeTip;
    @BindView(R.id.ivToTop)
    ImageView ivToTop;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yczl2park_product;
    }

    @Override
    protected void initViews() {
        // Arguments are null if the fragment was created without newInstance, in which case
        // neither the item nor the id is read.
        Bundle data = getArguments();
        GoodsItem goodsItem = null;
        if (data != null) {
            goodsItem = (GoodsItem) data.getSerializable("good_data");
            productId = data.getString("goods_id");
        }

        Logger.log(tag, "数据=执行init");
        // Replays data that showDetailImages stored before the views were ready.
        if (productData != null) {
            Logger.log(tag, "数据=setData方法执行，数据不为空");
            showDetailImages(productData);
        }
        // Runs after the header is drawn, so the selected item is applied on top of the product
        // data.
        if (goodsItem != null) {
            onGoodsItemSelected(goodsItem);
        }
    }

    @Override
    protected void onTitleChanged(String productName, String StoreName) {
    }

    public void showDetailImages(V1ProductHotel.Data data) {
        // Stored first, so that an early return below still leaves the data for initViews to
        // render later.
        productData = data;
        Logger.log(tag, "数据=数据查询完毕");
        // A null scroll view means the layout is not bound yet, and a fragment that is not added
        // has no activity to render into.
        if (ssvYczl2parkProduct == null || !isAdded()) {
            Logger.log(tag, "数据=界面还没有渲染完毕");
            return;
        }
        // Null data only updates productData; nothing on screen changes.
        if (data != null) {
            bindGoodsInfoHead(data);
            showTipsAndNotice(data);
        }
    }

    /**
     * 展示提示与须知
     *
     * @param data 数据
     */
    private void showTipsAndNotice(V1ProductHotel.Data data) {

        // A null or empty tips string hides the whole section rather than showing an empty
        // WebView.
        if (TextUtils.isEmpty(data.tips)) {
            llConsumeTip.setVisibility(View.GONE);
        } else {
            llConsumeTip.setVisibility(View.VISIBLE);
            UiTools.loadHtmlContent(activity, wvConsumeTip, data.tips);
        }

        // The notice section is shown or hidden by the same rule as the tips section.
        if (TextUtils.isEmpty(data.notice)) {
            llBuyKnow.setVisibility(View.GONE);
        } else {
            llBuyKnow.setVisibility(View.VISIBLE);
            UiTools.loadHtmlContent(activity, wvBuyKnow, data.notice);
        }

        setForAge(data.forAge);
    }

    private void setForAge(String forAge) {
    }

    /**
     * The keys written here are the same ones initViews reads back.
     */
    public static Yczl2ParkProductFragment newInstance(GoodsItem item, String goodsId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("good_data", item);
        bundle.putString("goods_id", goodsId);
        Yczl2ParkProductFragment productFragment = new Yczl2ParkProductFragment();
        productFragment.setArguments(bundle);
        return productFragment;
    }

    @Override
    public void onDestroy() {
        // Null checks cover a fragment destroyed before its views were bound or after unbinding.
        if (wvBuyKnow != null){
            CommonUtils.destroyWebView(wvBuyKnow);
        }
        if (wvConsumeTip != null){
            CommonUtils.destroyWebView(wvConsumeTip);
        }
        // The base class is destroyed only after both WebViews have been torn down.
        super.onDestroy();
    }
}
