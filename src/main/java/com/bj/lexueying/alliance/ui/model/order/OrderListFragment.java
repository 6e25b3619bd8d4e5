/*
 * Lists the user's orders of one type in a pull-to-refresh XRecyclerView, loading them page by
 * page from ApiClient2.getOrders. initData maps the tab title given to newInstance to an order
 * type, builds the list and adapter, and subscribes to an RxBus event that reloads the first page.
 * lazyLoad starts the first load, and onDestroy removes the subscription. The loading callbacks
 * share page, totalCount, loadingMore and orders: refreshData resets to page 1, each non-empty
 * page appends and advances page, and the adapter is given the same orders list.
 */
package com.bj.lexueying.alliance.ui.model.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import android.support.v7.widget.DividerItemDecoration;

import app.event.EventMessage;
import app.event.RxBus;

import contract.OrderListContract;

import logging.Logger;

import app.adapter.listing.OrderAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Orders;
import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 订单列表
 */

public class OrderListFragment extends AppBaseFragment implements OrderListContract.OnItemClickListener {

    @BindView(R.id.xrvOrderList)
    XRecyclerView xrvOrderList;

    @BindView(R.id.elOrderListContains)
    EmptyLayout elOrderListContains;

    @BindView(R.id.ll_order_empty)
    LinearLayout ll_order_empty;

    private OrderAdapter adapter;
    private static final String TAG = OrderListFragment.class.getSimpleName();
    /**
     * Orders requested per page.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Created in initAdapter and passed to the adapter. handleOrders clears and appends to this
     * same list instead of replacing it, and onCompleted then calls notifyDataSetChanged.
     */
    private List<V1Orders.Data.Order> orders;
    private Observable<String> eventObservable;
    private static final String ARG_TITLE = "title";

    /**
     * Order type sent to the API: 2, 4 or 5 for the matching titles, and -1 for any other title.
     */
    private int orderType;
    /**
     * Total reported by the server. onLoadMore compares it with orders.size() to decide whether to
     * stop paging.
     */
    private int totalCount;
    /**
     * Next page to request, starting at 1. It advances only when a response brings at least one
     * order.
     */
    private int page = 1;
    /**
     * Tells the shared callbacks whether to end the load-more indicator or the refresh one.
     * onLoadMore sets it and refreshData clears it.
     */
    private boolean loadingMore;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initData() {
        Bundle argument = getArguments();
        if (argument != null) {
            title = argument.getString(ARG_TITLE);
            // Titles are compared with string resources, not ids. A title matching none of them,
            // such as order_all or tv_order_t4, gives -1.
            if (getString(R.string.tv_order_t2).equals(title)) {
                orderType = 2;
            } else if (getString(R.string.tv_order_t3).equals(title)) {
                orderType = 4;
            } else if (getString(R.string.order_rebate).equals(title)) {
                orderType = 5;
            } else {
                orderType = -1;
            }
            // The list, its loading listener and its adapter are created only when arguments
            // exist.
            initRecyclerView();
            setupLoadListener();
            initAdapter();
        }
        // Registered even without arguments, and removed in onDestroy under the same key.
        eventObservable = RxBus.getInstance().observe("event_comment");
        RxBus.getInstance().subscribe(eventObservable, new Action1<Object>() {
            @Override
            public void call(Object event) {
                // Events arriving after the activity is gone are dropped.
                if (isActivityGone(activity)) return;
                Logger.d(TAG, "事件回调");
                // Only an EventMessage with code 10011 reloads from page 1; any other event,
                // including null, is ignored.
                if ((event != null) && (event instanceof EventMessage) && ((EventMessage) event).getCode() == 10011) {
                    refreshData();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // eventObservable stays null only if initData never ran.
        if (eventObservable != null) {
            RxBus.getInstance().removeSubscription("event_comment", eventObservable);
        }
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        Logger.d(TAG, "加载订单列表type=" + orderType);

        // The loading state stays until onCompleted or onFailure replaces it.
        elOrderListContains.showLoading(R.string.listview_loading, R.drawable.progressbar, false);
        refreshData();
    }

    /**
     * The title serves both as the tab label and as the key that initData maps to an order type.
     */
    public static OrderListFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecyclerView() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        //设置ReyclerView的布局管理
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrvOrderList.setLayoutManager(mLayoutManager);
        //添加分隔线
        xrvOrderList.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        xrvOrderList.setRefreshProgressStyle(22);
        xrvOrderList.setLoadingMoreProgressStyle(7);
    }

    /**
     * Resetting page to 1 makes handleOrders clear the old orders when the next response arrives.
     */
    private void refreshData() {
        Logger.d(TAG, "onRefresh");
        loadingMore = false;
        page = 1;
        loadOrders(orderType);
    }

    private void setupLoadListener() {
        xrvOrderList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                Logger.d(TAG, "onLoadMore");
                // Set before the check, so the callbacks end the load-more indicator and not the
                // refresh one.
                loadingMore = true;

                // With totalCount 23 and 23 orders loaded, no request is made. With 20 loaded
                // after two pages of 10, page is 3 and that page is requested.
                if (totalCount == orders.size()) {
                    xrvOrderList.setNoMore(true);
                } else {
                    Logger.d(TAG, "加载更多数据page=" + page);
                    loadOrders(orderType);
                }

            }
        });
    }

