/*
 * Shows the user's balance totals and a list of past withdrawal records, with the work split in
 * MVP style. WithdrawPresenter loads the data and calls back through the WithdrawListView methods
 * implemented here. The adapter is built over the list from the presenter's getRecords(), and
 * hideLoading repaints it. A refresh starts on visible resume, on becoming visible and on
 * pull-to-refresh, while onLoadMore compares getWithdrawCount() with the record count to decide
 * whether to ask for more. The presenter has to exist when initData runs, because the load
 * listener and setupAdapter cast it and use it.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import logging.Logger;

import android.support.v7.widget.DividerItemDecoration;

import distribution.WithdrawAdapter;

import app.comment.view.WithdrawListView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Withdraw;
import app.presenter.WithdrawPresenter;
import com.bj.lexueying.alliance.ui.base.app.BaseMvpFragment;
import com.bj.lexueying.alliance.ui.base.app.BasePresenter;
import com.bj.lexueying.alliance.ui.utils.DialogDiskRuleFragment;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class DistOrderListFragment extends BaseMvpFragment implements WithdrawListView {

    private static final String TAG = DistOrderListFragment.class.getSimpleName();

    @BindView(R.id.tv_user_balance)
    TextView tv_user_balance;
    @BindView(R.id.tv_user_withdrawing)
    TextView tv_user_withdrawing;
    @BindView(R.id.tv_user_withdrew)
    TextView tv_user_withdrew;
    @BindView(R.id.xrvOrderList)
    XRecyclerView xrvOrderList;
    @BindView(R.id.ll_item_empty)
    LinearLayout ll_item_empty;

    /**
     * Built once in setupAdapter over the presenter's records.
     */
    private WithdrawAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, which hands this fragment to the presenter as its view.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dist_order;
    }

    @Override
    protected void initData() {
        initRecyclerView();
        setupLoadListener();
        setupAdapter();
    }

    @Override
    protected void onVisibleResume() {
        super.onVisibleResume();
        // Refreshes each time the page resumes while visible, so the totals and records stay
        // current.
        refreshData();
    }

    /**
     * As a page of MyDistOrderActivity it turns visible after its resume, so it loads then too.
     */
    @Override
    protected void onBecomeVisible() {
        super.onBecomeVisible();
        refreshData();
    }

    protected WithdrawPresenter newPresenter() {
        return new WithdrawPresenter(getActivity(), this);
    }

    public static DistOrderListFragment newInstance() {
        DistOrderListFragment fragment = new DistOrderListFragment();
        return fragment;
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xrvOrderList.setLayoutManager(manager);

        // 1 is the vertical orientation constant, which draws a divider between stacked rows.
        xrvOrderList.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        xrvOrderList.setLoadingMoreEnabled(false);
    }

    private void refreshData() {
        // No request is made while there is no presenter.
        if (presenter != null) {
            Logger.info(TAG, "onRefresh");
            ((WithdrawPresenter) presenter).refresh();
        }
    }

    private void setupLoadListener() {
        xrvOrderList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // True when every record the server counts is already held; for example, 20 of 20
                // marks the list as finished, while 10 of 20 asks the presenter for the next page.
                boolean isLoadingMore = ((WithdrawPresenter) presenter).getWithdrawCount() == ((WithdrawPresenter) presenter).getRecords().size();
                if (isLoadingMore) {
                    xrvOrderList.setNoMore(true);
                    return;
                }

                ((WithdrawPresenter) presenter).loadMore();
            }
        });
    }

    private void setupAdapter() {
        // The adapter receives the list returned by getRecords(), and hideLoading later asks it to
        // redraw.
        adapter = new WithdrawAdapter(getActivity(), ((WithdrawPresenter) presenter).getRecords());
        xrvOrderList.setAdapter(adapter);
    }

    @Override
    public void onNoMoreData(boolean isLoadingMore) {
        // Ignores the flag and always marks the list as having no more data.
        xrvOrderList.setNoMore(true);
    }

    @Override
    public void onDataLoaded(boolean isRefresh) {
        if (isActivityGone(activity)) return;
        // Ends the refresh spinner after a refresh, or the load-more footer after a page load.
        if (isRefresh) {
            xrvOrderList.refreshComplete();
        } else {
            xrvOrderList.loadMoreComplete();
        }
    }

    @Override
    public void showError(String code, String message) {
        if (isActivityGone(activity)) return;
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showEmptyView() {
        // The presenter switches between the empty view and the list through this method and
        // showContentView.
        ll_item_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContentView() {
        ll_item_empty.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Called when a load finishes; redraws every row from the records list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showWithdrawInfo(V1Withdraw.Data data) {
        if (isActivityGone(activity)) return;
        // Each of the three amounts is shown with its trailing zeros trimmed by StringUtils.
        tv_user_balance.setText(StringUtils.trimTrailingZeros(data.balance));
        tv_user_withdrawing.setText(StringUtils.trimTrailingZeros(data.withdrawing));
        tv_user_withdrew.setText(StringUtils.trimTrailingZeros(data.withdrew));
    }

    @OnClick(R.id.tv_dist_embody)
    public void btnIncarnate(View view) {
        NavigationHelper.startUserInfoJumpWithTitle(activity, 5, getString(R.string.tv_poster13));
    }

    /**
     * btnRule and btnHint show the same kind of rule dialog and differ only in the text resource.
     */
    @OnClick(R.id.tv_user_withdrawing2)
    public void btnRule(View view) {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.tv_dist_hint3));
        DialogDiskRuleFragment fragment = DialogDiskRuleFragment.newInstance(list, false);
        fragment.show(activity.getFragmentManager(), "dialogDiskRuleFragment");
    }

    @OnClick(R.id.tv_user_balance2)
    public void btnHint(View view) {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.tv_dist_hint7));
        DialogDiskRuleFragment fragment = DialogDiskRuleFragment.newInstance(list, false);
        fragment.show(activity.getFragmentManager(), "dialogDiskRuleFragment");
    }
}
