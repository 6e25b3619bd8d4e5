/*
 * Loads the user's withdraw information and keeps its withdraw records in a list that the view
 * reads through getRecords. The request carries only the stored token and API version, so refresh
 * and loadMore both fetch the same full data; loadMore is skipped while a refresh is pending. Each
 * handled response first hands its whole data object to showWithdrawInfo, then swaps in the
 * returned records and reports onDataLoaded. onCompleted then picks the empty or content view from
 * the records held.
 */
package app.presenter;

import android.app.Activity;

import app.comment.view.WithdrawListView;

import com.bj.lexueying.alliance.bean.response.V1Withdraw;
import com.bj.lexueying.alliance.ui.base.app.BasePresenter;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;

import java.util.ArrayList;
import java.util.List;

public class WithdrawPresenter extends BasePresenter<WithdrawListView> {

    private static final String TAG = WithdrawPresenter.class.getSimpleName();

    /**
     * Reset by refresh and incremented when records arrive, but not part of the request.
     */
    private int page = 1;   // 页码索引

    /**
     * Set by refresh; while true, loadMore makes no request, and the handled response clears the
     * records first.
     */
    private boolean refreshing = false; // 正在下拉刷新

    private List<V1Withdraw.Records> records = new ArrayList<>();

    /**
     * Returned by getWithdrawCount; nothing in this class assigns it, so it reads 0.
     */
    private int withdrawCount;  //总提现记录

    private Activity activity;

    public WithdrawPresenter(Activity activity, WithdrawListView view) {
        super(view);
        this.activity = activity;
    }

    public void refresh() {
        refreshing = true;
        page = 1;
        loadWithdraw();
    }

    public void loadMore() {
        if (refreshing) {
            return;
        }
        loadWithdraw();
    }

    private void loadWithdraw() {
        // No page or size is sent, so each call returns the same set regardless of page.
        ApiClient2.getWithdrawInfo(AppDataStore.getInstance(activity).getToken(), "v1")
                .subscribe(new BaseHttpResultSubscriber(activity) {
                    @Override
                    public void onNext(Object o) {
                        handleWithdraw((V1Withdraw) o);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (view != null) {
                            view.hideLoading();
                            // Checked after the response is handled, so an empty refresh shows the
                            // empty view.
                            if (records == null || records.isEmpty()) {
                                view.showEmptyView();
                            } else {
                                view.showContentView();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String e1, String e2, Throwable e3) {
                        super.onFailure(e1, e2, e3);
                        ToastUtils.showShortToast(e2);
                        if (view != null) {
                            view.showContentView();
                            view.showError(e1, e2);
                        }
                    }

                    public void handleWithdraw(V1Withdraw response) {
                        if (response == null || response.data == null) {
                            return;
                        }
                        // The summary data goes to the view before the records are updated, and
                        // even when the response has no records.
                        if (view != null) {
                            view.showWithdrawInfo(response.data);
                        }
                        List<V1Withdraw.Records> list = response.data.withdrawRecords;
                        // Every call returns the whole list, so a non-empty response replaces the
                        // rows; a refresh clears them even when the response is empty.
                        if (refreshing) {
                            records.clear();
                        }
                        // Example: holding 3 records, a load-more that returns the same 3 leaves 3
                        // rows, not 6.
                        if (list != null && list.size() > 0) {
                            page += 1;
                            records.clear();
                            records.addAll(list);
                        }
                        // 如果是刷新没有数据也要更新界面
                        if (view != null) {
                            // Sent for empty responses too, so this presenter never calls
                            // onNoMoreData.
                            view.onDataLoaded(refreshing);
                        }
                        // Cleared only after a response with non-null data is handled; a failed
                        // request leaves it set.
                        refreshing = false;
                    }
                });
    }

    public List<V1Withdraw.Records> getRecords() {
        return records;
    }

    public int getWithdrawCount() {
        return withdrawCount;
    }

}
