package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview), which no registry here serves: a
 * RecyclerView that calls {@link LoadingListener#onRefresh()} when it is pulled down from its top
 * and released, and {@link LoadingListener#onLoadMore()} when a scroll stops on its last item,
 * each once until the caller reports the load complete. No spinner is drawn; the list follows the
 * finger while it is pulled. As in the library, the adapter it is given sits behind an empty
 * pull-header row at position 0, so adapter positions of the rows are one more than their index.
 */
public class XRecyclerView extends RecyclerView {

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    /** Raw y where the current pull at the top began, or -1. */
    private float pullStartY = -1;
    private final float pullThreshold;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullThreshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** Picks the spinner of the pull header; this stand-in draws none. */
    public void setRefreshProgressStyle(int style) {
    }

    /** Picks the spinner of the load-more footer; this stand-in draws none. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** While set, reaching the last item asks for nothing more. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
    }

    /** Ends a refresh; the list holds a first page again, so more may be loaded. */
    public void refreshComplete() {
        refreshing = false;
        loadingMore = false;
        noMore = false;
    }

    /** Ends a load-more, so the next stop on the last item asks again. */
    public void loadMoreComplete() {
        loadingMore = false;
    }

    /** Starts a refresh as a pull would, where pulling is enabled. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null && !refreshing) {
            refreshing = true;
            loadingListener.onRefresh();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pullRefreshEnabled && loadingListener != null && !refreshing) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pullStartY = atTop() ? ev.getRawY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pullStartY < 0 && atTop()) {
                        pullStartY = ev.getRawY();
                    }
                    if (pullStartY >= 0) {
                        float pulled = (ev.getRawY() - pullStartY) / 2;
                        setTranslationY(Math.max(0, Math.min(pulled, pullThreshold)));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean pulledFar = pullStartY >= 0 && ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (ev.getRawY() - pullStartY) / 2 >= pullThreshold;
                    pullStartY = -1;
                    animate().translationY(0);
                    if (pulledFar) {
                        refreshing = true;
                        loadingListener.onRefresh();
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True while the first row shows whole at the top. RecyclerView's own scroll offset skips the
     * header of no height and would count from row 1 as if the list could still scroll up.
     */
    private boolean atTop() {
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return !canScrollVertically(-1);
        }
        int first = ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition();
        return getChildCount() == 0 || first == 0 || first == 1;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                || loadingMore || refreshing || noMore) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager && manager.getItemCount() > 0
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    /** The given adapter's rows after one empty header row; changes are passed on shifted by one. */
    private static class HeaderAdapter extends Adapter<ViewHolder> {

        private static final int TYPE_HEADER = Integer.MIN_VALUE;
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View header = new View(parent.getContext());
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
                return new ViewHolder(header) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
