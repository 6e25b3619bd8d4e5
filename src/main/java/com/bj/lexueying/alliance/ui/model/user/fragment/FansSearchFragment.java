/*
 * Searches users by keyword in a pull-to-refresh, paged list. An integer type passed to
 * newInstance selects the input hint, the empty-input warning and the presenter's type. initView
 * hands the type to the presenter, wires the search button, the keyboard search action and the
 * list callbacks, and shows the presenter's own items in the adapter. The presenter reports back
 * through the DataListView methods to end animations, toggle the empty panel and report errors.
 * setupAdapter reads the presenter without a null check, so the presenter must exist when initView
 * runs.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import android.os.Bundle;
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

import butterknife.BindView;

import contract.DataListView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.BaseListFragment;
import com.bj.lexueying.alliance.ui.base.app.BasePresenter;
import com.bj.lexueying.alliance.utils.ListItemDecoration;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.ViewUtils;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import userlist.UserListAdapter;

import presenter.UserListPresenter;

public class FansSearchFragment extends BaseListFragment implements View.OnClickListener ,DataListView {
    private static final String TAG = FansSearchFragment.class.getSimpleName();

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
     * Shares the presenter's item list, so the rows change only when the presenter updates that
     * list and notifyDataChanged is called.
     */
    private UserListAdapter adapter;

    /**
     * Decides both the hint and the warning text. It stays 0 when no arguments were set.
     */
    private int type;

    @Override
    protected BasePresenter createPresenter() {
        return createUserListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_fans_search;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the "type" key is absent, so a missing key behaves like
            // type 0.
            type = getArguments().getInt("type");
        }
        // Only type 0 gets the fans_hint7 hint. Every other value, for example 1 or 5, gets
        // fans_hint8.
        if (type == 0) {
            et_fans_search.setHint(getString(R.string.fans_hint7));
        } else {
            et_fans_search.setHint(getString(R.string.fans_hint8));
        }
        // The presenter must know the type before any search or refresh, because the same
        // presenter class also serves other user lists.
        if (presenter != null) {
            ((UserListPresenter)presenter).setType(type);
        }
        tv_fans_search.setOnClickListener(this);
        setupRecyclerView();
        setupLoadingListener();
        setupAdapter();
        KeyboardUtils.showKeyboard(et_fans_search);
        et_fans_search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after the search starts.
                return false;
            }
        });
        // The empty panel stays hidden until the presenter reports an empty result through
        // showEmpty.
        rl_empty.setVisibility(View.GONE);
        ivEmpty.setImageResource(R.mipmap.ic_search_null);
        tvEmpty.setText(getString(R.string.fans_hint13));
    }

    protected UserListPresenter createUserListPresenter() {
        return new UserListPresenter(getActivity(), this);
    }

    /**
     * The type is stored in the arguments rather than in a field, so initView reads it back from
     * there each time the view is set up.
     */
    public static FansSearchFragment newInstance(int type) {
        FansSearchFragment fragment = new FansSearchFragment();

        Bundle data = new Bundle();
        data.putInt("type", type);
        fragment.setArguments(data);

        return fragment;
    }

    private void setupRecyclerView() {
        ViewUtils.setupRecycler(activity , xrvOrderList);
        xrvOrderList.addItemDecoration(new ListItemDecoration());
    }

    private void refreshData() {
        if (presenter != null) {
            Logger.log(TAG, "onRefresh");
            ((UserListPresenter)presenter).refresh();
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
                // Asks for another page only while fewer items than the total are loaded. A total
                // of 30 with 30 items loaded marks the end, and 20 of 30 loads more.
                if (((UserListPresenter)presenter).getTotal() == ((UserListPresenter)presenter).getItems().size()) {
                    xrvOrderList.setNoMore(true);
                } else {
                    ((UserListPresenter)presenter).loadMore();
                }
            }
        });
    }

    private void setupAdapter() {
        adapter = new UserListAdapter(getActivity(), ((UserListPresenter)presenter).getItems());
        xrvOrderList.setAdapter(adapter);
    }

    @Override
    public void onNoMore(boolean flag) {
        xrvOrderList.setNoMore(true);
    }

    @Override
    public void onLoadComplete(boolean flag) {
        // A true flag ends a pull-to-refresh, and a false flag ends a load-more.
        if (flag) {
            xrvOrderList.refreshComplete();
        } else {
            xrvOrderList.loadMoreComplete();
        }
    }

    @Override
    public void onError(String code, String msg) {
        if (isActivityInvalid(activity)) {
            return;
        }
        // Chooses the empty-list form of showResult when no items are loaded, and the non-empty
        // form when earlier results are still on screen.
        if ((presenter != null && ((UserListPresenter)presenter).getItems() == null) || ((UserListPresenter)presenter).getItems().isEmpty()) {
            showResult(code, msg, true, elOrderListContains, null);
        } else {
            showResult(code, msg, false, elOrderListContains, null);
        }
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Re-runs the presenter's current keyword and type on every resume.
        if (presenter != null) {
            ((UserListPresenter)presenter).refresh();
        }
    }

    @Override
    public void showEmpty() {
        if (isActivityInvalid(activity)) {
            return;
        }
        // Leaves the EmptyLayout in its content state and shows the search-empty panel over the
        // list.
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
        String str = et_fans_search.getText().toString();
        // An empty query shows the warning that matches the hint for the current type and sends no
        // request. Input made only of spaces is not caught here.
        if (TextUtils.isEmpty(str)) {
            if (type == 0) {
                ToastUtils.showShortToast(getString(R.string.fans_hint7));
            } else {
                ToastUtils.showShortToast(getString(R.string.fans_hint8));
            }
            return;
        }
        KeyboardUtils.hideKeyboard(activity);
        showLoading(true);
        // The keyword is set before refresh, so the reload uses the text just entered.
        if (presenter != null) {
            ((UserListPresenter)presenter).setKeyword(str);
            ((UserListPresenter)presenter).refresh();
        }
    }

    @Override
    public void updateBuyNotify(String buy_notify) {

    }
}
