/*
 * Builds a product detail screen inside a pull-enabled scroll view. bindGoodsInfoHead fills the
 * banner, title and price block, comment preview, income hint and poster from the product data. It
 * then posts detailRunnable, which builds one WebView item per detail tab and afterwards requests
 * recommended products. productId and productData are read by the poster, the detail runnable, the
 * network loaders and the click handler, so productData must be set before binding. Scroll offsets
 * flow both ways with tabHost: onScrollChanged reports which section is in view, and scrollToTab
 * scrolls to a chosen section. onDestroy destroys the WebViews, drops pending handler callbacks
 * and releases the banner.
 */
package com.bj.lexueying.alliance.ui.model.sql;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import coupon.ItemViewCallback;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.GoodsItem;
import com.bj.lexueying.alliance.bean.response.V1Comment;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.bean.response.V1Products;
import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;
import com.bj.lexueying.alliance.ui.model.user.view.DistPosterView;
import com.bj.lexueying.alliance.ui.model.web.WebViewHelper;
import com.bj.lexueying.alliance.ui.utils.DialogDiskRuleFragment;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.FrescoItemImageLoader;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.bj.lexueying.alliance.utils.UiTools;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.view.loading.PullableScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.Banner;

import app.adapter.hotel.CommentAdapter;
import app.product.adapter.DistributionGoodsAdapter;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the views registered with setOnClickListener(this). It also
 * serves as the scroll listener of ssvYczl2parkProduct, which is registered only once
 * bindGoodsInfoHead runs.
 */
public class BaseProductFragment extends AppBaseFragment implements View.OnClickListener, PullableScrollView.ScrollListener {

    private static final String LOG_TAG = BaseProductFragment.class.getSimpleName();

    @BindView(R.id.ssvYczl2parkProduct)
    public PullableScrollView ssvYczl2parkProduct;


    @BindView(R.id.ivToTop)
    public ImageView ivToTop;
    /**
     * Stays null until setTabHost is called and is cleared again in onDestroy. All tab
     * highlighting, tab scrolling and scroll restoring is skipped while it is null. Its
     * getCurrentPage value is subtracted from every section top before that top is compared with a
     * scroll offset.
     */
    public ItemViewCallback tabHost;


    // banner图片
    @BindView(R.id.sliderLayout)
    Banner sliderLayout;
    // 没有轮播图片时显示的默认图片
    @BindView(R.id.iv_detail_banner)
    SimpleDraweeView iv_detail_banner;
    // 图片张数/总张数
    @BindView(R.id.tv_product_banner_count)
    TextView tv_product_banner_count;

    // 商品基本信息

    // 商品海报
    @BindView(R.id.ll_product_poster)
    LinearLayout ll_product_poster;

    // 商品名称
    @BindView(R.id.tvProductTitle)
    TextView tvProductTitle;
    // 商品附加描述
    @BindView(R.id.tvProductSubTitle)
    TextView tvProductSubTitle;
    // 商品售价
    @BindView(R.id.tvProductPrice)
    TextView tvProductPrice;
    // 商品售价包装
    @BindView(R.id.llPrice)
    LinearLayout llPrice;
    // 已售出商品数量
    @BindView(R.id.tv_product_sale_num)
    TextView tv_product_sale_num;
    // 收益
    @BindView(R.id.tv_product_income)
    TextView tv_product_income;

    // 查看更多
    @BindView(R.id.ll_product_detail_img)
    LinearLayout ll_product_detail_img;
    @BindView(R.id.ll_detail_top)
    RelativeLayout ll_detail_top;
    // 图文详情折叠区域
    @BindView(R.id.rl_product_detail_img)
    RelativeLayout rl_product_detail_img;
    // 图文描述
    @BindView(R.id.ll_product_detail)
    LinearLayout ll_product_detail;
    // 点击查看更多底部layout
    @BindView(R.id.ll_product_moredown)
    RelativeLayout ll_product_moredown;
    // 点击查看更多底部textView
    @BindView(R.id.tv_product_moredown)
    TextView tv_product_moredown;
    @BindView(R.id.iv_product_moredown)
    ImageView iv_product_moredown;
    // 评价
    @BindView(R.id.ll_product_comment)
    LinearLayout ll_product_comment;
    // 评价人数
    @BindView(R.id.tv_product_comment_num)
    TextView tv_product_comment_num;
    @BindView(R.id.xrv_product_comment)
    RecyclerView xrv_product_comment;
    // 展现更多评论
    @BindView(R.id.tv_product_comment_more)
    TextView tv_product_comment_more;
    // 相关推荐
    @BindView(R.id.ll_product_recommend)
    LinearLayout ll_product_recommend;
    @BindView(R.id.xrv_product_recommend)
    RecyclerView xrv_product_recommend;
    @BindView(R.id.ll_product_popularize)
    LinearLayout ll_product_popularize;

