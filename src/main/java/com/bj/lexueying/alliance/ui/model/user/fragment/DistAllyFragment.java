/*
 * Lists users of one of two kinds in a lazily loaded, paged, pull-to-refresh list. The kind is
 * chosen from the title argument given to newInstance. initView passes the user type to the
 * presenter and wires the list to it. onLazyLoad shows a spinner and starts the first fetch. The
 * empty panel doubles as an action: tapping it fetches the current user's info, then either copies
 * the invite code or opens another screen with the user data. Buy notifications from the presenter
 * go up to a parent MyAllyOrFansFragment.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import logging.Logger;

import butterknife.BindView;

import contract.DataListView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.bean.response.V1Login;
import com.bj.lexueying.alliance.ui.base.app.BaseListFragment;
import com.bj.lexueying.alliance.ui.base.app.BasePresenter;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.ListItemDecoration;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.ViewUtils;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.utils.api.TopicApi;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import userlist.UserListAdapter;

import presenter.UserListPresenter;

public class DistAllyFragment extends BaseListFragment implements DataListView{
    private static final String TAG = DistAllyFragment.class.getSimpleName();

    @BindView(R.id.elOrderListContains)
    EmptyLayout elOrderListContains;
    @BindView(R.id.xrvOrderList)
    XRecyclerView xrvOrderList;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    /**
     * Shows the presenter's own item list, so redraws follow the presenter's changes through
     * notifyDataChanged.
     */
    private UserListAdapter adapter;
    @Override
    protected BasePresenter createPresenter() {
        return createUserListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dist_list;
    }

    @Override
    protected void initView() {
        // With no arguments, the presenter keeps whatever user type and type it already has.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            int type = 1;
            // A title equal to the fans_hint2 string selects user type 2. Any other title,
            // including a missing one, keeps type 1, because equals on null returns false.
            if (getString(R.string.fans_hint2).equals(title)) {
                type = 2;
            }
            // Both values are set before the list is wired, so the first refresh already uses
            // them.
            if (presenter != null) {
                ((UserListPresenter)presenter).setUserType(type);
                ((UserListPresenter)presenter).setType(0);
            }
        }
        setupRecyclerView();
        setupLoadingListener();
        setupAdapter();
        rl_empty.setVisibility(View.GONE);
        ivEmpty.setImageResource(R.mipmap.ic_menyou_null);
        tvEmpty.setText(getString(R.string.tv_poster9));
        // Tapping the empty panel does not reload the list. It fetches the user's own info
        // instead.
        rl_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadUserInfo();
            }
        });
    }

    /**
     * Reads the stored login token and requests the user info with the "v1" argument. The success
     * value is cast to V1Login in onNext.
     */
    private void loadUserInfo(){
        showLoading(true);
        String token = AppDataStore.getInstance(getActivity()).getToken();
        TopicApi.getUserInfo(token , "v1")
                .subscribe(new BaseHttpResultSubscriber(activity) {
                    @Override
                    public void onNext(Object o) {
                        handleLogin((V1Login)o);
                    }

                    @Override
                    public void onError(String code, String msg, Throwable e) {
                        // The base subscriber handles the error first. The loading state is then
                        // cleared, unless the host activity is no longer usable.
                        super.onError(code, msg, e);
                        if(DistAllyFragment.this.isActivityInvalid(DistAllyFragment.this.activity)){
                            return;
                        }
                        DistAllyFragment.this.hideLoading();
                    }

                    public void handleLogin(V1Login login){
                        if (DistAllyFragment.this.isActivityInvalid(DistAllyFragment.this.activity)) {
                            return;
                        }
                        DistAllyFragment.this.hideLoading();
                        // When the response has no data, only the loading state is cleared and
                        // nothing else happens.
                        if(login.data != null){
                            UserBean userBean = login.data;
                            //如果没有海报，则复制邀请码
                            if(userBean.poster == null || userBean.poster.isEmpty()){
                                ViewUtils.copyToClipboard((Context) DistAllyFragment.this.activity , userBean.inviteCode);
                                ToastUtils.showShortToast(DistAllyFragment.this.getString(R.string.tv_copy_success));
                            }else{
                                // When a poster exists, the whole UserBean goes in the intent
                                // under "userBean", and NavigationHelper opens the target screen
                                // with that intent and the tv_poster28 title.
                                Intent intent = new Intent();
                                intent.putExtra("userBean" , userBean);
                                NavigationHelper.startUserInfoJumpWithIntent(DistAllyFragment.this.activity , 7 ,
                                        DistAllyFragment.this.getString(R.string.tv_poster28) , intent);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The spinner covers the list until the presenter calls showContent or showEmpty, which
        // both switch the EmptyLayout back to its content state.
        elOrderListContains.showLoading(R.string.listview_loading, R.drawable.progressbar, false);
        refreshData();
    }

    protected UserListPresenter createUserListPresenter() {
        return new UserListPresenter(getActivity(), this);
    }

    /**
     * The title is the only argument. It is both the page label and the switch that initView uses
     * to choose the user type.
     */
    public static DistAllyFragment newInstance(String title) {
        DistAllyFragment fragment = new DistAllyFragment();
        Bundle data = new Bundle();
        data.putString("title", title);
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
                // Stops paging once the loaded count equals the total. For example, a total of 10
                // with 10 items loaded marks no more, while 6 loaded fetches the next page.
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
        // A true flag ends the pull-to-refresh indicator, and a false flag ends the load-more
        // footer.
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
        // Tells showResult whether the list is empty (true) or still holds earlier items (false).
        if ((presenter != null && ((UserListPresenter)presenter).getItems() == null) || ((UserListPresenter)presenter).getItems().isEmpty()) {
            showResult(code, msg, true, elOrderListContains, null);
        } else {
            showResult(code, msg, false, elOrderListContains, null);
        }
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Refreshes again on every resume, in addition to the first fetch started by onLazyLoad.
        if (presenter != null) {
            ((UserListPresenter)presenter).refresh();
        }
    }

    @Override
    public void showEmpty() {
        if (isActivityInvalid(activity)) {
            return;
        }
        // Keeps the list area in its content state and shows the custom empty panel, which is also
        // the tap target for loadUserInfo.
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
    public void updateBuyNotify(String buy_notify) {
        // The value is passed on only when this fragment is hosted inside a MyAllyOrFansFragment.
        // With no parent, or any other parent, it is dropped.
        Fragment fragment = getParentFragment();
        if(fragment == null){
            return;
        }
        if(fragment instanceof MyAllyOrFansFragment){
            ((MyAllyOrFansFragment)fragment).updateBuyNotify(buy_notify);
        }
    }
}
