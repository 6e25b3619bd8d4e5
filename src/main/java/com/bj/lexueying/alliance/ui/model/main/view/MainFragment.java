/*
 * Home screen for the product catalogue, with a banner carousel, a horizontal filter row and
 * swipeable product tabs. initViews builds the filter row, subscribes to the "event_comment" bus
 * channel, starts the banner request and then the product request. The first item of the product
 * response supplies the tag list, and each tag becomes a TypeListFragment page in vpTypeData,
 * driven by viewPagerFirstIndicator. The indicator's page callbacks keep currentPosition up to
 * date. Filter taps and bus events with code 10011 both refresh the page at currentPosition.
 * onDestroy removes the bus subscription.
 */
package com.bj.lexueying.alliance.ui.model.main.view;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1IndexTop;
import com.bj.lexueying.alliance.bean.response.V1Products;
import com.bj.lexueying.alliance.bean.response.V1Top;
import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.UiTools;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.PushRedirectHelper;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.bj.lexueying.alliance.view.ViewPagerFirstIndicator;
import com.youth.banner.Banner;

import app.event.EventMessage;
import app.event.RxBus;
import app.product.adapter.MenuBallAdapter;
import app.product.adapter.ProductTypeAdapter;

import logging.Logger;
import com.youth.banner.listener.OnBannerListener;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Registered as listener for the indicator's page changes (onPageSelected2), for filter-row
 * selection (onSelect) and for menu-ball clicks (onClick2).
 */
