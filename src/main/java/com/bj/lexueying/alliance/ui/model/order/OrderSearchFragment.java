/*
 * Searches orders by a typed keyword and shows the matches in a pull-to-refresh, paged list.
 * initView wires the search button, the keyboard's search action and the list's refresh and
 * load-more callbacks to the order search presenter. The adapter displays the presenter's own item
 * list. The presenter reports back through the DataListView methods to end the refresh or
 * load-more animation, show or hide the empty panel, redraw rows and report errors. setupAdapter
 * reads the presenter without a null check, so the presenter must already exist when initView
 * runs.
 */
package com.bj.lexueying.alliance.ui.model.order;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tools.KeyboardUtils;
import logging.Logger;

import app.adapter.listing.OrderAdapter;

import butterknife.BindView;

import contract.DataListView;

import presenter.OrderSearchPresenter;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.BaseListFragment;
import com.bj.lexueying.alliance.ui.base.app.BasePresenter;
import com.bj.lexueying.alliance.utils.ListItemDecoration;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.ViewUtils;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Implements DataListView so the presenter can drive the list state, and OnClickListener so that
 * taps on the search button reach onClick.
 */
public class OrderSearchFragment extends BaseListFragment implements View.OnClickListener ,DataListView {
    private static final String TAG = OrderSearchFragment.class.getSimpleName();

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

    /**
     * Holds the presenter's item list itself rather than a copy of it, so notifyDataChanged after
     * the presenter changes that list is what redraws the rows.
     */
    private OrderAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return createOrderSearchPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_fans_search;
    }

    @Override
    protected void initView() {
        // The same string is shown as a toast when a search is attempted with empty input, so the
        // hint and the warning always match.
        et_fans_search.setHint(getString(R.string.fans_hint17));
        tv_fans_search.setOnClickListener(this);
        setupRecyclerView();
        setupLoadingListener();
        setupAdapter();
        // The keyboard opens as soon as the view is set up, so the user can type without first
        // tapping the field.
        KeyboardUtils.showKeyboard(et_fans_search);
        et_fans_search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning false leaves the action unconsumed, so the editor still applies its
                // default handling after the search starts.
                return false;
            }
        });
        // The empty panel stays hidden until showEmpty is called, so nothing shows before the
        // first search.
        rl_empty.setVisibility(View.GONE);
        ivEmpty.setImageResource(R.mipmap.ic_search_null);
        tvEmpty.setText(getString(R.string.fans_hint13));
    }

    protected OrderSearchPresenter createOrderSearchPresenter() {
        return new OrderSearchPresenter(getActivity(), this);
    }

    public static OrderSearchFragment newInstance() {
        OrderSearchFragment fragment = new OrderSearchFragment();
        return fragment;
    }

    private void setupRecyclerView() {
        ViewUtils.setupRecycler(activity , xrvOrderList);
        xrvOrderList.addItemDecoration(new ListItemDecoration());
    }

    private void refreshData() {
        if (presenter != null) {
            Logger.log(TAG, "onRefresh");
            ((OrderSearchPresenter)presenter).refresh();
        }
    }

    /**
     * 设置刷新
     */
    private void setupLoadingListener() {
        xrvOrderList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Paging stops once the loaded count equals the reported total. With a total of
                // 25, having 25 items loaded marks the list as finished, while having 20 items
                // loaded asks the presenter for the next page.
                if (((OrderSearchPresenter)presenter).getTotal() == ((OrderSearchPresenter)presenter).getItems().size()) {
                    xrvOrderList.setNoMore(true);
                } else {
                    ((OrderSearchPresenter)presenter).loadMore();
                }
            }
        });
    }

    private void setupAdapter() {
        adapter = new OrderAdapter(getActivity(), R.layout.item_order_0_btn, ((OrderSearchPresenter)presenter).getItems());
        xrvOrderList.setAdapter(adapter);
    }

    @Override
    public void onNoMore(boolean flag) {
        xrvOrderList.setNoMore(true);
    }

    @Override
    public void onLoadComplete(boolean flag) {
        // A true flag means a pull-to-refresh has finished, and a false flag means a load-more has
        // finished. Each ends only its own indicator.
        if (flag) {
            xrvOrderList.refreshComplete();
        } else {
            xrvOrderList.loadMoreComplete();
        }
    }

    @Override
    public void onError(String code, String msg) {
        // Skips every view update when isActivityInvalid reports that the host activity can no
        // longer be used.
        if (isActivityInvalid(activity)) {
            return;
        }
        // Passes true to showResult when there are no items to show, and false when earlier
        // results are still on screen.
        if ((presenter != null && ((OrderSearchPresenter)presenter).getItems() == null) || ((OrderSearchPresenter)presenter).getItems().isEmpty()) {
            showResult(code, msg, true, elOrderListContains, null);
        } else {
            showResult(code, msg, false, elOrderListContains, null);
        }
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Runs the presenter's current query again each time the fragment resumes, so the results
        // stay current after returning from another screen.
        if (presenter != null) {
            ((OrderSearchPresenter)presenter).refresh();
        }
    }

    @Override
    public void showEmpty() {
        if (isActivityInvalid(activity)) {
            return;
        }
        // Switches the EmptyLayout to its content state and lays the search-empty panel over it,
        // instead of using the EmptyLayout's own empty state.
        elOrderListContains.showContent();
        rl_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        if (isActivityInvalid(activity)) {
            return;
        }
        elOrderListContains.showContent();
        rl_empty.setVisibility(View.GONE);
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fans_search:
                search();
                break;
        }
    }

    private void search() {
        // Only a completely empty string is refused. Input made only of spaces passes
        // TextUtils.isEmpty and is sent as the keyword.
        String str = et_fans_search.getText().toString();
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showShortToast(getString(R.string.fans_hint17));
            return;
        }
        // Hides the keyboard and shows the loading state before the request, so the results are
        // not hidden behind the keyboard when they arrive.
        KeyboardUtils.hideKeyboard(activity);
        showLoading(true);
        if (presenter != null) {
            ((OrderSearchPresenter)presenter).setKeyword(str);
            ((OrderSearchPresenter)presenter).refresh();
        }
    }

    @Override
    public void updateBuyNotify(String buy_notify) {
    }
}
