/*
 * Loads the user's fans from the API, twenty per page, into one list that the view reads through
 * getFans. refresh restarts at page one and flags the load, so the handled response replaces the
 * list; loadMore appends the current page and is skipped while a refresh is pending. handleFans
 * updates page, total and list and reports onDataLoaded or onNoMoreData. onCompleted then picks
 * the empty or content view from the whole list. The token comes from the app's stored data for
 * the Activity.
 */
package app.presenter;

import android.app.Activity;

import app.comment.view.BaseListView;

import com.bj.lexueying.alliance.bean.response.V1Fans;
import com.bj.lexueying.alliance.ui.base.app.BasePresenter;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;

import java.util.ArrayList;
import java.util.List;

public class FansListPresenter extends BasePresenter<BaseListView> {

    /**
     * Advances only when a response brings rows, so a page with no rows is asked for again on the
     * next loadMore.
     */
    private int page = 1;   // 页码索引

    /**
     * Set by refresh and cleared by handleFans; while set, loadMore makes no request.
     */
    private boolean refreshing = false; // 正在下拉刷新

    private List<V1Fans.Fans> fans = new ArrayList<>();

    private int totalCount; // 数据总条数

    private Activity activity;

    public FansListPresenter(Activity activity, BaseListView view) {
        super(view);
        this.activity = activity;
    }

    public void refresh() {
        refreshing = true;
        page = 1;
        loadFans();
    }

    public void loadMore() {
        if (refreshing) {
            return;
        }
        loadFans();
    }

    private void loadFans() {
        // Requested with API version v1 and a fixed page size of 20.
        ApiClient2.getFans(AppDataStore.getInstance(activity).getToken(), "v1", page, 20)
                .subscribe(new BaseHttpResultSubscriber(activity) {
                    @Override
                    public void onNext(Object o) {
                        handleFans((V1Fans) o);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (view != null) {
                            view.hideLoading();
                            // Decided on all fans loaded so far, not on the last page alone.
                            if (fans == null || fans.isEmpty()) {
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

                    public void handleFans(V1Fans fans1) {
                        if (fans1 == null || fans1.data == null) {
                            return;
                        }
                        if (fans1.data.pageInfo != null) {
                            totalCount = fans1.data.pageInfo.totalNumber;
                        }
                        List<V1Fans.Fans> list = fans1.data.list;
                        // Cleared before checking the new list, so an empty refresh leaves no old
                        // rows behind.
                        if (refreshing) {
                            fans.clear();
                        }
                        if (list == null || list.size() <= 0) {
                            // An empty refresh still reports onDataLoaded; only an empty load-more
                            // reports onNoMoreData.
                            if (refreshing) {
                                // 如果是刷新没有数据也要更新界面
                                view.onDataLoaded(refreshing);
                            } else {
                                view.onNoMoreData(refreshing);
                            }
                        } else {
                            // Example: after two pages with rows the list holds up to 40 fans and
                            // page is 3.
                            page += 1;
                            fans.addAll(list);
                            view.onDataLoaded(refreshing);
                        }
                        // Stays true after a failure or a null response, so loadMore keeps
                        // returning until a later refresh is handled.
                        refreshing = false;
                    }
                });
    }

    public List<V1Fans.Fans> getFans() {
        return fans;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
