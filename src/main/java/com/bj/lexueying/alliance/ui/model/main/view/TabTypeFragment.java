/*
 * Product-tab screen with a filter row but without banners or a menu. initViews builds the filter
 * row, requests products and subscribes to the "event_comment" bus channel. The first product
 * item's tag list becomes one TypeListFragment page per tag in vpTypeData, bound to
 * viewPagerFirstIndicator, whose page callback tracks currentPosition. Filter taps and bus events
 * with code 10011 refresh the current page, and updateTabs lets a caller rebind the indicator when
 * the tag count changes.
 */
package com.bj.lexueying.alliance.ui.model.main.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Products;
import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.bj.lexueying.alliance.view.ViewPagerFirstIndicator;

import app.event.EventMessage;
import app.event.RxBus;
import app.product.adapter.ProductTypeAdapter;

import logging.Logger;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TabTypeFragment extends AppBaseFragment implements
        ProductTypeAdapter.OnTypeSelectListener,
        ViewPagerFirstIndicator.FirstIndicatorPageListener {

    private static final String TAG = TabTypeFragment.class.getSimpleName();

    @BindView(R.id.elMainType)
    EmptyLayout elMainType;

    @BindView(R.id.vpTypeData)
    ViewPager vpTypeData;

    @BindView(R.id.viewPagerFirstIndicator)
    ViewPagerFirstIndicator viewPagerFirstIndicator;

    // 菜单分类
    private List<TypeListFragment> tabFragments;
    private FragmentPagerAdapter pagerAdapter;

    // 列表数据
    private List<V1Products.Data.Item> productItems;


    //酒店主题的分类
    @BindView(R.id.ll_type_hotel)
    LinearLayout ll_type_hotel;

    /**
     * Shared by reference with hotelAdapter and filled in place by showHotelFilter. A non-empty
     * list blocks refilling.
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

    @Override
    protected int getLayoutId() {
        // Inflates fragment_main_type2, which must contain every id bound in this class.
        return R.layout.fragment_main_type2;
    }

    @Override
    protected void initViews() {
        Logger.log(TAG, "init");
        // The filter row is set up before the request so that showHotelFilter has a list and an
        // adapter when the response arrives.
        setupHotelFilter();
        loadProducts();
        // Kept for removal in onDestroy. Only EventMessage payloads with code 10011 refresh; other
        // payloads, or events after the activity is gone, are dropped.
        eventSubscription = RxBus.getInstance().observe("event_comment");//订阅
        RxBus.getInstance().subscribe(eventSubscription, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (isActivityGone(activity)) return;
                Logger.log(TAG, "事件回调");
                if (o == null) return;
                if (o instanceof EventMessage && ((EventMessage) o).getCode() == 10011) {
                    refreshCurrentTab();
                }
            }
        });
    }


    /**
     * With tabs, only the page at currentPosition reloads, and any exception is dropped. Without
     * tabs, the product request is repeated so the tabs can be built.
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
        // Removes the subscription made in initViews before the base class is destroyed.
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
        // The adapter reads tabFragments live, so its count and pages follow the list's current
        // contents.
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
        // The limit matches the tab count, keeping all pages alive so that filters set in onSelect
        // reach every one.
        vpTypeData.setOffscreenPageLimit(tabFragments.size());
    }

    private void displayProducts(V1Products v1Products) {
        Logger.log(TAG, "displayLoadSelectedData()_viewPagerFirstIndicator..." + viewPagerFirstIndicator);
        // Tabs come only from the first item's tagList. The listener is cleared and is set again
        // in setupTabs only when tags exist.
        if (productItems != null && productItems.size() > 0) {
            V1Products.Data.Item currentItem = productItems.get(0);
            //准备tabFragment
            prepareTabFragments(v1Products, currentItem);
            viewPagerFirstIndicator.setOnPageChangeListener(null);
            if (currentItem.tagList != null && currentItem.tagList.size() > 0) {
                setupTabs(currentItem.tagList);
            }
            //酒店分类初始化数据
            showHotelFilter(v1Products.data.list);
        }
    }

    /**
     * Compares the tag count of the first stored product item with that of currentItem and rebinds
     * the indicator only when both lists exist and their sizes differ. For example, old 3 and new
     * 5 rebinds, while 3 and 3 do nothing. It does nothing before any products have loaded.
     */
    public void updateTabs(V1Products.Data.Item currentItem) {
        if (productItems == null || productItems.size() <= 0) return;
        List<V1Products.Data.Item.TabList> oldTabList = productItems.get(0).tagList;
        List<V1Products.Data.Item.TabList> newTabList = currentItem.tagList;
        if (oldTabList != null && newTabList != null && newTabList.size() != oldTabList.size()) {
            setupTabs(newTabList);
        }
    }

    /**
     * All tabs are visible at once, the indicator binds to vpTypeData at page 0, and this fragment
     * then becomes the page listener.
     */
    private void setupTabs(List<V1Products.Data.Item.TabList> tagList) {
        viewPagerFirstIndicator.setVisibleTabCount(tagList.size());
        viewPagerFirstIndicator.setTabItemTitles(tagList);//设置数据
        viewPagerFirstIndicator.bindViewPager(vpTypeData, 0, tagList, false);
        viewPagerFirstIndicator.setOnPageChangeListener(this);
    }

    /**
     * Appends one page per tag and never clears the list, so it must run only while tabFragments
     * is empty. The adapter is created on the first call that has tags, and the pager is reset to
     * page 0.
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
        // Records the page used by later filter and event refreshes, then reloads that page.
        currentPosition = position;
        tabFragments.get(currentPosition).refreshList();
        Logger.log(TAG, "onPageSelected()_position..." + position);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void loadProducts() {
        // The dialog is dismissed in onCompleted on success or in onFailure on error.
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
                            // productItems always takes the new list, which updateTabs compares
                            // against, but pages are built only once.
                            if (tabFragments == null || tabFragments.size() <= 0) {
                                displayProducts(v1Products);
                            }

                        }
                    }

                    @Override
                    public void onCompleted() {
                        Logger.log(TabTypeFragment.TAG, "getV1Products onCompleted");
                        elMainType.showContent();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage, Throwable throwable) {
                        super.onFailure(errorCode, errorMessage, throwable);
                        dismissProgressDialog();
                        // Errors surface only while no tabs exist. Code "-1" shows a no-network
                        // state whose retry reloads; other codes show a toast with the message.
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
        // Selected items filter every page by firstCid, and deselection passes null to clear the
        // filter. Only the current page reloads now, and others reload when selected.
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

    //酒店主题筛选项
    private void setupHotelFilter() {
        // Horizontal list over the shared hotelItems, with selections routed to onSelect.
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
        // Runs once. It returns when the list is already filled or the input is null or empty;
        // otherwise it shows the row and divider, copies the items and notifies the adapter.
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
