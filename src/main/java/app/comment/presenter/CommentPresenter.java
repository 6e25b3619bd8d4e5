/*
 * Loads a keyword-filtered comment list from ApiClient2 one page at a time and keeps the pages
 * gathered so far for a CouponListView. refresh and loadMore both go through requestComments,
 * which asks for pageIndex with a page size of 20. The subscriber's handleComments merges each
 * reply into comments, and onCompleted then shows the empty or content state based on the whole
 * list. pageIndex, refreshing, comments and totalCount are shared by the public calls and the
 * asynchronous callbacks. The view reads results through getComments and getTotalCount after it
 * gets onDataLoaded or onNoMoreData.
 */
package app.comment.presenter;

import android.app.Activity;

import app.comment.view.CouponListView;

import com.bj.lexueying.alliance.bean.response.V1Comment;
import com.bj.lexueying.alliance.ui.base.app.BasePresenter;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;

import java.util.ArrayList;
import java.util.List;

public class CommentPresenter extends BasePresenter<CouponListView> {
    private static final String TAG = CommentPresenter.class.getSimpleName();
    /**
     * Next page to request, counting from 1; it moves forward only when a reply actually carries
     * items.
     */
    private int pageIndex = 1;
    /**
     * Set by refresh and cleared only in handleComments after a reply with data. While it is set,
     * loadMore returns at once, and the next reply with data clears the list before adding to it.
     */
    private boolean refreshing = false;
    /**
     * Created once and never reassigned, so the reference from getComments stays valid across
     * loads.
     */
    private List<V1Comment.CommentBean> comments = new ArrayList<>();
    /**
     * Total reported by the server's pageInfo; it keeps its previous value when a reply has no
     * pageInfo, and is 0 before the first such reply.
     */
    private int totalCount;
    private Activity activity;
    private String keyword;

    public CommentPresenter(Activity activity, CouponListView couponListView) {
        super(couponListView);
        this.activity = activity;
    }

    /**
     * The list is not cleared here, so old items stay visible until the reply arrives and
     * handleComments swaps them out.
     */
    public void refresh() {
        refreshing = true;
        pageIndex = 1;
        requestComments();
    }

    /**
     * Requests pageIndex as it stands. A failed request does not advance it, so calling again
     * retries the same page. Does nothing while a refresh is pending.
     */
    public void loadMore() {
        if (refreshing) {
            return;
        }
        requestComments();
    }