    private void initAdapter() {
        orders = new ArrayList<>();
        adapter = new OrderAdapter(getActivity(), R.layout.item_order_0_btn, orders);
        xrvOrderList.setAdapter(adapter);
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {

    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
        return false;
    }

    /**
     * 加载订单数据
     *
     * @param type
     */
    public void loadOrders(int type) {
        // The token comes from AppDataStore, and type, page and PAGE_SIZE select the slice. Each
        // response goes to handleOrders through onNext, and onCompleted then updates the views.
        ApiClient2.getOrders(AppDataStore.getInstance(getActivity()).getToken(), "v1", type, page, PAGE_SIZE).
                subscribe(new BaseHttpResultSubscriber(activity) {
                    @Override
                    public void onNext(Object datas) {
                        V1Orders orderSD_DATA = (V1Orders) datas;
                        handleOrders(orderSD_DATA);

                    }

                    @Override
                    public void onCompleted() {
                        Logger.d(TAG, "getV1Orders onCompleted");
                        // Responses can arrive after the screen has closed, so each callback
                        // checks the activity before touching views.
                        if (isActivityGone(getActivity())) return;
                        if (loadingMore) {
                            xrvOrderList.loadMoreComplete();
                        } else {
                            xrvOrderList.refreshComplete();
                        }
                        elOrderListContains.showContent();

                        // The empty hint follows the orders list, not the response. It shows
                        // whenever nothing is loaded, and is hidden once a page has added orders.
                        if (orders == null || orders.isEmpty()) {
                            ll_order_empty.setVisibility(View.VISIBLE);// 为空时显示提示

                        } else {
                            ll_order_empty.setVisibility(View.GONE);
                        }

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(final String code, String msg, Throwable throwable) {
                        super.onFailure(code, msg, throwable);
                        if (isActivityGone(getActivity())) return;
                        if (loadingMore) {
                            xrvOrderList.loadMoreComplete();
                        } else {
                            xrvOrderList.refreshComplete();
                        }
                        // 断网
                        if ("-1".equals(code)) {

                            // Retry restarts from page 1 with the same orderType. loadingMore
                            // keeps its last value, so it decides which indicator the retry's
                            // callbacks will end.
                            elOrderListContains.showError(R.string.no_wifi, R.mipmap.img_null_wifi, true, new EmptyLayout.OnRetryListener() {
                                @Override
                                public void onRetry() {
                                    elOrderListContains.showLoading(R.string.listview_loading, R.drawable.progressbar, false);
                                    page = 1;
                                    loadOrders(orderType);
                                }
                            });
                        } else {
                            // Other failures toast and show the list as it is. The list, page
                            // and totalCount stay unchanged.
                            ToastUtils.showShortToast(msg);
                            elOrderListContains.showContent();
                        }

                    }

                    // Applies one response. Page 1 clears the list first; a non-empty page is
                    // appended and advances page. An empty page during load-more sets totalCount
                    // to the current size, so the next onLoadMore stops: 30 orders followed by an
                    // empty page 4 gives a totalCount of 30. Null data changes nothing.
                    public void  handleOrders(V1Orders orderSD_DATA){
                        if (isActivityGone(getActivity())) return;
                        if (orderSD_DATA.data != null) {
                            if (page == 1) {
                                orders.clear();
                            }
                            // Without pageInfo, totalCount keeps its previous value.
                            if (orderSD_DATA.data.pageInfo != null)
                                totalCount = orderSD_DATA.data.pageInfo.totalNumber;
                            List<V1Orders.Data.Order> tempData = orderSD_DATA.data.list;
                            if (tempData != null && tempData.size() > 0) {
                                page++;
                                orders.addAll(tempData);
                            } else {
                                // 没有数据
                                if (loadingMore) {
                                    totalCount = orders.size();
                                }
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.btn_order_go)
    public void btnOrderGo(View view) {
    }
}
