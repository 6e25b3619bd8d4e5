/*
 * Shows a list of goods fetched for the id string passed in the intent's "data" extra, with
 * pull-to-refresh and a search shortcut in the title bar. initData checks that extra, shows the
 * loading state and calls requestGoodsList. That request's subscriber stores a non-empty result in
 * goodsList, rebuilds the adapter through showGoodsList, then switches the EmptyLayout between
 * content, empty and error states. goodsList is shared state: the completion callback and
 * onItemClick both read it, so taps resolve against the most recent non-empty response.
 */
package com.bj.lexueying.alliance.ui.model.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.product.adapter.DistributionGoodsAdapter;

import logging.Logger;

import contract.OrderListContract;

import android.support.v7.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.GoodsItem;
import com.bj.lexueying.alliance.bean.response.V1Item;
import com.bj.lexueying.alliance.ui.base.app.AppBaseSlideFragmentActivity;
import com.bj.lexueying.alliance.utils.EventTracker;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 商品列表
 */

public class GoodsListActivity extends AppBaseSlideFragmentActivity implements
        OrderListContract.OnItemClickListener {
    private final static String TAG = GoodsListActivity.class.getSimpleName();

    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;

    @BindView(R.id.elGoodsListContains)
    EmptyLayout elGoodsListContains;

    @BindView(R.id.xrvGoodsList)
    XRecyclerView xrvGoodsList;

    /**
     * A new adapter instance replaces this one on every successful response; it is not updated in
     * place.
     */
    private DistributionGoodsAdapter goodsAdapter;

    /**
     * Holds the last non-empty list received. An empty or missing response leaves it unchanged, so
     * after a refresh that returns nothing the earlier items still serve taps and the content
     * check.
     */
    private List<GoodsItem> goodsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        disableSwipeBack(true);//禁用右滑
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a non-empty "data" extra there is nothing to request, so the screen closes at
        // once instead of staying on an empty layout.
        if (getIntent() != null) {
            final String leids = getIntent().getStringExtra("data");
            // The loading state shown here stays until onCompleted or onFailure of
            // requestGoodsList replaces it.
            if (!TextUtils.isEmpty(leids)) {
                //待网络请求
                elGoodsListContains.showLoading(R.string.listview_loading,
                        R.drawable.progressbar, false);
                requestGoodsList(leids);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvCommonTitle.setText(getString(R.string.goods_list));
        // Reuses the title bar's right-hand slot by making it visible and giving its image the
        // search icon; taps on that image reach btnIvShareRight.
        LinearLayout llRightContain = (LinearLayout) findViewById(
                R.id.ll_comment_right);

        llRightContain.setVisibility(View.VISIBLE);
        ImageView ivShareRight = (ImageView) findViewById(R.id.ivShareRight);
        ivShareRight.setImageResource(R.mipmap.icon_main_search);

        // Configures the list view during view setup, so the refresh listener is attached before
        // any data arrives.
        getTotalPages();
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack() {
        finish();
    }

    /**
     * 搜索
     */
    @OnClick(R.id.ivShareRight)
    public void btnIvShareRight(View v) {
        NavigationHelper.startSearch(this);
    }

    /**
     * Sets up the XRecyclerView as a vertical list with vertical dividers and pull-to-refresh.
     * Load-more is switched off, so every item comes from a single request.
     */
    private void getTotalPages() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this);
        linearLayoutManager.setOrientation(1);
        xrvGoodsList.setLayoutManager(linearLayoutManager);
        xrvGoodsList.addItemDecoration(new DividerItemDecoration(
                this, 1));
        xrvGoodsList.setRefreshProgressStyle(
                22);
        xrvGoodsList.setLoadingMoreProgressStyle(
                7);
        xrvGoodsList.setLoadingMoreEnabled(false);
        xrvGoodsList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reads the extra from the intent again on each refresh; when it is empty no
                // request is made.
                final String leids = getIntent().getStringExtra("data");
                if (!TextUtils.isEmpty(leids)) {
                    requestGoodsList(leids);
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Builds a fresh adapter over the given list and routes its item clicks back to this
     * activity's onItemClick.
     */
    private void showGoodsList(List<GoodsItem> brandLists) {
        goodsAdapter = new DistributionGoodsAdapter(
                this, brandLists);
        goodsAdapter.setOnItemClickListener(this);
        xrvGoodsList.setAdapter(goodsAdapter);
    }

    /**
     * Fetches the "v1" product items for the given id string. leids is final because the retry
     * listener in onFailure captures it to repeat the same request.
     */
    private void requestGoodsList(final String leids) {
        ApiClient2.getProductItem("v1", leids)
                .subscribe(new BaseHttpResultSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleItem((V1Item) o);
                    }

                    @Override
                    public void onCompleted() {
                        // The isFinishing checks skip view updates once the activity is closing,
                        // since the response can arrive after the user has left.
                        if (isFinishing()) {
                            return;
                        }
                        Logger.log(TAG, "getV1Item onCompleted");
                        xrvGoodsList.refreshComplete();

                        // The state depends on goodsList, not on this response alone. A first load
                        // with no items shows the empty layout with retry enabled, while a refresh
                        // that returns nothing keeps the earlier items on screen.
                        if (goodsList != null && goodsList.size() > 0) {
                            elGoodsListContains.showContent();
                        } else {
                            elGoodsListContains.showEmpty(R.string.no_product_list,
                                    R.mipmap.img_null_search, true);
                        }
                    }

                    @Override
                    public void onFailure(String code, String errMsg, Throwable e) {
                        super.onFailure(code, errMsg, e);
                        if (isFinishing()) {
                            return;
                        }
                        xrvGoodsList.refreshComplete();
                        // Content is restored first, so a non-network error leaves the list
                        // visible with only a toast; the "-1" code switches to the no-network
                        // error view instead.
                        elGoodsListContains.showContent();
                        if ("-1".equals(code)) {
                            elGoodsListContains.showError(R.string.no_wifi,
                                    R.mipmap.img_null_wifi, true,
                                    new EmptyLayout.OnRetryListener() {
                                        @Override
                                        public void onRetry() {
                                            // Retry puts the loading state back and repeats the
                                            // request with the same ids, which runs this callback
                                            // chain again.
                                            elGoodsListContains.showLoading(
                                                    R.string.listview_loading,
                                                    R.drawable.progressbar, false);
                                            requestGoodsList(leids);
                                        }
                                    });
                        } else {
                            ToastUtils.showShortToast(errMsg);
                        }
                    }

                    public void handleItem(V1Item items) {
                        if (isFinishing()) {
                            return;
                        }
                        Logger.log(TAG, "getV1Item onNext");
                        // Only a response with at least one item replaces goodsList and the
                        // adapter; null data, a null list or zero items leave both untouched.
                        if (items.data != null && items.data.list != null
                                && items.data.list.size() > 0) {
                            goodsList = items.data.list;
                            showGoodsList(items.data.list);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int postion) {
        Logger.log(TAG, "onItemClick" + postion);
        //BD埋点_点击商品
        EventTracker.trackEvent(this, "40");
        // The reported position is lowered by one before indexing goodsList, so position 1 opens
        // the first item; the click is sent to EventTracker before navigating.
        NavigationHelper.startGoodDetailItem(this, goodsList.get(postion - 1));
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int postion) {
        Logger.log(TAG, "onItemLongClick" + postion);
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
