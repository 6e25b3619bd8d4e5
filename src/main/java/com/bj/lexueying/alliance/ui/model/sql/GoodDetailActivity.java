/*
 * Shows one product's detail screen. It first fits the top bar to notched or plain screens, then
 * reads the goods id, the item and the template id from the intent. After the first frame it
 * requests the product JSON, parses it into V1ProductHotel, fills the price footer, builds four or
 * five tabs and hands the data to a product fragment picked by templateId: 2 picks the hotel
 * fragment, any other nonzero value picks the Yczl2Park fragment. The fragment must exist before
 * bindProductData casts it, so showFooterIfNeeded runs first. hasComments converts between tab
 * indices and fragment section indices in both directions.
 */
package com.bj.lexueying.alliance.ui.model.sql;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import coupon.ItemViewCallback;
import coupon.StringCallback;

import com.alibaba.fastjson.JSON;
import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.GoodsItem;
import com.bj.lexueying.alliance.bean.response.V1Config;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.ui.base.app.AppBaseSlideFragmentActivity;
import com.bj.lexueying.alliance.ui.model.hotel.HotelProductFragment;
import com.bj.lexueying.alliance.ui.model.yczl2chidpark.Yczl2ParkProductFragment;
import com.bj.lexueying.alliance.ui.utils.DialogShareFragment;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.NotchUtils;
import com.bj.lexueying.alliance.utils.ScrollTitleUtils;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.UiTools;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.view.AspectFrameLayout;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.bj.lexueying.alliance.view.ViewPagerBgIndicator;
import com.bj.lexueying.alliance.view.ViewPagerIndicator;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情
 */