    private void requestComments() {
        // keyword is passed as it stands and may still be null if setKeyword was never called.
        ApiClient2.getComments("v1", keyword, pageIndex, 20)
                .subscribe(new BaseHttpResultSubscriber(activity) {
                    @Override
                    public void onNext(Object obj) {
                        // The cast expects getComments to emit V1Comment; all list and page
                        // bookkeeping happens in handleComments.
                        this.handleComments((V1Comment) obj);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (view != null) {
                            // Decides from the gathered list, not the last page, so an empty later
                            // page still shows content when earlier pages loaded.
                            if (comments == null || comments.isEmpty()) {
                                view.showEmptyView();
                            } else {
                                view.showContentView();
                            }
                            // Runs for both states, so the loading indicator is hidden after every
                            // completed request.
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(String code, String errorMsg, Throwable t) {
                        // A failure leaves pageIndex, comments and refreshing unchanged, so after
                        // a failed refresh loadMore keeps returning early until refresh is called
                        // again.
                        super.onFailure(code, errorMsg, t);
                        ToastUtils.showShortToast(errorMsg);
                        if (view != null) {
                            view.showError(code, errorMsg);
                        }
                    }

                    public void handleComments(V1Comment resp) {
                        // With no view attached the reply is dropped without touching pageIndex,
                        // the list or refreshing.
                        if (view == null) {
                            return;
                        }
                        // A reply without data changes nothing, and refreshing stays set.
                        if (resp != null && resp.data != null) {
                            if (resp.data.pageInfo != null) {
                                totalCount = resp.data.pageInfo.totalNumber;
                            }
                            List<V1Comment.CommentBean> dataList = resp.data.list;
                            // Clearing runs before the emptiness check, so a refresh that returns
                            // no items leaves the list empty.
                            if (refreshing) {
                                comments.clear();
                            }
                            // Example: refresh gets 20 items, so the list holds 20 and pageIndex
                            // becomes 2; a loadMore that gets 20 more gives 40 items and pageIndex
                            // 3.
                            if (dataList != null && dataList.size() > 0) {
                                pageIndex++;
                                comments.addAll(dataList);
                                view.onDataLoaded(refreshing);
                            } else {
                                // An empty refresh still reports onDataLoaded(true) so the view
                                // redraws the emptied list. An empty loadMore reports
                                // onNoMoreData(false) and leaves pageIndex alone, so the next
                                // loadMore asks for the same page again.
                                if (refreshing) {
                                    view.onDataLoaded(refreshing);
                                } else {
                                    view.onNoMoreData(refreshing);
                                }
                            }
                            // Cleared only after the flag has been passed to the view, so
                            // onDataLoaded and onNoMoreData see the mode of the request that just
                            // finished.
                            refreshing = false;
                        }
                    }
                });
    }

    /**
     * Appends four fixed entries straight to comments, with 1, 2, 5 and 15 images. It skips the
     * request, so pageIndex, totalCount and the view callbacks are not touched.
     */
    private void addSampleComments() {
        V1Comment.CommentBean commentBean = new V1Comment.CommentBean();
        commentBean.avatar = "http://p0.so.qhimgs1.com/bdr/326__/t019ee6b26618740ea0.jpg";
        commentBean.content = "\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u5f88\u8212\u9002\u7684\u623f\u95f4\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u5f88\u8212\u9002\u7684\u623f\u95f4\uff0c\u666f\u89c2\u4e00\u6d41\uff0c\u697c\u4e0b\u5c31\u662f\u6f02\u4eae\u7684\u9ec4\u5174\u516c\u56ed\uff0c\u6ca1\u6709\u65f6\u95f4\u4eab\u7528\u65e9\u9910\uff0c\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385";
        commentBean.nickname = "1杨贵妃222";
        commentBean.score = "100分";
        commentBean.images = new ArrayList<>();
        commentBean.images.add("http://p0.so.qhimgs1.com/bdr/326__/t019ee6b26618740ea0.jpg");
        comments.add(commentBean);

        commentBean = new V1Comment.CommentBean();
        commentBean.avatar = "http://p0.so.qhimgs1.com/bdr/326__/t019ee6b26618740ea0.jpg";
        commentBean.content = "\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u5f88\u8212\u9002\u7684\u623f\u95f4\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u5f88\u8212\u9002\u7684\u623f\u95f4\uff0c\u666f\u89c2\u4e00\u6d41\uff0c\u697c\u4e0b\u5c31\u662f\u6f02\u4eae\u7684\u9ec4\u5174\u516c\u56ed\uff0c\u6ca1\u6709\u65f6\u95f4\u4eab\u7528\u65e9\u9910\uff0c\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385";
        commentBean.nickname = "2杨贵妃222";
        commentBean.score = "100分";
        commentBean.images = new ArrayList<>();
        commentBean.images.add("http://p0.so.qhimgs1.com/bdr/326__/t019ee6b26618740ea0.jpg");
        commentBean.images.add("http://p1.so.qhimgs1.com/bdr/326__/t01d51d0555bd71a76d.jpg");
        comments.add(commentBean);

        commentBean = new V1Comment.CommentBean();
        commentBean.avatar = "http://p0.so.qhimgs1.com/bdr/326__/t019ee6b26618740ea0.jpg";
        commentBean.content = "\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u5f88\u8212\u9002\u7684\u623f\u95f4\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u5f88\u8212\u9002\u7684\u623f\u95f4\uff0c\u666f\u89c2\u4e00\u6d41\uff0c\u697c\u4e0b\u5c31\u662f\u6f02\u4eae\u7684\u9ec4\u5174\u516c\u56ed\uff0c\u6ca1\u6709\u65f6\u95f4\u4eab\u7528\u65e9\u9910\uff0c\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385";
        commentBean.nickname = "3杨贵妃222";
        commentBean.score = "100分";
        commentBean.images = new ArrayList<>();
        commentBean.images.add("http://p1.so.qhimgs1.com/bdr/326__/t01d51d0555bd71a76d.jpg");
        commentBean.images.add("http://p0.so.qhimgs1.com/bdr/326__/t015ef9d0f2429a24ba.jpg");
        commentBean.images.add("http://p0.so.qhimgs1.com/bdr/326__/t019ee6b26618740ea0.jpg");
        commentBean.images.add("http://p1.so.qhimgs1.com/bdr/326__/t01d51d0555bd71a76d.jpg");
        commentBean.images.add("http://p1.so.qhimgs1.com/bdr/326__/t01d51d0555bd71a76d.jpg");
        comments.add(commentBean);

        commentBean = new V1Comment.CommentBean();
        commentBean.avatar = "http://p0.so.qhimgs1.com/bdr/326__/t019ee6b26618740ea0.jpg";
        commentBean.content = "\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u5f88\u8212\u9002\u7684\u623f\u95f4\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385\u5f88\u8212\u9002\u7684\u623f\u95f4\uff0c\u666f\u89c2\u4e00\u6d41\uff0c\u697c\u4e0b\u5c31\u662f\u6f02\u4eae\u7684\u9ec4\u5174\u516c\u56ed\uff0c\u6ca1\u6709\u65f6\u95f4\u4eab\u7528\u65e9\u9910\uff0c\u4e2d\u9910\u5168\u65e5\u5236\u9910\u5385";
        commentBean.nickname = "3杨贵妃222";
        commentBean.score = "100分";
        commentBean.images = new ArrayList<>();
        commentBean.images.add("http://p1.so.qhimgs1.com/bdr/326__/t01d51d0555bd71a76d.jpg");
        commentBean.images.add("http://p0.so.qhimgs1.com/bdr/326__/t015ef9d0f2429a24ba.jpg");
        commentBean.images.add("http://p0.so.qhimgs1.com/bdr/326__/t019ee6b26618740ea0.jpg");
        commentBean.images.add("http://p1.so.qhimgs1.com/bdr/326__/t01d51d0555bd71a76d.jpg");
        commentBean.images.add("http://p1.so.qhimgs1.com/bdr/326__/t01d51d0555bd71a76d.jpg");
        commentBean.images.add("http://p1.so.qhimgs1.com/bdr/326__/t01d51d0555bd71a76d.jpg");
        commentBean.images.add("http://p1.so.qhimgs1.com/bdr/326__/t01d51d0555bd71a76d.jpg");
        commentBean.images.add("http://p1.so.qhimgs1.com/bdr/326__/t01d51d0555bd71a76d.jpg");
        commentBean.images.add("http://p1.so.qhimgs1.com/bdr/326__/t01d51d0555bd71a76d.jpg");
        commentBean.images.add("http://p1.so.qhimgs1.com/bdr/326__/t01d51d0555bd71a76d.jpg");
        commentBean.images.add("http://p1.so.qhimgs1.com/bdr/326__/t01d51d0555bd71a76d.jpg");
        commentBean.images.add("http://p1.so.qhimgs1.com/bdr/326__/t01d51d0555bd71a76d.jpg");
        commentBean.images.add("http://p1.so.qhimgs1.com/bdr/326__/t01d51d0555bd71a76d.jpg");
        commentBean.images.add("http://p1.so.qhimgs1.com/bdr/326__/t01d51d0555bd71a76d.jpg");
        commentBean.images.add("http://p1.so.qhimgs1.com/bdr/326__/t01d51d0555bd71a76d.jpg");
        comments.add(commentBean);
    }

    /**
     * Returns the presenter's own list rather than a copy, so later refreshes and loads change
     * what the caller holds.
     */
    public List<V1Comment.CommentBean> getComments() {
        return comments;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Only affects the next request. pageIndex and the list are not reset, so call refresh to
     * restart from page 1 with the new keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