public class MainFragment extends AppBaseFragment implements
        AppBarLayout.OnOffsetChangedListener,
        ProductTypeAdapter.OnTypeSelectListener,
        MenuBallAdapter.MenuBallClickListener,
        ViewPagerFirstIndicator.FirstIndicatorPageListener {

    private static final String TAG = MainFragment.class.getSimpleName();

    @BindView(R.id.elMainType)
    EmptyLayout elMainType;

    @BindView(R.id.vpTypeData)
    ViewPager vpTypeData;

    @BindView(R.id.viewPagerFirstIndicator)
    ViewPagerFirstIndicator viewPagerFirstIndicator;

    // 菜单分类
    private List<TypeListFragment> tabFragments;
    /**
     * Created lazily the first time prepareTabFragments runs; while it is null, vpTypeData has no
     * adapter.
     */
    private FragmentPagerAdapter pagerAdapter;

    // 列表数据
    private List<V1Products.Data.Item> productItems;

    //主界面banner
    @BindView(R.id.rl_main_banner)
    RelativeLayout rl_main_banner;
    @BindView(R.id.sliderLayout)
    Banner sliderLayout;
    @BindView(R.id.tv_product_banner_count)
    TextView tv_product_banner_count;

    //酒店主题的分类
    @BindView(R.id.ll_type_hotel)
    LinearLayout ll_type_hotel;

    /**
     * The same list object is handed to hotelAdapter, so showHotelFilter fills it in place and
     * then notifies the adapter. Once it is non-empty, later product responses no longer replace
     * it.
     */
    private List<V1Products.Data.Item> hotelItems;
    private ProductTypeAdapter hotelAdapter;
    @BindView(R.id.rl_type_hotel_filter)
    RecyclerView rl_type_hotel_filter;

    @BindView(R.id.v_type_line)
    View v_type_line;

    //事件订阅
    private Observable<String> eventSubscription;
    //当前页面的顺序,知道滑动到了哪一页
    private int currentPosition;
    //锚点布局到顶部距离
    private int indicatorOffset;
    /**
     * Banner entries as last shown, in the same order as the image list given to the banner, so
     * banner page i maps to topFocusList.get(i) for both clicks and the page counter.
     */
    private List<V1IndexTop.Data.TopFocus> topFocusList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * setupHotelFilter must run before loadProducts, because the product response calls
     * showHotelFilter, which fills hotelItems and notifies hotelAdapter. setupEventListener also
     * starts the banner request.
     */
    @Override
    protected void initViews() {
        initHeader();
        setupHotelFilter();
        setupEventListener();
        loadProducts();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
    }

    private void initHeader() {
    }

    //让锚点紧跟vpTypeData的滚动位置,且位置不能比顶部高
    private void scrollIndicator(int offSetY) {
        // The indicator may not sit above viewTop. For example, with vpTypeData top 300 and
        // indicatorOffset 100, viewTop is 200: an offSetY of 150 gives a translation of 200, and
        // 260 gives 260.
        int viewTop = vpTypeData.getTop() - indicatorOffset;
        Logger.log(TAG, "滑动..." + viewTop);
        int translationY = Math.max(offSetY, viewTop);
        viewPagerFirstIndicator.setTranslationY(translationY);
        viewPagerFirstIndicator.setVisibility(View.VISIBLE);
    }

    private void setupEventListener() {
        loadTopBanners();
        // The returned observable is kept so that onDestroy can remove exactly this subscription
        // from the same channel.
        eventSubscription = RxBus.getInstance().observe("event_comment");//订阅
        RxBus.getInstance().subscribe(eventSubscription, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Events can arrive after the host activity is gone; they are dropped then.
                if (isActivityGone(activity)) return;
                Logger.log(TAG, "事件回调");
                if (o == null) return;
                // Only EventMessage instances with code 10011 trigger a refresh. Any other payload
                // on the channel is ignored.
                if (o instanceof EventMessage && ((EventMessage) o).getCode() == 10011) {
                    refreshCurrentTab();
                }
            }
        });

    }

    /**
     * With tabs present, only the page at currentPosition reloads, and any exception from the
     * lookup or the refresh is dropped. With no tabs yet, the whole product request is repeated,
     * which builds the tabs if it succeeds.
     */
    private void refreshCurrentTab() {
        if (tabFragments != null && tabFragments.size() > 0) {
            try {
                tabFragments.get(currentPosition).refreshList();
            } catch (Exception e) {
            }
        } else {
            loadProducts();
        }
    }

    //解绑
    @Override
    public void onDestroy() {
        // Removal happens before super.onDestroy, while the stored observable is still set.
        if (eventSubscription != null) {
            RxBus.getInstance().removeSubscription("event_comment", eventSubscription);
        }
        super.onDestroy();
    }

    @OnClick(R.id.ivMainSearch)
    public void btnIvMainSearch(View v) {
        NavigationHelper.startSearch(activity);
    }

    private void setupPager() {
        // getItem and getCount read tabFragments directly, so the adapter reflects whatever the
        // list holds when the pager queries it.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabFragments.get(position);
            }

            @Override
            public int getCount() {
                return tabFragments.size();
            }
        };
        vpTypeData.setAdapter(pagerAdapter);
        // The limit equals the tab count, so every tab fragment stays alive. For example, 4 tabs
        // give a limit of 4. This lets onSelect push the filter into every page.
        vpTypeData.setOffscreenPageLimit(tabFragments.size());
    }

    private void displayProducts(V1Products v1Products) {
        Logger.log(TAG, "displayLoadSelectedData()_viewPagerFirstIndicator..." + viewPagerFirstIndicator);
        // Only the first item of the response is used for tabs. Its tagList decides how many pages
        // are built.
        if (productItems != null && productItems.size() > 0) {
            V1Products.Data.Item currentItem = productItems.get(0);
            //准备tabFragment
            prepareTabFragments(v1Products, currentItem);
            // The listener is cleared first and re-registered only inside setupTabs. When the
            // first item has no tags, no page callbacks reach this fragment.
            viewPagerFirstIndicator.setOnPageChangeListener(null);
            if (currentItem.tagList != null && currentItem.tagList.size() > 0) {
                setupTabs(currentItem.tagList);
            }
            //酒店分类初始化数据
            showHotelFilter(v1Products.data.list);
        }
    }

    private void setupTabs(List<V1Products.Data.Item.TabList> tagList) {
        // The visible tab count equals the tag count, so all tabs fit on screen at once.
        // bindViewPager attaches the indicator to vpTypeData starting at page 0, and only then is
        // this fragment registered as the page listener.
        viewPagerFirstIndicator.setVisibleTabCount(tagList.size());
        viewPagerFirstIndicator.setTabItemTitles(tagList);//设置数据
        viewPagerFirstIndicator.bindViewPager(vpTypeData, 0, tagList, false);
        viewPagerFirstIndicator.setOnPageChangeListener(this);
    }

    /**
     * Appends one fragment per tag, passing the tag id, its index and the response data, and never
     * clears the list. Callers must only invoke it while tabFragments is empty, as loadProducts
     * ensures. The adapter is built on the first non-empty call, after the fragments exist.
     */
    public void prepareTabFragments(V1Products v1Products, V1Products.Data.Item currentItem) {
        if (tabFragments == null) {
            tabFragments = new ArrayList<>();
        }
        if (currentItem.tagList == null || currentItem.tagList.isEmpty()) {
            return;
        }
        for (int i = 0; i < currentItem.tagList.size(); i++) {
            tabFragments.add(TypeListFragment.newInstance2(currentItem.tagList.get(i).id, i, v1Products.data));
        }
        if (pagerAdapter == null) {
            setupPager();
        }
        vpTypeData.setCurrentItem(0);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected2(int position) {
        // currentPosition is the index that onSelect and refreshCurrentTab later refresh. It is
        // only updated through this indicator callback.
        currentPosition = position;
        tabFragments.get(currentPosition).refreshList();
        Logger.log(TAG, "onPageSelected()_position..." + position);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void loadProducts() {
        // The progress dialog shown here is dismissed in either onCompleted or onFailure.
        showProgressDialog();
        String token = AppDataStore.getInstance(getActivity()).getToken();
        ApiClient2.getProducts(token, "v1", "", 0, 20, null)
                .subscribe(new BaseHttpResultSubscriber(activity) {
                    @Override
                    public void onNext(final Object response) {
                        V1Products v1Products = (V1Products) response;
                        Logger.log(TAG, "getV1IndexSelected onNext");
                        if (v1Products.data != null) {
                            productItems = v1Products.data.list;
                            // productItems is always replaced, but tabs are built only while none
                            // exist. A repeated request therefore never adds a second set of
                            // pages.
                            if (tabFragments == null || tabFragments.size() <= 0) {
                                displayProducts(v1Products);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Logger.log(TAG, "getV1Products onCompleted");
                        // After a successful stream the empty layout switches to content, covering
                        // the no-network state set in onFailure.
                        elMainType.showContent();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage, Throwable throwable) {
                        super.onFailure(errorCode, errorMessage, throwable);
                        dismissProgressDialog();
                        // Error UI appears only while there are no tabs to show. Error code "-1"
                        // shows the no-network state with a retry that shows loading and calls
                        // loadProducts again. Any other code shows the server message as a toast.
                        if (tabFragments == null || tabFragments.size() <= 0) {
                            if ("-1".equals(errorCode)) {
                                elMainType.showError(R.string.no_wifi, R.mipmap.img_null_wifi, true, new EmptyLayout.OnRetryListener() {
                                    @Override
                                    public void onRetry() {
                                        elMainType.showLoading(R.string.listview_loading, R.drawable.progressbar, false);
                                        loadProducts();
                                    }
                                });
                            } else ToastUtils.showShortToast(errorMessage);
                        }
                    }
                });
    }

    //点击事件
    @Override
    public void onSelect(V1Products.Data.Item item) {
        // A selected item filters by its firstCid, while a deselected item passes null to clear
        // the filter. Every tab receives the filter, but only the current page reloads now. Other
        // pages reload when selected, because onPageSelected2 refreshes them.
        if (tabFragments == null || tabFragments.isEmpty()) {
            return;
        }

        String tag = null;
        if (item.isSelect) {
            tag = item.firstCid;
        }
        for (TypeListFragment tabFragment : tabFragments) {
            tabFragment.filterByTagId(tag);
        }

        tabFragments.get(currentPosition).refreshList();
    }

    //首页的 topbanner
    private void loadTopBanners() {
        // The banner is shown only when the response holds at least one entry and the activity
        // still exists. Otherwise rl_main_banner keeps its layout-defined visibility.
        ApiClient2.getTop("v1")
                .subscribe(new BaseHttpResultSubscriber() {
                    @Override
                    public void onNext(final Object response) {
                        V1Top v1TopDataWrap = (V1Top) response;
                        if (isActivityGone(activity)) return;

                        if (v1TopDataWrap.data != null && v1TopDataWrap.data.size() > 0) {
                            List<V1IndexTop.Data.TopFocus> topFocusList = v1TopDataWrap.data;
                            showBanners(topFocusList);

                        }
                    }
                });
    }

    public void showBanners(List<V1IndexTop.Data.TopFocus> topFocuses) {
        if (topFocuses == null || topFocuses.isEmpty()) {
            return;
        }
        // The banner container becomes visible only once there is data, because empty input
        // returns above.
        rl_main_banner.setVisibility(View.VISIBLE);
        this.topFocusList = topFocuses;//存起来给点击事件用
        List<String> images = new ArrayList<>();
        for (int i = 0; i < topFocusList.size(); i++) {
            images.add(topFocusList.get(i).image);
        }
        UiTools.setupBanner(sliderLayout, images);
        //设置点击事件
        sliderLayout.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {//点击事件

                if (topFocusList == null || topFocusList.size() <= 0) return;
                V1IndexTop.Data.TopFocus topFocus = topFocusList.get(position);
                PushRedirectHelper.dispatchRedirect(getActivity(), topFocus.redirectType, topFocus.redirect, null);
            }
        });
        sliderLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (isActivityGone(activity)) return;
                if (topFocusList == null || topFocusList.size() <= 0) return;
                if (isAdded()) {
                    // The counter is 1-based: page i = 0 of 5 entries passes "1" and "5" to
                    // tv_banner_count2. isAdded guards getString, which needs the fragment
                    // attached.
                    tv_product_banner_count.setText(
                            getString(R.string.tv_banner_count2,
                                    String.valueOf(i + 1),
                                    String.valueOf(topFocusList.size())));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        sliderLayout.start();
    }


    //点击菜单事件
    @Override
    public void onClick2(V1IndexTop.Data.MenuBalls menuBalls, int position) {
        // The menu ball's redirect type and target are handed straight to the shared redirect
        // dispatcher.
        PushRedirectHelper.dispatchRedirect(getActivity(), menuBalls.redirectType, menuBalls.redirect, null);
    }

    //酒店主题筛选项
    private void setupHotelFilter() {
        // hotelItems starts empty and is shared with the adapter. Selections in the horizontal row
        // come back to onSelect.
        hotelItems = new ArrayList<>();
        hotelAdapter = new ProductTypeAdapter(activity, hotelItems);
        hotelAdapter.setListener(this);
        LinearLayoutManager hotelLinearLayoutManager = new LinearLayoutManager(activity);
        hotelLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_type_hotel_filter.setLayoutManager(hotelLinearLayoutManager);
        rl_type_hotel_filter.setAdapter(hotelAdapter);
    }

    //根据数据判断是否显示酒店主题分类
    public void showHotelFilter(List<V1Products.Data.Item> items) {
        // Fills only once. An already filled list or an empty or null input returns early, so the
        // row and its divider stay hidden when the response list is empty. The input is the same
        // data.list used for tabs.
        if (hotelItems != null && hotelItems.size() > 0) return;
        if (items == null || items.size() <= 0) return;
        ll_type_hotel.setVisibility(View.VISIBLE);
        v_type_line.setVisibility(View.VISIBLE);
        if (hotelItems != null) {
            hotelItems.clear();
            hotelItems.addAll(items);
        }
        if (hotelAdapter != null) {
            hotelAdapter.notifyDataSetChanged();
        }
    }

}
