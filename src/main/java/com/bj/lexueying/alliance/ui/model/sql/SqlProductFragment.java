/*
 * Shows a product's detail header plus two optional HTML sections, the consumption tip and the
 * purchase notice, each in its own WebView. newInstance stores the goods item and id as arguments,
 * and initViews reads them back. Product data may arrive through showDetailImages before or after
 * the views exist. It is stored either way, and initViews applies any data that arrived early.
 * Both WebViews are destroyed before the fragment's own onDestroy.
 */
package com.bj.lexueying.alliance.ui.model.sql;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import logging.Logger;

import butterknife.BindView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.GoodsItem;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.ui.model.hotel.HotelProductFragment;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.UiTools;

public class SqlProductFragment extends BaseProductFragment {
    @BindView(R.id.llConsumeTip)
    LinearLayout llConsumeTip;
    @BindView(R.id.llBuyKnow)
    LinearLayout llBuyKnow;
    @BindView(R.id.wvConsumeTip)
    WebView wvConsumeTip;
    @BindView(R.id.wvBuyKnow)
    WebView wvBuyKnow;

    /**
     * Set only once the data has actually been bound to views.
     */
    private V1ProductHotel.Data productData2;

    private static final String ARG_PRODUCT_DATA = "product_data";
    /**
     * Log lines from this fragment appear under HotelProductFragment's simple name.
     */
    private static final String TAG = HotelProductFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sql_product;
    }

    /**
     * The argument keys are the same ones GoodDetailActivity reads from its intent extras.
     */
    public static SqlProductFragment newInstance(GoodsItem good_data, String goods_id) {
        Bundle args = new Bundle();
        args.putSerializable("good_data", good_data);
        args.putString("goods_id", goods_id);
        SqlProductFragment fragment = new SqlProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        GoodsItem goodsItem = null;
        if (arguments != null) {
            goodsItem = (GoodsItem) arguments.getSerializable("good_data");
            productId = arguments.getString("goods_id");
        }
        Logger.debug(TAG, "数据=执行init");
        // Applies data delivered by showDetailImages before the views were ready.
        if (productData != null) {
            Logger.debug(TAG, "数据=setData方法执行，数据不为空");
            showDetailImages(productData);
        }
        if (goodsItem != null) {
            onGoodsItemSelected(goodsItem);
        }
    }

    public void showDetailImages(V1ProductHotel.Data productData) {
        // The data is stored even when the views are not ready, so initViews can bind it later.
        this.productData = productData;
        Logger.debug(TAG, "数据=数据查询完毕");
        // Binding needs the inherited scroll view to exist and the fragment to be attached.
        if (ssvYczl2parkProduct != null && isAdded()) {
            if (productData != null) {
                productData2 = productData;
                bindGoodsInfoHead(productData);
                showNotices(productData);
            }
        } else
            Logger.debug(TAG, "数据=界面还没有渲染完毕");
    }

    /**
     * 显示消费提示和购买须知
     */
    private void showNotices(V1ProductHotel.Data productData) {
        // TextUtils.isEmpty is true for both null and "", so a missing tip or notice hides its
        // whole section.
        if (TextUtils.isEmpty(productData.tips))
            llConsumeTip.setVisibility(View.GONE);
        else {
            llConsumeTip.setVisibility(View.VISIBLE);
            UiTools.loadHtmlContent(activity, wvConsumeTip, productData.tips);
        }
        if (TextUtils.isEmpty(productData.notice))
            llBuyKnow.setVisibility(View.GONE);
        else {
            llBuyKnow.setVisibility(View.VISIBLE);
            UiTools.loadHtmlContent(activity, wvBuyKnow, productData.notice);
        }
        applyAgeLimit(productData.forAge);
    }

    private void applyAgeLimit(String forAges) {
    }


    @Override
    public void onDestroy() {
        // Each WebView is destroyed only if it was bound.
        if (wvBuyKnow != null)
            CommonUtils.destroyWebView(wvBuyKnow);
        if (wvConsumeTip != null)
            CommonUtils.destroyWebView(wvConsumeTip);
        super.onDestroy();
    }
}
