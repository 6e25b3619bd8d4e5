/*
 * Loads the user's coupons from the API, twenty per page, and keeps them in one list that the view
 * reads through getCoupons. refresh restarts at page one and marks the load as a refresh, so the
 * handled response replaces the list. loadMore requests the current page and appends to the list.
 * Each request's subscriber passes the response to handleCoupons, which updates page, total and
 * list and tells the view whether rows arrived or ran out. onCompleted then chooses the empty or
 * content view from the whole list. The request token is read from the app's stored data for the
 * Activity.
 */
package app.presenter;

import android.app.Activity;

import app.comment.view.CouponListView;

import com.bj.lexueying.alliance.bean.response.CouponData;
import com.bj.lexueying.alliance.bean.response.V1Coupons;
import com.bj.lexueying.alliance.ui.base.app.BasePresenter;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;

import java.util.ArrayList;
import java.util.List;

public class CouponListPresenter extends BasePresenter<CouponListView> {

    private static final String TAG = CouponListPresenter.class.getSimpleName();

    /**
     * Next page to request; refresh sets it to 1 and it advances only when a response brings rows.
     */
    private int page = 1;   // 页码索引
    private int couponType; // 优惠券类型

    /**
     * True from refresh until a response is handled; while true, loadMore returns without a
     * request, and the handled response clears the list first.
     */
    private boolean refreshing = false; // 正在下拉刷新

    private List<CouponData> coupons = new ArrayList<>();

    private int totalCount; // 数据总条数

    private Activity activity;

    public CouponListPresenter(Activity activity, CouponListView view) {
        super(view);
        this.activity = activity;
    }

    public void refresh() {
        refreshing = true;
        page = 1;
        loadCoupons();
    }

    public void loadMore() {
        if (refreshing) {
            return;
        }
        loadCoupons();
    }

    private void loadCoupons() {
        // The stored type is mapped for the API, so 1 is sent as 2 and any other value as 1; the
        // page size is fixed at 20.
        ApiClient2.getCoupons(AppDataStore.getInstance(activity).getToken(), "v2", couponType == 1 ? 2 : 1, page, 20)
                .subscribe(new BaseHttpResultSubscriber(activity) {
                    @Override
                    public void onNext(Object o) {
                        handleCoupons((V1Coupons) o);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (view != null) {
                            view.hideLoading();
                            // Decided on the whole accumulated list, so a load-more page with no
                            // rows still shows content if earlier pages had rows.
                            if (coupons == null || coupons.isEmpty()) {
                                view.showEmptyView();
                            } else {
                                view.showContentView();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg, Throwable e) {
                        super.onFailure(errorCode, errorMsg, e);
                        ToastUtils.showShortToast(errorMsg);
                        if (view != null) {
                            // Content view is shown before the error callback whatever the list
                            // holds, and the toast is shown even when the view is gone.
                            view.showContentView();
                            view.showError(errorCode, errorMsg);
                        }
                    }

                    public void handleCoupons(V1Coupons coupons) {
                        if (coupons == null || coupons.data == null) {
                            return;
                        }
                        if (coupons.data.pageInfo != null) {
                            totalCount = coupons.data.pageInfo.totalNumber;
                        }
                        List<CouponData> list = coupons.data.list;

                        // Clearing happens before the emptiness check, so a refresh that returns
                        // no rows leaves the list empty instead of keeping old rows.
                        if (refreshing) {
                            CouponListPresenter.this.coupons.clear();
                        }
                        if (list == null || list.size() <= 0) {
                            if (refreshing) {
                                // 如果是刷新没有数据也要更新界面
                                view.onDataLoaded(refreshing);
                            } else {
                                view.onNoMoreData(refreshing);
                            }
                        } else {
                            // Example: refresh sets page 1, a response with rows moves it to 2,
                            // and the next loadMore asks for page 2.
                            page += 1;
                            CouponListPresenter.this.coupons.addAll(list);
                            view.onDataLoaded(refreshing);
                        }
                        // Reset only here, after a response with non-null data; a failed request
                        // or a null response leaves it as it was.
                        refreshing = false;
                    }
                });
    }

    public List<CouponData> getCoupons() {
        return coupons;
    }

    /**
     * 设置卡券类型
     *
     * @param couponType 卡券类型
     */
    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getCouponType() {
        return couponType;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
