/*
 * Search screen for featured topics that reuses FeaturedListPresenter and FeaturedListAdapter with
 * a keyword. The user types into et_fans_search and triggers search either with the keyboard's
 * search action or by tapping tv_fans_search. search sets the presenter's keyword and then
 * refreshes, and the presenter reports back through the same FeaturedListView callbacks as the
 * featured list. Unlike the featured list, initView starts no load, so results appear only after a
 * search or when loadDataOnVisible refreshes.
 */
package com.bj.lexueying.alliance.ui.model.main.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapters.FeaturedListAdapter;

import tools.KeyboardUtils;
import logging.Logger;

import butterknife.BindView;

import contract.FeaturedListView;

import presenters.FeaturedListPresenter;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.BaseFragment;
import com.bj.lexueying.alliance.ui.base.app.BasePresenter;
import com.bj.lexueying.alliance.utils.ListItemDecoration;
import com.bj.lexueying.alliance.utils.ViewUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 精选搜索
 */
public class FeaturedSearchListFragment extends BaseFragment implements View.OnClickListener,FeaturedListView{
    private final static String TAG = FeaturedSearchListFragment.class.getSimpleName();
    @BindView(R.id.elOrderListContains)
    EmptyLayout elOrderListContains;
    @BindView(R.id.xrvOrderList)
    XRecyclerView xrvOrderList;
    @BindView(R.id.et_fans_search)
    EditText et_fans_search;
    @BindView(R.id.tv_fans_search)
    TextView tv_fans_search;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    private FeaturedListAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fans_search;
    }

    @Override
    protected void initView() {
        et_fans_search.setHint(getString(R.string.fans_hint17));
        tv_fans_search.setOnClickListener(this);
        setUpRecyclerView();
        setListeners();
        initAdapter();
        // The keyboard opens as soon as the screen is built so the user can type a query right
        // away.
        KeyboardUtils.showKeyboard(et_fans_search);
        et_fans_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning false leaves the editor's own handling of the action in place after
                // search runs.
                return false;
            }
        });
        // The empty overlay starts hidden. Its icon and text are set here once so that
        // showEmptyState only has to toggle visibility.
        rl_empty.setVisibility(View.GONE);
        ivEmpty.setImageResource(R.mipmap.ic_search_null);
        tvEmpty.setText(getString(R.string.fans_hint13));
    }

    protected FeaturedListPresenter newPresenter() {
        return new FeaturedListPresenter(getActivity(), this);
    }

    public static FeaturedSearchListFragment newInstance() {
        FeaturedSearchListFragment fragment = new FeaturedSearchListFragment();
        return fragment;
    }

    private void setUpRecyclerView() {
        ViewUtils.setupRecycler(activity, xrvOrderList);
        xrvOrderList.addItemDecoration(new ListItemDecoration());
    }

    private void refresh() {
        if (presenter != null) {
            Logger.log(TAG, "onRefresh");
            ((FeaturedListPresenter) presenter).refresh();
        }
    }

    private void setListeners() {
        xrvOrderList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                // Paging stops when the loaded count equals the server total. For example, with a
                // total of 15 and 15 items loaded, the footer shows no-more and nothing is
                // fetched.
                if (((FeaturedListPresenter) presenter).getTotalCount()
                        == ((FeaturedListPresenter) presenter).getList().size()) {
                    xrvOrderList.setNoMore(true);
                    return;
                }
                ((FeaturedListPresenter) presenter).loadMore();
            }
        });
    }

    private void initAdapter() {
        adapter = new FeaturedListAdapter(getActivity(), ((FeaturedListPresenter) presenter).getList());
        xrvOrderList.setAdapter(adapter);
    }

    @Override
    public void showNoMore(boolean noMore) {
        xrvOrderList.setNoMore(noMore);
    }

    @Override
    public void finishLoading(boolean isRefresh) {
        // The flag chooses whether to end the pull-to-refresh header or the load-more footer.
        if (isRefresh) {
            xrvOrderList.refreshComplete();
        } else {
            xrvOrderList.loadMoreComplete();
        }
    }

    @Override
    public void showTip(String msg) {

    }

    @Override
    public void showLoadError(String errorCode, String erroeMsg) {
        if (isActivityUnavailable(activity)) return;
        // showLoadState receives true when the list is null or empty, and false when earlier
        // results are already visible.
        if (presenter != null && ((FeaturedListPresenter) presenter).getList() == null ||
                ((FeaturedListPresenter) presenter).getList().isEmpty()) {
            showLoadState(errorCode, erroeMsg, true, elOrderListContains, null);
        } else {
            showLoadState(errorCode, erroeMsg, false, elOrderListContains, null);
        }
    }
    @Override
    protected void loadDataOnVisible() {
        // Refreshes with whatever keyword the presenter already holds each time the fragment
        // becomes visible.
        super.loadDataOnVisible();
        if (presenter != null) {
            ((FeaturedListPresenter) presenter).refresh();
        }
    }
    @Override
    public void showEmptyState() {
        if (isActivityUnavailable(activity)) return;
        // showContent runs first in both empty-state methods so that a leftover error or loading
        // view does not cover the rl_empty overlay.
        elOrderListContains.showContent();
        rl_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyState() {
        if (isActivityUnavailable(activity)) return;
        elOrderListContains.showContent();
        rl_empty.setVisibility(View.GONE);
    }

    @Override
    public void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The fragment sets itself as the listener only for tv_fans_search, so that id is the only
        // case handled.
        switch (v.getId()) {
            case R.id.tv_fans_search:
                search();
                break;
        }
    }

    /**
     * 搜索
     */
    private void search() {
        String searchStr = et_fans_search.getText().toString();
        // An empty query is rejected with a toast that repeats the input hint, and no request is
        // made.
        if (TextUtils.isEmpty(searchStr)) {
            ToastUtils.showShortToast(getString(R.string.fans_hint17));
            return;
        }
        KeyboardUtils.hideKeyboard(activity);
        // The keyword is stored before refresh so that the first-page request uses the new query.
        // The keyboard is closed and loading is shown before the call returns.
        showLoading(true);
        if (presenter != null) {
            ((FeaturedListPresenter) presenter).setKeyword(searchStr);
            ((FeaturedListPresenter) presenter).refresh();
        }
    }
}
