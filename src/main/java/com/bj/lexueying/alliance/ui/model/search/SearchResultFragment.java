/*
 * Shows paged product search results for a keyword in an XRecyclerView, with a flow of hot-keyword
 * tags above them that is fetched once when the views are set up. A search, pull-to-refresh or
 * load-more call sets loadingMore and pageIndex, then loadData requests one page of PAGE_SIZE
 * items. handleSearchResult merges that page into goodsList, and onCompleted ends the indicator
 * and redraws the list. pageIndex, totalCount, loadingMore and goodsList are shared by these
 * callbacks, so a new search must reset the first two before loading. Tag taps go to the host's
 * OnFragmentSearchListener, which onAttach requires.
 */
package com.bj.lexueying.alliance.ui.model.search;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.product.adapter.DistributionGoodsAdapter;

import tools.KeyboardUtils;
import logging.Logger;

import contract.OrderListContract;

import android.support.v7.widget.DividerItemDecoration;

import butterknife.BindView;

import com.base.view.tag.FlowLayout;
import com.base.view.tag.TagAdapter;
import com.base.view.tag.TagFlowLayout;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.GoodsItem;
import com.bj.lexueying.alliance.bean.response.V1HotKeywords;
import com.bj.lexueying.alliance.bean.response.V1Search;
import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;

