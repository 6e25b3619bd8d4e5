/*
 * Shows one featured topic: it reads the topic passed in the launching Intent under "data",
 * requests that topic's products with the stored token, and fills the title, the description, a
 * product image carousel and a poster view from the response. The carousel and the product detail
 * texts stay in step through the page-change listener, which reads goodsItems by the selected
 * index. A response whose list is non-empty and whose status is 2 keeps the screen open. Any other
 * response with data posts the topic id on RxBus with code 10016 and finishes. Carousel auto-play
 * runs from onResume to onStop, and the poster view is released in onDestroy.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.GoodsItem;
import com.bj.lexueying.alliance.bean.response.V1DistProductList;
import com.bj.lexueying.alliance.bean.response.V1TopicProduct;
import com.bj.lexueying.alliance.bean.response.V1Topics;
import com.bj.lexueying.alliance.ui.base.app.AppBaseSlideFragmentActivity;
import com.bj.lexueying.alliance.ui.model.user.view.DistPosterView;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.utils.api.TopicApi;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

import app.event.RxBus;

public class FeaturedPosterActivity extends AppBaseSlideFragmentActivity {

    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.tv_featured_title)
    TextView tv_featured_title;
    @BindView(R.id.tv_featured_detail)
    TextView tv_featured_detail;
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    @BindView(R.id.tv_f_banner_count)
    TextView tv_f_banner_count;
    @BindView(R.id.tv_product_title)
    TextView tv_product_title;
    @BindView(R.id.tv_product_income)
    TextView tv_product_income;
    @BindView(R.id.tv_product_p_price)
    TextView tv_product_p_price;
    @BindView(R.id.elYczl2parkContainer)
    EmptyLayout elYczl2parkContainer;
    @BindView(R.id.ll_product_poster)
    LinearLayout ll_product_poster;

    /**
     * Taken from the Intent's topic; it stays null when the Intent or the topic is missing, and is
     * then sent as-is in the product request.
     */
    private String topicId;
    private V1Topics.Topic topic;
    /**
     * Dist section of the latest response that carried data; it is refreshed on each such
     * response.
     */
    private V1DistProductList.Data distData;
    /**
     * A separate copy of the carousel items; showProductAt and the page listener index into it, so
     * showBanners must fill it before either runs.
     */
    private List<GoodsItem> goodsItems;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_featured_poster;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        tvCommonTitle.setText(getString(R.string.featured_detail));
        Intent intent = getIntent();
        if (intent != null) {
            topic = (V1Topics.Topic) intent.getSerializableExtra("data");
            if (topic != null) {
                topicId = topic.topicId;
            }
        }
        // Placed after topicId is read, because the request sends it.
        loadProduct();//加载活动商品

    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // unbind() sets mXBanner to null, so auto-play is only touched while the banner is still
        // bound.
        if (mXBanner == null) {
            return;
        }
        mXBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mXBanner == null) {
            return;
        }
        mXBanner.stopAutoPlay();
    }

    /**
     * Built on the first response that has products, reused on later reloads, and released in
     * onDestroy.
     */
    private DistPosterView posterView;

    /**
     * Shows the loading state and then requests the products; every retry button below calls this
     * method again, so each retry starts over from the loading state.
     */
    private void loadProduct() {
        elYczl2parkContainer.showLoading(R.string.listview_loading, R.drawable.progressbar, false);
        TopicApi.getTopicProduct(AppDataStore.getInstance(this).getToken(), "v1", topicId).subscribe(new BaseHttpResultSubscriber(this) {

            @Override
            public void onNext(Object respObj) {
                handleProduct((V1TopicProduct) respObj);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, Throwable throwable) {
                super.onFailure(errorCode, errorMessage, throwable);
                // The parent handler runs first; once the screen is closing, the layout is not
                // touched.
                if (FeaturedPosterActivity.this.isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtils.showShortToast(errorMessage);
                // Error code "-1" picks the no_wifi text and image, and any other code picks
                // no_product_detail2; both states offer a retry that reloads.
                if ("-1".equals(errorCode)) {
                    elYczl2parkContainer.showError(R.string.no_wifi, R.mipmap.img_null_wifi, true, new EmptyLayout.OnRetryListener() {
                        @Override
                        public void onRetry() {
                            loadProduct();
                        }
                    });
                } else {
                    elYczl2parkContainer.showError(R.string.no_product_detail2, R.mipmap.img_null_search,
                            true, new EmptyLayout.OnRetryListener() {
                        @Override
                        public void onRetry() {
                            loadProduct();
                        }
                    });
                }
            }

            // Three outcomes. Null data shows the no_product_detail3 error with a retry. Data with
            // a non-empty list and status 2 shows the carousel and the poster. Any other data
            // takes the close path: for example, a list of 3 items with status 1 posts the event
            // and finishes.
            public void handleProduct(V1TopicProduct respObj) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                if (respObj.data != null) {
                    elYczl2parkContainer.showContent();
                    distData = respObj.data.dist;
                    if (respObj.data.base != null) {
                        // Title and description change only when base is present; otherwise the
                        // earlier text stays.
                        tv_featured_detail.setText(CommonUtils.nullToEmpty(respObj.data.base.topicDesc));
                        tv_featured_title.setText(CommonUtils.nullToEmpty(respObj.data.base.topicName));
                    }
                    if (respObj.data.list != null && !respObj.data.list.isEmpty() && respObj.data.status == 2) {
                        showBanners(respObj.data.list);

                        // Later reloads keep the view built from the first response's dist data.
                        // A topic has no product id, so the view's own poster refetch has none.
                        if (posterView == null) {
                            posterView = new DistPosterView(FeaturedPosterActivity.this, distData, null);
                        }
                        // A view can have only one parent, so the container is emptied first,
                        // which detaches a reused posterView before it is added again.
                        ll_product_poster.removeAllViews();
                        ll_product_poster.addView(posterView.getView());
                        return;
                    }
                    // No products to show for this topic: pass the topic id on with code 10016 and close
                    Intent intent = new Intent();
                    intent.putExtra("topicId", topicId);
                    RxBus.getInstance().postCommentEvent(intent, 10016);
                    finish();
                    // finish() only schedules closing, so this toast is still shown from the
                    // closing activity.
                    ToastUtils.showShortToast(getString(R.string.poster_status_4));
                    return;
                }
                // Reached only when the response has no data.
                elYczl2parkContainer.showError(R.string.no_product_detail3, R.mipmap.img_null_search,
                        true, new EmptyLayout.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        loadProduct();
                    }
                });
            }
        });

    }

    /**
     * Copies the list into goodsItems, points the banner at that copy, and sets the counter to "1
     * of N", where N is the item count. For example, 4 items start at 1 of 4.
     */
    private void showBanners(List<GoodsItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        goodsItems = new ArrayList<>();
        goodsItems.addAll(list);
        tv_f_banner_count.setText(getString(R.string.tv_banner_count, String.valueOf(1), String.valueOf(goodsItems.size())));
        mXBanner.setBannerData(R.layout.item_featured_banner, goodsItems);
        mXBanner.setPageTransformer(Transformer.Default);
        mXBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each page of item_featured_banner gets the item's image URI, with null turned
                // into an empty string.
                GoodsItem product = (GoodsItem) model;
                ((SimpleDraweeView) view.findViewById((R.id.iv_product_icon))).setImageURI(CommonUtils.nullToEmpty(product.image));
            }
        });
        // Fills the detail texts for the first item directly, so they match the 1 of N counter set
        // above.
        showProductAt(0);
        mXBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                if (isFinishing()) {
                    return;
                }
                if (goodsItems != null && goodsItems.size() > 0) {
                    // Positions start at 0, so the counter shows position + 1; selecting index 2
                    // of 5 items shows 3 of 5.
                    tv_f_banner_count.setText(getString(R.string.tv_banner_count, String.valueOf(position + 1), String.valueOf(goodsItems.size())));
                    showProductAt(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                GoodsItem product = (GoodsItem) model;
                // Tapping a page opens the goods detail screen for that item.
                NavigationHelper.startGoodDetailItem(FeaturedPosterActivity.this, product);
            }
        });
    }

    /**
     * Fills title, commission hint and price for one item; position must be a valid index into
     * goodsItems. The price row shows only when showPrice is above 0: the float's String.valueOf
     * text goes through StringUtils.trimTrailingZeros, gets showText appended, and is placed in
     * tv_poster32. A price of 0 or less hides the row.
     */
    private void showProductAt(int position) {
        GoodsItem product = goodsItems.get(position);
        tv_product_title.setText(CommonUtils.nullToEmpty((product.productName)));
        CommonUtils.setResourceHint(R.string.tv_poster3, product.commissionDesc, tv_product_income, product.firstCid, false);
        float price = product.showPrice;
        if (price > 0) {
            tv_product_p_price.setVisibility(View.VISIBLE);
            String oldPrice = StringUtils.trimTrailingZeros(String.valueOf(price)) + CommonUtils.nullToEmpty(product.showText);
            tv_product_p_price.setText(getString(R.string.tv_poster32, oldPrice));
        } else {
            tv_product_p_price.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (posterView != null) {
            // Releases the poster view before the activity's own teardown.
            posterView.release();
        }
        super.onDestroy();
    }
}