public class GoodDetailActivity extends AppBaseSlideFragmentActivity implements
        StringCallback, ItemViewCallback, ViewPagerBgIndicator.ItemClickListener,
        ViewPagerIndicator.IndicatorTabClickListener {

    private static final String TAG = GoodDetailActivity.class.getSimpleName();

    @BindView(R.id.rl_detail_back)
    RelativeLayout rl_detail_back;

    @BindView(R.id.rl_detail_share)
    FrameLayout rl_detail_share;
    @BindView(R.id.rl_detail_search)
    FrameLayout rl_detail_search;
    @BindView(R.id.rlTopHotelTitle)
    AspectFrameLayout rlTopHotelTitle;
    @BindView(R.id.elYczl2parkContainer)
    EmptyLayout elYczl2parkContainer;
    @BindView(R.id.rl_product_item)
    RelativeLayout rl_product_item;
    @BindView(R.id.tab_detail_page)
    ViewPagerIndicator tab_detail_page;
    @BindView(R.id.ivHotelShareRight)
    ImageView ivHotelShareRight;
    @BindView(R.id.incFooterBuy)
    LinearLayout incFooterBuy;
    @BindView(R.id.tv_product_i_price)
    TextView tv_product_i_price;
    @BindView(R.id.tv_product_i_price2)
    TextView tv_product_i_price2;
    @BindView(R.id.tv_product_estimate_price)
    TextView tv_product_estimate_price;
    @BindView(R.id.ll_product_buy)
    LinearLayout ll_product_buy;

    @BindView(R.id.iv_share_dist)
    ImageView iv_share_dist;


    /**
     * Read from the "goods_id" extra; when empty, no request is made and the empty view is shown
     * instead.
     */
    private String goodsId;
    /**
     * 0 means the template is not yet known and is taken from the response later; 2 selects the
     * hotel layout and any other value the Yczl2Park layout.
     */
    private int templateId;

    private String distShareUrl;

    /**
     * The fragment placed in fl_content; null until showFooterIfNeeded runs with a nonzero
     * templateId.
     */
    private BaseProductFragment productFragment;
    /**
     * Same object as productFragment when templateId is 2, kept with its own type for the
     * hotel-only calls.
     */
    private HotelProductFragment hotelFragment;
    private GoodsItem goodsItem;
    /**
     * Set when a notch is detected; read by initViews and by the scroll handler in onItemSelected.
     */
    private boolean notchScreen;
    /**
     * True when the product has comments, i.e. commentNum is not "0"; decides whether tab and
     * section indices are shifted by one.
     */
    private boolean hasComments;
    /**
     * Carries the deferred first load; its pending posts are removed in onDestroy.
     */
    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved support-fragment state before super.onCreate stops old fragments from
        // being restored; the product fragment is rebuilt from the intent instead.
        if (savedInstanceState != null) {
            Logger.warn(TAG, "重新创建 不保存fragment状态");
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        disableSwipeBack(false);
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "创建onCreate");
        try {
            // When the app already knows the device has a notch, only the top margin is applied
            // and detection is skipped.
            if (AppApplication.hasNotch) {
                applyNotchPadding();
                return;
            }
            // API 28+ reads the real display cutout after the window is attached, API 21–27 asks
            // NotchUtils, and older versions change nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                checkNotchScreen(this);
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                boolean notchScreen = NotchUtils.hasNotch(this);
                Logger.info(TAG, "是否是刘海屏=" + notchScreen);
                // Without a notch the status bar becomes transparent and the title bar pads
                // itself; with one, the content fits system windows instead.
                if (!notchScreen) {
                    UiTools.setTransparentStatusBar(getWindow());
                    rlTopHotelTitle.setStatusHeightPadding(true);
                } else {
                    this.notchScreen = true;
                    rl_product_item.setFitsSystemWindows(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(28)
    public void checkNotchScreen(Activity activity) {
        // getRootWindowInsets is null until the view is attached, so the check is posted to run
        // after attachment.
        final View decorView = activity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isFinishing())
                        return;
                    // With no insets available, the screen is treated as having no notch.
                    if (decorView == null || decorView.getRootWindowInsets() == null) {
                        applyNonNotchPadding();
                        return;
                    }
                    DisplayCutout cutOut = decorView.getRootWindowInsets().getDisplayCutout();
                    // A cutout with no bounding rectangles counts as no notch.
                    if (cutOut == null || cutOut.getBoundingRects() == null || cutOut.getBoundingRects().size() == 0)
                        applyNonNotchPadding();
                    else
                        applyNotchPadding();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void applyNotchPadding() {
        //根据状态栏 衬边高度
        notchScreen = true;
        // Shifts the product container below the status bar with a top margin; a height of 0
        // leaves the layout unchanged. The cast requires the container's parent to be a
        // FrameLayout.
        int statusBarHeight = CommonUtils.getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl_product_item.getLayoutParams();
            params.setMargins(0, statusBarHeight, 0, 0);
            rl_product_item.setLayoutParams(params);
        }
    }

    /**
     * 非全面屏适配
     */
    private void applyNonNotchPadding() {
        Logger.info(TAG, "不是刘海屏");
        UiTools.setTransparentStatusBar(getWindow());
        rlTopHotelTitle.setStatusHeightPadding(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yczl2park;
    }


    @Override
    protected void initViews() {
        super.initViews();
        NotchUtils.setFullScreenForNotch(this, notchScreen);
        // mutate() lets the alpha change affect only this background and not other users of the
        // same drawable. The title bar starts fully transparent and the tab strip starts hidden
        // until scrolling reveals them.
        rlTopHotelTitle.getBackground().mutate().setAlpha(0);
        tab_detail_page.setAlpha(0);
        tab_detail_page.setVisibility(View.INVISIBLE);
        // Registered here and unregistered in onDestroy.
        if (AppApplication.getSharedHolder() != null) {
            AppApplication.getSharedHolder().register(this);
            AppApplication.getSharedHolder().refresh();
        }
    }


    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            goodsId = getIntent().getStringExtra("goods_id");
            goodsItem = (GoodsItem) getIntent().getSerializableExtra("good_data");
            templateId = getIntent().getIntExtra("template_id", 0);
        }
        // With a nonzero template from the intent, the footer and fragment are created now. With 0
        // this waits until the response supplies the template.
        showFooterIfNeeded();
        // 等界面首帧之后再加载数据
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The inner handler post queues the load behind work already on the main queue,
                // and onDestroy can cancel it if it has not run yet.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadProductOrShowEmpty();
                    }
                });
            }
        });
    }

    private V1ProductHotel.Data productData;

    /**
     * An empty goods id shows the empty state and disables the share icon, because no product data
     * will ever arrive.
     */
    private void loadProductOrShowEmpty() {
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(goodsId)) {
                loadProduct();
            } else {
                elYczl2parkContainer.showEmpty(R.string.no_product_detail, R.mipmap.img_null_search, true);
                ivHotelShareRight.setClickable(false);
            }

        }
    }

    private void showFooterIfNeeded() {
        // Template 0 has no fragment type yet, so nothing is shown.
        if (templateId == 0)
            return;
        if (templateId != 2) {
        }
        incFooterBuy.setVisibility(View.VISIBLE);
        addProductFragment();
    }

    private void loadProduct() {
        if (templateId == 0) {
            showLoading(true);
        } else {
            showLoading(true, true);
        }
        // Requests the product with the stored token; onNext receives the raw JSON string, and
        // onCompleted runs after it.
        ApiClient2.requestProductData(AppDataStore.getInstance(this).getToken()
                , "v2", "product", goodsId).subscribe(new BaseHttpResultSubscriber() {
            @Override
            public void onNext(Object t) {
                onProductLoaded((String) t);
            }

            @Override
            public void onCompleted() {
                if (isFinishing())
                    return;
                Logger.info(TAG, "getV1Product onCompleted");
                dismissLoading();
                elYczl2parkContainer.showContent();
                // productData stays null when the body lacked data.templateId or failed to parse,
                // so the empty state replaces the content.
                if (productData == null) {
                    elYczl2parkContainer.showEmpty(R.string.no_product_detail, R.mipmap.img_null_search, true);
                    ivHotelShareRight.setClickable(false);
                }
            }

            @Override
            public void onFailure(String code, String errorMsg, Throwable t) {
                super.onFailure(code, errorMsg, t);
                if (isFinishing())
                    return;
                dismissLoading();
                // Code "-1" shows the network error view, whose retry re-runs the whole request;
                // any other failure shows the empty state and toasts the message.
                if ("-1".equals(code)) {
                    elYczl2parkContainer.showError(R.string.no_wifi, R.mipmap.img_null_wifi, true,
                            new EmptyLayout.OnRetryListener() {
                                @Override
                                public void onRetry() {
                                    loadProduct();
                                }
                            });
                } else {
                    elYczl2parkContainer.showEmpty(R.string.no_product_detail, R.mipmap.img_null_search, true);
                    ivHotelShareRight.setClickable(false);
                    ToastUtils.showShortToast(errorMsg);
                }
            }

            public void onProductLoaded(String jsonString) {
                Logger.info(TAG, "getV1Product onNext " + jsonString);
                if (isFinishing())
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Only a data object with a "templateId" key is parsed; a missing "data"
                    // object throws JSONException, is logged, and ends in the empty state.
                    if (data.has("templateId")) {
                        applyProductData(jsonString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addProductFragment() {
        // Both fragment types get this activity as their ItemViewCallback, so their scrolling and
        // section changes come back to onItemSelected and onItemRemoved.
        if (templateId != 2) { //yczl2parkProductFragment
            productFragment = Yczl2ParkProductFragment.newInstance(goodsItem, goodsId);
            ((Yczl2ParkProductFragment) productFragment).setTabHost((ItemViewCallback) this);
        } else {
            hotelFragment = HotelProductFragment.newInstance(goodsItem, goodsId);
            hotelFragment.setTabHost((ItemViewCallback) this);
            productFragment = hotelFragment;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, productFragment);
        transaction.commit();
    }


    public void btnTvProductBuy(View view) {
        NavigationHelper.startDiskPoster(this, goodsId);
    }

    @OnClick(R.id.rl_detail_back)
    public void btnIvHotelTitleBack(View view) {
        finish();
    }


    @Override
    public void onItemClick(int parentPosition) {

    }


    /**
     * Parses the same JSON again, this time into the typed bean.
     */
    private void applyProductData(String jsonString) {
        V1ProductHotel productHotel = JSON.parseObject(jsonString, V1ProductHotel.class);
        if (productHotel.data != null) {
            productData = productHotel.data;
            if (productData.showPrice > 0f) {
                // String.valueOf on a float such as 99.0f gives "99.0" before trimming; the price
                // text is only set when showPrice is positive.
                String price = StringUtils.trimTrailingZeros(String.valueOf(productData.showPrice));
                tv_product_i_price.setText(getString(R.string.lost, price));
                tv_product_i_price2.setText(CommonUtils.nullToEmpty(productData.showText));
            }
            setupTabs();
            // When the intent carried template 0, no fragment exists yet, so the template is taken
            // from the response. The fragment is then created before bindProductData needs it.
            if (productFragment == null) {
                templateId = CommonUtils.toIntOrZero(productHotel.data.templateId);
                showFooterIfNeeded();
            }
            bindProductData(productHotel.data);
            // The commission hint is set only when both dist and dist.base are present.
            if (productData.dist != null && productData.dist.base != null) {
                String commissionDesc = productData.dist.base.commissionDesc;
                CommonUtils.setResourceHint(R.string.tv_poster31, commissionDesc, tv_product_estimate_price, productData.firstCid, true);
            }
        }
    }

    private void setupTabs() {
        // commentNum is compared as a string, so null or any value other than "0" gives the
        // five-tab layout with a comment tab at index 2.
        if ("0".equals(productData.commentNum)) {
            tab_detail_page.setTabItemTitles(Arrays.asList(
                    getString(R.string.product),
                    getString(R.string.product_more),
                    getString(R.string.detail),
                    getString(R.string.tv_recommend)));
            tab_detail_page.setVisibleTabCount(4);
            tab_detail_page.setTabClickListener(this);
        } else {
            hasComments = true;
            tab_detail_page.setVisibleTabCount(5);
            tab_detail_page.setTabItemTitles(Arrays.asList(
                    getString(R.string.product),
                    getString(R.string.product_more),
                    getString(R.string.product_t_comment),
                    getString(R.string.detail),
                    getString(R.string.tv_recommend)));
            tab_detail_page.setTabClickListener(this);
        }
    }

    private void bindProductData(V1ProductHotel.Data productD) {
        // Template 0 has no fragment to fill.
        if (templateId == 0) {
            return;
        }
        // Non-hotel templates cast productFragment to Yczl2ParkProductFragment and call
        // showDetailImages on it, then pass the data to updateBuyStatus.
        if (templateId != 2) {
            ((Yczl2ParkProductFragment) productFragment).showDetailImages(productD);
            updateBuyStatus(productD);
        } else {
            if (hotelFragment != null) {
                hotelFragment.showDetailImages(productData);
            }
        }

    }

    private void updateBuyStatus(V1ProductHotel.Data productD) {
        if (productD.showPrice > 0f) {
            int buyStatus = productD.buyStatus;
        }
    }

    @Override
    public void onStringResult(String json) {

    }

    public void btnIvHotelShareRight(View view) {
        // Sharing does nothing until product data has loaded.
        if (productData == null)
            return;
        String shareImage;
        String imgThumb = productData.shareImage;
        shareImage = imgThumb;
        DialogShareFragment shareFragment = DialogShareFragment.newInstanceWithCircle(
                productData.productName, productData.subTitle,
                "", shareImage,
                productData.circleShareUrl,
                DialogShareFragment.ShareType.UMMIN);
        shareFragment.setInfoId(productData.productId);
        shareFragment.show(getFragmentManager(), "btnIvHotelShareRight");
    }

    /**
     * Requests the v1 config for the id and the current goods and keeps its distShareUrl; a null
     * model or data leaves the field unchanged.
     */
    private void loadDistConfig(String id) {
        ApiClient2.getConfig(AppDataStore.getInstance(this).getToken()
                , "v1", id, goodsId)
                .subscribe(new BaseHttpResultSubscriber() {
                    @Override
                    public void onNext(Object t) {
                        onConfigLoaded((V1Config) t);
                    }

                    public void onConfigLoaded(V1Config model) {
                        if (isFinishing())
                            return;
                        if (model == null || model.data == null)
                            return;
                        distShareUrl = model.data.distShareUrl;
                    }
                });
    }

    @Override
    public void onItemSelected(int position, int scrollY, View v, boolean canPullToRefresh) {
        // Passes the scroll offset and the title-bar views to ScrollTitleUtils, which changes them
        // as the page scrolls.
        ScrollTitleUtils.handleScroll(getWindow(), notchScreen, scrollY, v, rlTopHotelTitle, rl_detail_back
                , rl_detail_share, rl_detail_search
                , tab_detail_page);
    }

    /**
     * Returns the title bar's pixel height, not a page index.
     */
    @Override
    public int getCurrentPage() {
        return rlTopHotelTitle.getHeight();
    }

    /**
     * Returns the buy footer's pixel height.
     */
    @Override
    public int getTotalPages() {
        return incFooterBuy.getHeight();
    }

    @Override
    public void onItemRemoved(int parentPosition) {
        // Maps a section index to a tab index. Without comments the tab strip has no comment tab,
        // so section 3 selects tab 2 and section 4 selects tab 3; sections 0 and 1 stay the same.
        if (!hasComments) {
            if (parentPosition > 1)
                parentPosition -= 1;
        }
        if (tab_detail_page != null)
            tab_detail_page.setSelectTab(parentPosition);
    }

    @Override
    public void onTabClick(int index) {
        // Reverse mapping: without comments, tabs 2 and 3 scroll to sections 3 and 4, and tabs 0
        // and 1 stay.
        if (!hasComments) {
            if (index > 1)
                index += 1;
        }
        // With comments, the tab index is passed to the fragment unchanged.
        if (productFragment != null) {
            productFragment.scrollToTab(index);
        }
    }


    public void btnSearch(View view) {
        NavigationHelper.startSearch(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isFinishing())
            return;
        //刷新推荐列表
        if (resultCode == 12324 && templateId == 2) {
            if (hotelFragment != null) {
                hotelFragment.loadRecommendProducts();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the fragment references, the tab listener and any pending deferred load before the
        // base teardown.
        if (AppApplication.getSharedHolder() != null) {
            AppApplication.getSharedHolder().unregister(this);
        }
        hotelFragment = null;
        productFragment = null;
        tab_detail_page.setTabClickListener(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }
}
