/*
 * Shows the featured topic list in a pull-to-refresh XRecyclerView whose data is owned by a
 * FeaturedListPresenter. The fragment passes user gestures (pull down, reaching the end) to the
 * presenter. The presenter calls back through the FeaturedListView methods to stop spinners, set
 * the no-more footer, show empty or error states and redraw the adapter. A bus subscription on
 * "event_comment" lets other screens ask the adapter to update one topic by id. initAdapter and
 * the loading listener cast and use the presenter without a null check, so the presenter has to
 * exist before initView runs.
 */
package com.bj.lexueying.alliance.ui.model.main.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapters.FeaturedListAdapter;

import app.event.EventMessage;
import app.event.RxBus;

import butterknife.BindView;
import butterknife.OnClick;

import rx.functions.Action1;

import contract.FeaturedListView;

import presenters.FeaturedListPresenter;

import logging.Logger;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.BaseFragment;
import com.bj.lexueying.alliance.ui.base.app.BasePresenter;
import com.bj.lexueying.alliance.utils.ListItemDecoration;
import com.bj.lexueying.alliance.utils.ViewUtils;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import rx.Observable;

/**
 * 精选列表
 */
public class FeaturedListFragment extends BaseFragment implements FeaturedListView {
    private final static String TAG = FeaturedListFragment.class.getSimpleName();
    @BindView(R.id.elOrderListContains)
    EmptyLayout elOrderListContains;
    @BindView(R.id.xrvOrderList)
    XRecyclerView xrvOrderList;
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    private FeaturedListAdapter adapter;
    /**
     * Kept so the stream observed on the "event_comment" key stays referenced by the fragment
     * after initView returns.
     */
    private Observable<String> eventSubscription;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_featured_list;
    }

    @Override
    protected void initView() {
        tvCommonTitle.setText(getString(R.string.featured_hint1));
        // The title bar's back area is hidden but still bound to btnIvCommonTitleBack, so the page
        // shows no way back from its own header.
        RelativeLayout ivCommonTitleBack = (RelativeLayout) rootView.findViewById(R.id.ivCommonTitleBack);
        ivCommonTitleBack.setVisibility(View.INVISIBLE);

        // The recycler is configured first, then its loading listener, then the adapter. The
        // adapter is built over the list returned by the presenter's getList(), and
        // notifyAdapterChanged later only asks it to redraw.
        setUpRecyclerView();
        setListeners();
        initAdapter();
        rl_empty.setVisibility(View.GONE);
        ivEmpty.setImageResource(R.mipmap.ic_heji_null);
        tvEmpty.setText(getString(R.string.featured_hint2));
        // Starts the first load right after the views are ready. loadDataOnVisible below also
        // calls refresh, so a visible fragment may request page one more than once.
        refresh();

        //设置评论成功后刷新
        eventSubscription = RxBus.getInstance().observe("event_comment");
        RxBus.getInstance().subscribe(eventSubscription, new Action1<Object>() {

            @Override
            public void call(Object obj) {
                // Events can arrive after the host activity is gone, so the handler drops them
                // before touching any view or the adapter.
                if (isActivityUnavailable(activity)) return;
                Logger.log(TAG, "事件回调");
                if (obj != null && obj instanceof EventMessage) {
                    EventMessage event = (EventMessage) obj;
                    // Only an EventMessage with code 10016 whose intent carries a non-empty
                    // "topicId" extra reaches the adapter; all other events are logged and
                    // ignored.
                    if (event.getCode() == 10016 && event.getIntent() != null) {
                        String topicId = event.getIntent().getStringExtra("topicId");
                        if (!TextUtils.isEmpty(topicId) && adapter != null) {
                            adapter.updateTopic(topicId);
                        }
                    }
                }
            }
        });
    }

    protected FeaturedListPresenter newPresenter() {
        return new FeaturedListPresenter(getActivity(), this);
    }

    public static FeaturedListFragment newInstance() {
        FeaturedListFragment fragment = new FeaturedListFragment();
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
                // Paging stops once the loaded count equals the server total. For example, with a
                // total of 20 and 20 items loaded, the footer is set to no-more and no request is
                // sent; with 10 loaded, loadMore fetches the next page.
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
        // The presenter decides, after each response, whether the footer should say there is
        // nothing more.
        xrvOrderList.setNoMore(noMore);
    }

    @Override
    public void finishLoading(boolean isRefresh) {
        // The flag picks which spinner to stop: the pull-to-refresh header or the load-more
        // footer.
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
        // The third argument to showLoadState is true when the presenter's list is null or empty,
        // and false when items from an earlier load are already on screen.
        if (presenter != null && ((FeaturedListPresenter) presenter).getList() == null
                || ((FeaturedListPresenter) presenter).getList().isEmpty()) {
            showLoadState(errorCode, erroeMsg, true, elOrderListContains, null);
        } else {
            showLoadState(errorCode, erroeMsg, false, elOrderListContains, null);
        }
    }

    @Override
    protected void loadDataOnVisible() {
        super.loadDataOnVisible();
        if (presenter != null) {
            ((FeaturedListPresenter) presenter).refresh();
        }
    }


    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        // Closes the whole host activity, not just this fragment.
        activity.finish();
    }

    @Override
    public void showEmptyState() {
        if (isActivityUnavailable(activity)) return;
        // Both empty-state methods switch the EmptyLayout back to its content first, so a leftover
        // error or loading view never covers the rl_empty overlay that they toggle.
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
}