    /**
     * Holds a copy of goods.images. The banner click listener and page-change listener read it to
     * open the viewer and to fill the counter.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    /**
     * Holds the last vertical offset from onScrollChanged. It is copied into savedScrollY when the
     * detail area expands, so collapsing can return to that position.
     */
    private int scrollY;
    private DistPosterView posterView;
    /**
     * Used for the comment and recommendation requests, the poster view and the comment screen. It
     * also removes the current product from the recommendations.
     */
    protected String productId;
    private Animation moreAnimation;
    /**
     * The detail runnable, poster and click handler read this field, not the argument of
     * bindGoodsInfoHead. A subclass must assign it before binding, because getCheckinDate
     * dereferences it.
     */
    protected V1ProductHotel.Data productData;
    private int savedScrollY;

    /**
     * Carries the detail, scroll-restore and layout-check runnables. onDestroy removes every
     * pending callback, so none of them runs after destruction.
     */
    private android.os.Handler handler = new android.os.Handler();

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        // tabHost is cleared first so that callbacks still in flight see null and skip tab work.
        // The banner is released only after super.onDestroy, and its field is nulled so it is not
        // released twice.
        tabHost = null;
        if (posterView != null) {
            posterView.release();
        }
        // 释放图文详情里面的webview
        releaseWebViews(ll_product_detail_img);
        releaseWebViews(ll_product_detail);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        if (sliderLayout != null) {
            sliderLayout.releaseBanner();
            sliderLayout = null;
        }
    }

    /**
     * Each child is an inflated detail item. Its WebView is found by id and handed to
     * CommonUtils.destroyWebView. A null container is skipped.
     */
    private void releaseWebViews(LinearLayout ll) {
        if (ll != null) {
            for (int i = 0; i < ll.getChildCount(); i++) {
                View childAt = ll.getChildAt(i);
                View webContent = childAt.findViewById(R.id.wv_product_content);
                CommonUtils.destroyWebView((WebView) webContent);
            }
            Logger.debug(LOG_TAG, "item数量=" + ll.getChildCount());
        }
    }

    /**
     * 初始化商品信息、分销海报、详情描述、商品评论
     */
    public void bindGoodsInfoHead(V1ProductHotel.Data goods) {
        Logger.info("BaseProductFragment", "执行到这里initGoodsInfoHead");

        //监听滚动
        ssvYczl2parkProduct.setScrollListener(this);

        // 1.banner
        String[] images = goods.images;
        // With no images, setupBanner is not called and the placeholder image stays visible.
        if (images != null) {
            // Clearing first keeps a second bind from appending duplicate URLs behind the ones
            // already shown.
            bannerImages.clear();
            for (int i = 0; i < images.length; i++) {
                bannerImages.add(images[i]);
            }
            setupBanner(bannerImages);
        }

        // 2.商品名称等
        String[] tags = null;
        if (goods.tags != null) {
            tags = goods.tags.list;
        }
        showProductInfo(goods.productName, goods.subTitle, goods.showPrice, goods.showText, goods.saleNum, tags, goods.discountNum);
        // 3.商品评价相关
        String commentNum = goods.commentNum;
        // Any value other than the exact string "0", including null, triggers the label and the
        // comment request. The section itself becomes visible only if the request returns
        // comments.
        if (!"0".equals(commentNum)) {
            tv_product_comment_more.setOnClickListener(this);
            tv_product_comment_num.setText(getString(R.string.product_comment, commentNum));
            loadComments();
        }
        // 4.收益
        if (goods.dist != null && goods.dist.base != null) {
            String commissionDesc = goods.dist.base.commissionDesc;
            CommonUtils.setResourceHint(R.string.tv_poster20, commissionDesc, tv_product_income, goods.firstCid, true);
        }
        tv_product_income.setOnClickListener(this);
        // 5.详情描述
        handler.post(detailRunnable);
        // 6.商品分销部分
        getCheckinDate();
    }

    /**
     * 初始化
     */
    private void getCheckinDate() {
        // The poster view is created once and reused on later binds. removeAllViews detaches it
        // from this container first, because Android refuses to add a view that still has a
        // parent.
        if (posterView == null) {
            posterView = new DistPosterView(activity, productData.dist, productId);
        }
        ll_product_poster.removeAllViews();
        ll_product_poster.addView(posterView.getView());
    }


    private void setupBanner(List<String> images) {
        // An empty list returns before the placeholder is hidden, so the placeholder stays
        // visible.
        if (images == null || images.isEmpty()) {
            return;
        }
        iv_detail_banner.setVisibility(View.GONE);
        sliderLayout.setBannerStyle(0);
        FrescoItemImageLoader imageLoader = new FrescoItemImageLoader();
        sliderLayout.setImageLoader(imageLoader);
        //设置图片集合
        sliderLayout.setImages(images);
        //设置自动轮播，默认为true
        sliderLayout.isAutoPlay(true);
        //设置轮播时间
        sliderLayout.setDelayTime(3000);
        //设置圆点指示器位置
        sliderLayout.setIndicatorGravity(6);

        // The viewer gets the whole list and the clicked index, so it opens on the tapped image.
        sliderLayout.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // 点击了第几张
                if (bannerImages != null && bannerImages.size() > 0) {
                    NavigationHelper.startImageViewer(getActivity(), bannerImages, position);
                }

            }
        });

        //banner设置方法全部调用完毕时最后调用
        sliderLayout.start();

        // The counter appears only with two or more images. With 5 images it starts from the
        // format arguments 1 and 5.
        if (images.size() <= 1) {
            tv_product_banner_count.setVisibility(View.GONE);
        } else {
            tv_product_banner_count.setVisibility(View.VISIBLE);
            tv_product_banner_count.setText(getString(R.string.tv_banner_count, String.valueOf(1), String.valueOf(images.size())));
            // Page indexes are zero-based, so page 2 of 5 shows 3 and 5.
            sliderLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    // 判断此fragment是否被回收
                    if (isActivityGone(activity)) {
                        return;
                    }
                    // isAdded is required because getString needs the fragment attached to its
                    // activity.
                    if (bannerImages != null && bannerImages.size() > 0 && isAdded()) {
                        tv_product_banner_count.setText(getString(R.string.tv_banner_count, String.valueOf(i + 1), String.valueOf(bannerImages.size())));
                    }
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }


    /**
     * Builds the detail sections from productData. showDetailImages also starts the recommendation
     * request, even when productData is null.
     */
    private Runnable detailRunnable = new Runnable() {

        @Override
        public void run() {
            // 判断此fragment是否被回收
            if (isActivityGone(activity)) {
                return;
            }
            showDetailImages(productData);
        }
    };
    /**
     * 事件处理回调：子类重写
     */
    public void onGoodsItemSelected(GoodsItem item) {
    }

    /**
     * 子类重写
     * @param title 标题
     * @param subTitle 第二标题
     */
    protected void onTitleChanged(String title, String subTitle) {}

    /**
     * 显示商品信息
     */
    public void showProductInfo(String productName, String subTitle, float showPrice, String showText, String saleNum, String[] tags, String discountNum) {
        //配置商品标题、标签
        tvProductTitle.setText(CommonUtils.nullToEmpty(productName));
        // The price text is String.valueOf(showPrice) passed through
        // StringUtils.trimTrailingZeros, then showText (empty when null), wrapped in
        // R.string.lost. A price of zero or less hides the whole price row.
        tvProductSubTitle.setText(subTitle);
        if (showPrice > 0) {
            String price1 = StringUtils.trimTrailingZeros(String.valueOf(showPrice)) + CommonUtils.nullToEmpty(showText);
            tvProductPrice.setText(activity.getString(R.string.lost, price1));
        } else {
            llPrice.setVisibility(View.GONE);
        }
        CommonUtils.setBugHint(activity, saleNum, tv_product_sale_num);
    }

    /**
     * 点击去置顶
     */
    @OnClick(R.id.ivToTop)
    public void btnIvToTop(View view) {

        // Scrolls smoothly to the top. onScrollChanged then hides this button again once the
        // offset drops below the threshold.
        ssvYczl2parkProduct.smoothScrollTo(0, 0);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        Logger.debug(LOG_TAG, "ScrollListener lt..." + t);
        scrollY = t;
        // The value is the screen height from CommonUtils.getScreenHeight. The button shows past
        // three screen heights, so with a 1920 px screen it appears above 5760.
        int densityDpi = CommonUtils.getScreenHeight(getActivity());
        boolean shouldToTop = false;
        if (t > densityDpi * 3) {
            ivToTop.setVisibility(View.VISIBLE);
            shouldToTop = true;
        } else {
            ivToTop.setVisibility(View.GONE);
        }

        if (tabHost != null) {
            // Passes the raw offset, the header view and the threshold flag to the host on every
            // scroll event.
            tabHost.onItemSelected(0, t, ll_detail_top, shouldToTop);
        }
        // 分别计算 图文描述、商品评价、热门活动、大家都在看 的顶部y坐标，对应tab 3、2、1、4
        if (tabHost != null) {
            int vpTop;// 图文描述
            // When the collapsible detail area is hidden, the section starts at the always-shown
            // part. Otherwise it starts at the collapsible area.
            if (rl_product_detail_img.getVisibility() == View.GONE) {
                vpTop = ll_product_detail.getTop() - tabHost.getCurrentPage();
            } else {
                vpTop = rl_product_detail_img.getTop() - tabHost.getCurrentPage();
            }
            Logger.debug(LOG_TAG, "ScrollListener vpTop=" + vpTop);
            int vpComment = ll_product_comment.getTop() - tabHost.getCurrentPage();//商品评价
            if (ll_product_comment.getVisibility() == View.GONE) {
                // A hidden comment section takes the bound of the detail section, so its range is
                // empty and the popularize range runs up to the detail section.
                vpComment = vpTop;
            }
            int vpCelebrity = ll_product_popularize.getTop() - tabHost.getCurrentPage();//热门活动
            int vpRecommend = ll_product_recommend.getTop() - tabHost.getCurrentPage();//大家都再看
            // The ranges assume the tops run popularize < comment < detail < recommend. With tops
            // 800, 1500, 2200 and 3000: t=1000 gives 1, 1600 gives 2, 2500 gives 3, 3100 gives 4,
            // and 500 gives 0.
            int cPosition;
            if (t >= vpCelebrity && t < vpComment) {
                cPosition = 1;
            } else if (t >= vpComment && t < vpTop) {
                cPosition = 2;
            } else if (t >= vpTop && t < vpRecommend) {
                cPosition = 3;
            } else if (t >= vpRecommend) {
                cPosition = 4;
            } else {
                cPosition = 0;
            }
            tabHost.onItemRemoved(cPosition);
        }
    }


    /**
     * 显示商品信息和网络图片
     */
    private void showDetailImages(V1ProductHotel.Data dpi) {

        // A null product builds nothing, but recommendations are still requested at the end.
        if (dpi != null) {
            List<V1ProductHotel.Data.Detail> detail = dpi.detail;

            LayoutInflater inflater = LayoutInflater.from(activity);

            if (detail != null && detail.size() > 0) {
                // Both containers are emptied so that a rebind replaces items instead of adding to
                // them.
                ll_product_detail.removeAllViews();
                ll_product_detail_img.removeAllViews();

                int size = detail.size();
                // With two or fewer tabs, size - 2 > i never holds, so every item goes to
                // ll_product_detail and the collapsible area stays hidden.
                if (size <= 2) {

                    rl_product_detail_img.setVisibility(View.GONE);

                } else {
                    rl_product_detail_img.setVisibility(View.VISIBLE);
                    // 加载旋转动画
                    moreAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_lottery_share2);
                    // 使用ImageView显示动画
                    iv_product_moredown.startAnimation(moreAnimation);
                }

                for (int i = 0; i < size; i++) {
                    String tag = detail.get(i).tabName;
                    String content = detail.get(i).content;

                    View view = inflater.inflate(R.layout.item_product_detail, null);
                    TextView tvTitle = (TextView) view.findViewById(R.id.iv_product_title);
                    TextView tvMap = (TextView) view.findViewById(R.id.tv_product_map);

                    // The map link appears only for the tab whose name equals this literal and
                    // only when both coordinates are positive. Its click reaches the
                    // ll_product_map case of onClick.
                    if ("交通信息".equals(tag) && dpi.latitude > 0 && dpi.longitude > 0) {
                        tvMap.setVisibility(View.VISIBLE);
                        LinearLayout viewById = (LinearLayout) view.findViewById(R.id.ll_product_map);
                        viewById.setOnClickListener(this);
                    }

                    WebView webView = (WebView) view.findViewById(R.id.wv_product_content);
                    tvTitle.setText(tag);
                    UiTools.loadHtmlContent(activity, webView, content);
                    // All but the last two tabs go into the collapsible area. With 5 tabs, items
                    // 0, 1 and 2 are collapsible and 3 and 4 are always shown. Only collapsible
                    // WebViews are counted and given the client that triggers the height check.
                    if (size - 2 > i) {
                        ll_product_detail_img.addView(view);
                        detailWebCount++;
                        setupWebViewClient(webView);
                    } else {
                        ll_product_detail.addView(view);
                    }

                }
            }
        }
        loadRecommendProducts();
    }

    /**
     * Posted when the detail area collapses. It returns to the offset saved on expand, but only
     * while a tab host is attached.
     */
    private Runnable scrollToSavedRunnable = new Runnable() {
        @Override
        public void run() {
            // 判断此fragment是否被回收
            if (isActivityGone(activity)) {
                return;
            }
            if (tabHost != null) {
                ssvYczl2parkProduct.smoothScrollTo(0, savedScrollY);
            }
        }
    };

    private void setTabIcon(ImageView imageView, int i) {
        int icoRes = 0;
        switch (i) {
            case 0:
                icoRes = R.mipmap.ic_p_jiudianjieshao;
                break;
            case 1:
                icoRes = R.mipmap.ic_p_zhoubian;
                break;
            case 2:
                icoRes = R.mipmap.ic_p_goumai;
                break;
            case 3:
                icoRes = R.mipmap.ic_p_jiaotong;
                break;
            default:
                icoRes = R.mipmap.ic_goumai;
                break;

        }
        imageView.setImageResource(icoRes);
    }

    /**
     * Uses the same section tops as onScrollChanged, so choosing a tab scrolls to the offset at
     * which that tab would be reported. Values other than 0 to 4 do nothing.
     */
    public void scrollToTab(int i) {
        if (tabHost == null) {
            return;
        }
        if (i == 0) {
            ssvYczl2parkProduct.smoothScrollTo(0, 0);
        }
        if (i == 1) {// 热门活动
            int top = ll_product_popularize.getTop() - tabHost.getCurrentPage();
            ssvYczl2parkProduct.smoothScrollTo(0, top);
        } else if (i == 2) {// 评价
            int top = ll_product_comment.getTop() - tabHost.getCurrentPage();
            Logger.info(LOG_TAG, "评价内容位置=" + top);
            ssvYczl2parkProduct.smoothScrollTo(0, top);
        } else if (i == 3) {// 图文描述
            int top;
            if (rl_product_detail_img.getVisibility() == View.GONE) {
                top = ll_product_detail.getTop() - tabHost.getCurrentPage();
            } else {
                top = rl_product_detail_img.getTop() - tabHost.getCurrentPage();
            }
            ssvYczl2parkProduct.smoothScrollTo(0, top);
        } else if (i == 4) {// 大家都在看
            int top = ll_product_recommend.getTop() - tabHost.getCurrentPage();
            ssvYczl2parkProduct.smoothScrollTo(0, top);
        }
    }

    public void setTabHost(ItemViewCallback tabHost) {
        this.tabHost = tabHost;
    }


    /**
     * The current state is read from the button text. The text equal to product_down means
     * collapsed, so a click expands; any other text collapses.
     */
    @OnClick(R.id.ll_product_moredown)
    public void btnProductExpand(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_product_moredown.getLayoutParams();
        String text = tv_product_moredown.getText().toString();
        if (getString(R.string.product_down).equals(text)) {
            // The offset is saved before expanding so that collapsing can scroll back.
            savedScrollY = scrollY;
            tv_product_moredown.setText(getString(R.string.product_up));
            iv_product_moredown.setImageResource(R.mipmap.ic_product_shouqi);
            // 设置新的布局参数
            RelativeLayout.LayoutParams desc_content_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ll_product_detail_img.setLayoutParams(desc_content_params);
            tv_product_moredown.setBackgroundColor(getResources().getColor(R.color.transparent));
            // Expanded, the button sits below the full-height content at 60dp. Passing 0 to
            // addRule removes the bottom alignment.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_product_detail_img);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.size_60dp);
            iv_product_moredown.clearAnimation();
        } else {
            tv_product_moredown.setText(getString(R.string.product_down));
            iv_product_moredown.setImageResource(R.mipmap.ic_product_zhankai);

            // Collapsed, the content is clipped to a fixed 1300dp. The 100dp button is then
            // overlaid on its bottom edge with the bg_product background.
            int height = getResources().getDimensionPixelSize(R.dimen.size_1300dp);

            RelativeLayout.LayoutParams desc_content_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            ll_product_detail_img.setLayoutParams(desc_content_params);
            tv_product_moredown.setBackgroundResource(R.drawable.bg_product);

            // The button's params are edited in place. They take effect on the layout pass that
            // the content's setLayoutParams requests.
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_product_detail_img);
            layoutParams.addRule(RelativeLayout.BELOW, 0);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.size_100dp);

            handler.post(scrollToSavedRunnable);
            if (moreAnimation != null) {
                iv_product_moredown.startAnimation(moreAnimation);
            }
        }

    }

    private void loadComments() {

        // Requests page 1 with up to 3 comments. A third comment is fetched only to decide whether
        // to show the "more" link.
        ApiClient2.getComments("v1", productId, 1, 3)
                .subscribe(new BaseHttpResultSubscriber<V1Comment>() {
                    @Override
                    public void onNext(V1Comment v1Comment) {
                        handleResult(v1Comment);
                    }

                    public void handleResult(V1Comment v1Comment) {

                        if (isActivityGone(activity)) {
                            return;
                        }

                        if (v1Comment == null || v1Comment.data == null) {

                            return;
                        }
                        List commentList = v1Comment.data.list;
                        if (commentList == null || commentList.size() <= 0) {
                            return;
                        }

                        // With 3 results, only the first two are shown and the link becomes
                        // visible. With 1 or 2 results, all are shown. subList is a view over the
                        // returned list.
                        if (commentList.size() > 2) {
                            // 截取前两条显示
                            commentList = commentList.subList(0, 2);
                            tv_product_comment_more.setVisibility(View.VISIBLE);
                        }
                        // The section is made visible only here, so an empty or failed response
                        // leaves it as it was.
                        ll_product_comment.setVisibility(View.VISIBLE);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                        // Nested scrolling is turned off so the list moves with the outer scroll
                        // view instead of scrolling on its own.
                        xrv_product_comment.setNestedScrollingEnabled(false);
                        xrv_product_comment.setLayoutManager(linearLayoutManager);
                        CommentAdapter commentAdapter = new CommentAdapter(activity, commentList);
                        xrv_product_comment.setAdapter(commentAdapter);

                    }

                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_product_comment_more:
                if (productData != null) {
                    // The comment screen gets dismiss=false only when the product has a positive
                    // price and buyStatus is 1. For example, a price of 0 always passes true.
                    boolean dismiss = true;
                    if (productData.showPrice > 0 && productData.buyStatus == 1) {
                        dismiss = false;
                    }
                    NavigationHelper.startComment(activity, productId, 1, dismiss, productData);
                }
                break;
            case R.id.ll_product_buy_notify:
                if (productData != null) {
                    // A topic would open only when there is no announcement or its topicId is
                    // not "1", and only when actIds is non-empty.
                    if (productData.topicAnn == null || !"1".equals(productData.topicAnn.topicId)) {
                        String topicId = productData.actIds;
                        if (!TextUtils.isEmpty(topicId)) {
                            // No screen of this app shows a topic, so nothing opens here.
                        }
                    }
                }
                break;
            case R.id.ll_product_map:
                if (productData != null) {
                    // 点击了查看地图
                    NavigationHelper.startHotelMap(getActivity(), productData);
                }
                break;
            case R.id.tv_product_income:
                ArrayList<String> tips = new ArrayList<>();
                tips.add(getString(R.string.tv_poster19));
                // The dialog shows a single rule string and is attached to the activity's fragment
                // manager.
                DialogDiskRuleFragment.newInstance(tips, true).show(activity.getFragmentManager(), "dialogDiskRuleFragment");
                break;
            default:
                break;
        }
    }

    /**
     * Counts the collapsible WebViews added by showDetailImages. loadedWebCount counts their
     * onPageFinished calls.
     */
    private int detailWebCount;

    private int loadedWebCount = 0;

    private void setupWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                WebViewHelper.handlePageFinished(view);
                super.onPageFinished(view, url);
                loadedWebCount++;

                Logger.debug(LOG_TAG, "webDetailIndex=" + loadedWebCount + "webDetailSize=" + detailWebCount);
                // Only the call that brings the count to exactly detailWebCount schedules the
                // height check, 500 ms later, so that the WebViews have time to lay out.
                if (loadedWebCount == detailWebCount) {
                    handler.postDelayed(layoutCheckRunnable, 500);
                }
            }

        });
    }

    /**
     * Sums the heights of the collapsible items. If the total is below the 1300dp clip, the clip
     * is removed and the "see more" bar is hidden. For example, 900 px of items is under 1300dp on
     * any density of 1 or more. When the fragment is not added, the limit is 0, so nothing
     * changes.
     */
    private Runnable layoutCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // 判断此fragment是否被回收
            if (isActivityGone(activity)) {
                return;
            }
            // 将webView内容加载完毕以后回调此方法
            int height = 0;
            for (int i = 0; i < ll_product_detail_img.getChildCount(); i++) {
                View child = ll_product_detail_img.getChildAt(i);
                height += child.getHeight();
                Logger.debug(LOG_TAG, "item高度=" + child.getHeight());
            }
            int webLH = 0;
            if (isAdded()) {
                webLH = getResources().getDimensionPixelSize(R.dimen.size_1300dp);
            }

            if (height < webLH) {
                // 内容高度小于折叠高度时，还原成wrap_content并隐藏查看更多
                RelativeLayout.LayoutParams desc_content_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                ll_product_detail_img.setLayoutParams(desc_content_params);
                ll_product_moredown.setVisibility(View.GONE);
            }

        }
    };


    private void loadRecommendProducts() {

        // Only the first group's product list is used.
        ApiClient2.getDefaultProducts("v1", productId)
                .subscribe(new BaseHttpResultSubscriber<V1Products>() {
                    @Override
                    public void onNext(V1Products v1Products) {
                        handleResult(v1Products);
                    }

                    public void handleResult(V1Products v1Products) {
                        if (isActivityGone(activity)) {
                            return;
                        }
                        if (v1Products == null || v1Products.data == null) {
                            return;
                        }
                        List<V1Products.Data.Item> list = v1Products.data.list;
                        if (list == null || list.size() <= 0) {
                            return;
                        }
                        List<GoodsItem> products = list.get(0).products;
                        if (products == null || products.isEmpty()) {
                            return;
                        }

                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                        xrv_product_recommend.setLayoutManager(linearLayoutManager);

                        xrv_product_recommend.setNestedScrollingEnabled(false);
                        ll_product_recommend.setVisibility(View.VISIBLE);
                        xrv_product_recommend.setVisibility(View.VISIBLE);


                        // 去重

                        int position = -1;
                        // Removes the first item whose productId matches this product, if there is
                        // one. The list is changed in place before it is handed to the adapter.
                        for (int i = 0; i < products.size(); i++) {
                            if (productId != null && productId.equals(products.get(i).productId)) {
                                position = i;
                                break;
                            }
                        }

                        if (position != -1) {
                            products.remove(position);
                        }

                        DistributionGoodsAdapter goodsAdapter = new DistributionGoodsAdapter(activity, products);
                        xrv_product_recommend.setAdapter(goodsAdapter);

                    }

                });
    }
}
