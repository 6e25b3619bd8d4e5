/*
 * Lists the distributor's fans in a pull-to-refresh XRecyclerView, with loading and paging driven
 * by a FansListPresenter. createPresenter supplies that presenter, and the adapter is built over
 * the presenter's fans list. lazyLoad shows a loading state and asks the presenter to refresh. The
 * presenter then reports back through the BaseListView callbacks, which switch the EmptyLayout
 * between loading, empty, error and content and end the list's refresh or load-more indicators.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import android.support.v7.widget.LinearLayoutManager;

import logging.Logger;

import butterknife.BindView;

import distribution.FansAdapter;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.BaseMvpFragment;
import com.bj.lexueying.alliance.ui.base.app.BasePresenter;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.RecyclerScrollListener;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.comment.view.BaseListView;
import app.presenter.FansListPresenter;

/**
 * 分销-粉丝界面
 */

public class DistFansFragment extends BaseMvpFragment implements BaseListView {

    private final static String TAG = DistFansFragment.class.getSimpleName();

    @BindView(R.id.xrvOrderList)
    XRecyclerView xrvOrderList;
    @BindView(R.id.elOrderListContains)
    EmptyLayout elOrderListContains;

    private FansAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dist_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        setupRecyclerView();
        initListeners();
        initAdapter();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        elOrderListContains.showLoading(R.string.listview_loading, R.drawable.progressbar, false);
        refreshData();
    }

    protected FansListPresenter newPresenter() {

        return new FansListPresenter(getActivity(), this);
    }

    public static DistFansFragment newInstance() {
        return new DistFansFragment();
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager
                (getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager
                .VERTICAL);
        xrvOrderList.setLayoutManager(linearLayoutManager);
        xrvOrderList.addOnScrollListener(new RecyclerScrollListener());
    }


    /**
     * Shared by lazyLoad and the pull-to-refresh gesture.
     */
    private void refreshData() {
        if (presenter != null) {
            Logger.d(TAG, "onRefresh");
            ((FansListPresenter) presenter).refresh();
        }
    }


    private void initListeners() {
        xrvOrderList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Paging stops when the presenter's total equals the number of fans already held.
                // With a total of 25 and 25 loaded, the list shows no-more; with 25 and 20, it
                // asks for the next page.
                if (((FansListPresenter) presenter).getTotalCount() ==
                        ((FansListPresenter) presenter).getFans().size()) {
                    xrvOrderList.setNoMore(true);
                } else {
                    ((FansListPresenter) presenter).loadMore();
                }
            }
        });

    }

    private void initAdapter() {
        // The adapter receives the list from getFans(), and hideLoading later calls
        // notifyDataSetChanged so the list redraws.
        adapter = new FansAdapter(getActivity(), ((FansListPresenter) presenter).getFans());
        xrvOrderList.setAdapter(adapter);
    }

    @Override
    public void onNoMoreData(boolean showToast) {
        xrvOrderList.setNoMore(true);
    }

    @Override
    public void onDataLoaded(boolean hasLoadedAllItems) {
        // true ends the pull-to-refresh indicator, and false ends the load-more footer.
        if (hasLoadedAllItems) {
            xrvOrderList.refreshComplete();
        } else {
            xrvOrderList.loadMoreComplete();
        }
    }

    @Override
    public void showError(String errorCode, String msg) {

        // showError, showEmptyView and showContentView each return early when isActivityGone
        // reports the activity gone, so a late presenter reply changes no views.
        if (isActivityGone(activity)) {
            return;
        }

        // Code "-1" replaces the list with a no_wifi state whose retry shows loading and
        // refreshes. Any other code only shows a toast and leaves the current view unchanged.
        if ("-1".equals(errorCode)) {
            elOrderListContains.showError(R.string.no_wifi, R.mipmap.img_null_wifi, true, new EmptyLayout.OnRetryListener() {
                @Override
                public void onRetry() {
                    elOrderListContains.showLoading(R.string.listview_loading, R.drawable.progressbar, false);
                    ((FansListPresenter) presenter).refresh();
                }
            });
        } else {
            ToastUtils.showShortToast(msg);
        }
    }


    @Override
    public void showEmptyView() {
        if (isActivityGone(activity)) {
            return;
        }
        elOrderListContains.showEmpty(R.string.tv_poster9, R.mipmap.ic_coupon_null, true);

    }

    @Override
    public void showContentView() {
        if (isActivityGone(activity)) {
            return;
        }
        elOrderListContains.showContent();
    }

    @Override
    public void hideLoading() {
        // Does not hide the EmptyLayout; it only redraws the list from the adapter's data.
        adapter.notifyDataSetChanged();
    }

}