public class SearchResultFragment extends AppBaseFragment implements OrderListContract.OnItemClickListener,
	XRecyclerView.LoadingListener {

	private static final String TAG = SearchResultFragment.class.getSimpleName();
	/**
	 * Items asked for per page; with a totalCount of 45, pages 1 to 3 bring 20, 20 and 5 items.
	 */
	private static final int PAGE_SIZE = 20;
	@BindView(R.id.tagFlowLayoutHot)
	TagFlowLayout tagFlowLayoutHot;
	@BindView(R.id.xrvSearchResult)
	XRecyclerView xrvSearchResult;
	@BindView(R.id.elSearchResult)
	EmptyLayout elSearchResult;
	private DistributionGoodsAdapter adapter;
	/**
	 * Next page to request, counted from 1; it is reset to 1 for a new search or refresh and
	 * advanced only after a non-empty page arrives.
	 */
	private int pageIndex = 1;
	/**
	 * Total reported by the server's pageInfo, compared with the goodsList size in onLoadMore to
	 * find the end of the results.
	 */
	private int totalCount;
	/**
	 * Chooses which XRecyclerView indicator the callbacks end: loadMoreComplete when true,
	 * refreshComplete otherwise.
	 */
	private boolean loadingMore = false;
	private List<GoodsItem> goodsList;
	private String keyword;
	/**
	 * Host activity, set in onAttach; it receives the text of a tapped hot-keyword tag.
	 */
	private SearchConditionFragment.OnFragmentSearchListener listener;
	private List<String> hotKeywords;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_search_result;
	}

	@Override
	protected void initViews() {
		hotKeywords = new ArrayList<>();
		goodsList = new ArrayList<>();
		// The lists are built first so the adapter gets a non-null goodsList, which later results
		// fill in place.
		initRecyclerView();
		initAdapter(goodsList);
		loadHotKeywords();
	}

	private void initRecyclerView() {
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(
			getActivity());
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		xrvSearchResult.setLayoutManager(mLayoutManager);
		// 1 is the vertical orientation constant, matching the vertical layout manager.
		xrvSearchResult.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
		xrvSearchResult.setRefreshProgressStyle(22);
		xrvSearchResult.setLoadingMoreProgressStyle(7);
		xrvSearchResult.setLoadingListener(this);
	}

	private void initAdapter(List<GoodsItem> goods) {
		adapter = new DistributionGoodsAdapter(getActivity(), goods);
		adapter.setOnItemClickListener(this);
		xrvSearchResult.setAdapter(adapter);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Logger.d(TAG, "hidden " + hidden);
		if (!hidden) {
			Logger.d(TAG, "content " + keyword);
		}
	}

	/**
	 * Starts a new search: loadingMore false and pageIndex 1 make the first page replace the
	 * current results instead of being appended.
	 */
	public void search(String keyword, List<String> hotKeywords) {
		this.keyword = keyword;
		this.hotKeywords = hotKeywords;
		this.loadingMore = false;
		this.pageIndex = 1;
		loadData(keyword);
	}

	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
		// Subtracts one so that position 1 opens goodsList item 0.
		NavigationHelper.startGoodDetailItem(getActivity(), goodsList.get(position - 1));
	}

	@Override
	public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
		return false;
	}

	/**
	 * Shows the progress dialog and requests page pageIndex; the keyword is final so the retry
	 * handler can resend the same search.
	 */
	private void loadData(final String keyword) {
		showProgressDialog();
		ApiClient2.searchProducts(AppDataStore.getInstance(getActivity()).getToken(),
			"v1", keyword, pageIndex, PAGE_SIZE).subscribe(new BaseHttpResultSubscriber() {
			@Override
			public void onNext(Object o) {
				handleSearchResult((V1Search) o);
			}

			@Override
			public void onCompleted() {
				Logger.d(TAG, "onCompleted");
				// Stops here if isActivityGone reports the host gone, before any view is touched.
				if (isActivityGone(activity)) {
					return;
				}
				dismissProgressDialog();
				// A successful call hides any earlier network error layout.
				elSearchResult.setVisibility(View.GONE);
				if (loadingMore) {
					xrvSearchResult.loadMoreComplete();
				} else {
					xrvSearchResult.refreshComplete();
				}
				Logger.d(TAG,
					"mMainFirstBoutiqueAdatper..." + String.valueOf(goodsList));
				adapter.notifyDataSetChanged();
				// An empty result hides the list entirely rather than showing blank rows.
				if (goodsList == null || goodsList.isEmpty()) {
					xrvSearchResult.setVisibility(View.GONE);
				} else {
					xrvSearchResult.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(String code, String msg, Throwable e) {
				super.onFailure(code, msg, e);
				if (isActivityGone(activity)) {
					return;
				}
				dismissProgressDialog();
				if (loadingMore) {
					xrvSearchResult.loadMoreComplete();
				} else {
					xrvSearchResult.refreshComplete();
				}
				// Code "-1" gets a retry screen that reloads with the current pageIndex; any other
				// failure only shows the server message as a toast.
				if ("-1".equals(code)) {
					elSearchResult.setVisibility(View.VISIBLE);
					elSearchResult.showError(R.string.no_wifi,
						R.mipmap.img_null_wifi, true, new EmptyLayout.OnRetryListener() {
							@Override
							public void onRetry() {
								elSearchResult.showLoading(R.string.listview_loading,
									R.drawable.progressbar, false);
								loadData(keyword);
							}
						});
				} else {
					ToastUtils.showShortToast(msg);
				}

			}

			public void handleSearchResult(V1Search o) {
				if (isActivityGone(activity)) {
					return;
				}
				Logger.d(TAG, "onNext " + o);

				if (o.data != null) {
					// Page 1 replaces the list; later pages are appended.
					if (pageIndex == 1) {
						if (goodsList == null) {
							goodsList = new ArrayList<>();
						} else {
							goodsList.clear();
						}
					}

					List<GoodsItem> newData = o.data.list;
					if (o.data.pageInfo != null) {
						totalCount = o.data.pageInfo.totalNumber;
					}
					// An empty page neither appends nor advances pageIndex, so the next load-more
					// asks for the same page again.
					if (newData != null && newData.size() > 0) {
						pageIndex++;
						goodsList.addAll(newData);
					}
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		Logger.d(TAG, "onRefresh");

		loadingMore = false;
		pageIndex = 1;
		loadData(keyword);
	}

	@Override
	public void onLoadMore() {
		Logger.d(TAG, "onLoadMore");

		loadingMore = true;
		// When every reported item is already loaded, for example 45 of 45, no request is sent and
		// the list is marked as having no more.
		if (totalCount == goodsList.size()) {
			xrvSearchResult.setNoMore(true);
			return;
		}
		loadData(keyword);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// The host must implement OnFragmentSearchListener; attaching to any other context throws.
		if (!(context instanceof SearchConditionFragment.OnFragmentSearchListener)) {
			throw new RuntimeException(context.toString() +
				" must implement OnFragmentSearchListener");
		}
		listener = (SearchConditionFragment.OnFragmentSearchListener) context;
	}

	private void initHotTags(final List<String> tags) {
		tagFlowLayoutHot.setAdapter(new TagAdapter<String>(tags) {
			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) layoutInflater.inflate(
					R.layout.text_search, tagFlowLayoutHot, false);
				tv.setText(s);
				return tv;
			}
		});

		tagFlowLayoutHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				if (listener != null) {
					listener.onSearch(tags.get(position));
				}
				// Returning true marks the tap as handled.
				KeyboardUtils.hideKeyboard(getActivity());
				return true;
			}
		});
	}

	private void loadHotKeywords() {
		// Failures and completion are ignored, so without a response no tags are shown.
		ApiClient2.getHotKeywords("v1", "hotkeywords").subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(Object o) {
				handleHotKeywords((V1HotKeywords) o);
			}

			public void handleHotKeywords(V1HotKeywords o) {
				if (o.data != null) {
					String[] hotkeywords = o.data.hotkeywords;
					// Tags are built only for a non-empty array; an empty or missing one leaves
					// the tag layout unset.
					if (hotkeywords != null && hotkeywords.length > 0) {
						hotKeywords = Arrays.asList(hotkeywords);
						initHotTags(hotKeywords);
					}
				}
			}
		});
	}
}
