/*
 * Presenter for the home index screen, covering the version check, city choice, the top sections
 * and the paged goods feed. loadCities picks a city and hands it to selectCity, which stores the
 * id in the cityId field and in AppDataStore, then calls refresh. refresh starts the top-section
 * request and the goods reload, and both send cityId. Goods pages build up in goodsList through
 * the shared page and refreshing fields, and each callback reaches the view only after checking
 * that it is not null.
 */
package app.index;

import android.app.Activity;
import android.text.TextUtils;

import app.home.HomeDataListener;

import logging.Logger;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.GoodsItem;
import com.bj.lexueying.alliance.bean.response.V1Cities;
import com.bj.lexueying.alliance.bean.response.V1IndexSelected;
import com.bj.lexueying.alliance.bean.response.V1IndexTop;
import com.bj.lexueying.alliance.bean.response.V1Version;
import com.bj.lexueying.alliance.ui.base.app.BasePresenter;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class IndexPresenter extends BasePresenter<HomeDataListener> {

    private final static String TAG = IndexPresenter.class.getSimpleName();
    /**
     * Used to get the package name, string resources and the AppDataStore instance.
     */
    private Activity activity;
    /**
     * 1-based number of the next goods page to request; it goes up only after a page that holds
     * items.
     */
    private int page = 1;
    /**
     * Set by reloadGoods and cleared after a goods response with data is handled; while it is set,
     * loadMore does nothing and the next data response replaces goodsList instead of appending to
     * it.
     */
    private boolean refreshing = false;
    /**
     * Holds every loaded page in order. getGoodsList returns this same instance, so callers see it
     * cleared and appended in place.
     */
    private List<GoodsItem> goodsList = new ArrayList<GoodsItem>();
    /**
     * Empty until a city is selected; sent with both the top and the goods requests.
     */
    private String cityId = "";
    /**
     * Taken from the pageInfo of the latest goods response that has one; otherwise it keeps the
     * previous value.
     */
    private int totalNumber;

    public IndexPresenter(Activity activity, HomeDataListener view) {
        super(view);
        this.activity = activity;
    }

    /**
     * When showToast is true, the empty view is shown while waiting, a hint toast appears if no
     * update is needed, and the flag is passed on to onSearchSubmit.
     */
    public void checkVersion(final boolean showToast) {
        if(showToast && view != null) {
            view.showEmpty();
        }
        String packageName = activity.getPackageName();
        ApiClient2.checkVersion("v1", "version", packageName).subscribe(new BaseHttpResultSubscriber() {
            @Override
            public void onFailure(String code, String message, Throwable e) {
                super.onFailure(code, message, e);
                ToastUtils.showShortToast(message);

                if(view != null)
                    view.hideEmpty();
            }

            @Override
            public void onNext(Object response) {
                handleVersion((V1Version) response);
            }

            public void handleVersion(V1Version response) {
                if(view != null)
                    view.hideEmpty();

                if(response == null || response.data == null) {
                    return;
                }

                // Maps updateType to the type given to the view: 0 stops here, 2 becomes 3 and any
                // other value (for example 1) becomes 2.
                int updateType = response.data.updateType;
                if(updateType == 0) {
                    if(showToast)
                        ToastUtils.showShortToast(AppApplication.getAppContext().getString(R.string.update_hint));

                    return;
                }

                int type;
                if(updateType == 2)
                    type = 3;
                else
                    type = 2;

                // The view takes a list, so the single content string is wrapped in a one-element
                // list.
                ArrayList<String> list = new ArrayList<String>();
                list.add(response.data.content);
                String updateLink = response.data.downloadUrl;

                if(view != null)
                    view.onSearchSubmit(response.data.version, type, list, updateLink, showToast);
            }
        });
    }

    /**
     * Ends every path except one (a located city that matches no listed name) in selectCity, so a
     * city request leads to a refresh.
     */
    public void loadCities() {
        ApiClient2.getCities("v1", "cities").subscribe(new Subscriber() {
            @Override
            public void onError(Throwable e) {
                if(view == null) {
                    return;
                }
                Logger.debug(TAG, "getV1Cities onError " + e.getMessage());
                // On error, the R.string.beijing name is used with an empty id, and the stored id
                // is reset to empty before the refresh.
                String city = IndexPresenter.this.activity.getString(R.string.beijing);

                AppDataStore.getInstance(activity).setCityId("");
                selectCity("", city);
            }

            @Override
            public void onCompleted() {
                Logger.debug(TAG, "getV1Cities onCompleted");
            }

            @Override
            public void onNext(Object response) {
                handleCities((V1Cities) response);
            }

            public void handleCities(V1Cities response) {
                Logger.debug(TAG, "getV1Cities onNext ");
                if(view == null) {
                    return;
                }

                String city = IndexPresenter.this.activity.getString(R.string.beijing);
                if(response == null || response.data == null) {
                    selectCity("", city);
                    return;
                }

                List<V1Cities.Data.Item> list = response.data.list;
                // One listed city is taken as is. With several, the first whose cityName occurs
                // inside the stored located name wins: a located name "Xi City" matches the item
                // "Xi".
                if (list != null && list.size() > 0) {

                    if (list != null && list.size() == 1) {
                        city = list.get(0).cityName;
                        String cityId = list.get(0).cityId;
                        selectCity(cityId, city);
                        return;
                    }

                    String locCity = AppDataStore.getInstance(activity).getLocCity();
                    if (!TextUtils.isEmpty(locCity)) {
                        for (V1Cities.Data.Item item : list) {
                            if (locCity.contains(item.cityName)) {
                                String cityId = item.cityId;
                                city = item.cityName;
                                selectCity(cityId, city);
                                return;
                            }
                        }
                        // no listed city matches the located one: keep the current selection
                        return;
                    } else {
                        // No located city is stored, so the default name is used with an empty id.
                        selectCity("", city);
                        return;
                    }
                }
                // A null or empty list falls back to the default name with an empty id.
                selectCity("", city);
            }
        });
    }

    /**
     * The id must be stored before refresh() so that both requests it starts send the new city.
     */
    private void selectCity(String cityId, String city) {
        if(view != null)
            view.showError(city);

        this.cityId = cityId;
        AppDataStore.getInstance(activity).setCityId(cityId);

        refresh();
    }

    /**
     * The two requests run independently, and their responses may arrive in either order.
     */
    public void refresh() {
        loadTopData();
        reloadGoods();
    }

    // get top
    private void loadTopData() {
        ApiClient2.getIndexTop("v2.3", "indextop", cityId).subscribe(new BaseHttpResultSubscriber() {

            // showLoading is called from both the completion and the failure callbacks.
            @Override
            public void onCompleted() {
                Logger.debug(TAG, "getV1IndexTop onCompleted");
                if(view != null)
                    view.showLoading();
            }

            @Override
            public void onFailure(String code, String message, Throwable e) {
                super.onFailure(code, message, e);
                if(view != null) {
                    view.showLoading();
                    view.showMessage(code, message);
                }
            }

            @Override
            public void onNext(Object response) {
                handleTop((V1IndexTop) response);
            }

            public void handleTop(V1IndexTop response) {
                Logger.debug(TAG, "getV1IndexTop onNext");
                if(view == null) {
                    return;
                }

                // With no data, none of the four sections is sent to the view.
                if (response.data != null) {

                    List<V1IndexTop.Data.TopFocus> topFocusList = response.data.topFocus;
                    if(view != null)
                        view.showTopFocus(topFocusList);

                    List<V1IndexTop.Data.FirstCategory>
                            firstCategoryList = response.data.firstCategory;
                    List<V1IndexTop.Data.MenuBalls> menuBallsList = response.data.menuBalls;
                    // without menu balls, build them from the first categories
                    if((menuBallsList == null || menuBallsList.isEmpty())
                            && firstCategoryList != null && !firstCategoryList.isEmpty()) {
                        // Each first category becomes one ball, in list order, with redirectType
                        // 9, the category id as its redirect and the category name as its label;
                        // three categories give three balls.
                        menuBallsList = new ArrayList<V1IndexTop.Data.MenuBalls>();
                        V1IndexTop.Data.MenuBalls item;
                        for(V1IndexTop.Data.FirstCategory ele : firstCategoryList) {
                            item = new V1IndexTop.Data.MenuBalls();
                            item.image = ele.image;
                            item.redirectType = 9;
                            item.redirect = ele.firstCid;
                            item.resourceName = ele.firstCname;
                            menuBallsList.add(item);
                        }
                    }
                    if(view != null)
                        view.showMenuBalls(menuBallsList);

                    List<V1IndexTop.Data.Discount> discountList = response.data.discount;
                    if(view != null)
                        view.showDiscounts(discountList);

                    List<V1IndexTop.Data.Recommend> recommendList = response.data.recommend;
                    if(view != null)
                        view.showRecommends(recommendList);
                }
            }
        });
    }

    // get goods
    public void reloadGoods() {
        // Resetting page to 1 and setting refreshing makes the next data response clear goodsList
        // before adding the first page.
        refreshing = true;
        page = 1;
        loadSelectedGoods();
    }

    // get goods
    public void loadMore() {
        if (refreshing) {
            return;
        }
        loadSelectedGoods();
    }

    // get goods
    private void loadSelectedGoods() {
        // Requests pages of 20 items for the current page and cityId.
        ApiClient2.getIndexSelected("v1", "indexselected",
                page, 20, cityId).subscribe(new BaseHttpResultSubscriber() {

            @Override
            public void onFailure(String code, String message, Throwable e) {
                super.onFailure(code, message, e);
                if(view == null) {
                    return;
                }
                Logger.debug(TAG, "getV1IndexSelected onError..." + refreshing
                        + "..." + e.getMessage());
                // Passes the refreshing flag to setMenuVisible, so the view learns whether the
                // failed request was a reload.
                view.setMenuVisible(refreshing);
                ToastUtils.showShortToast(message);
            }

            @Override
            public void onCompleted() {
                Logger.debug(TAG, "getV1IndexSelected onCompleted..." + refreshing);

                if(view != null)
                    view.hideLoading();
            }

            @Override
            public void onNext(Object response) {
                handleSelected((V1IndexSelected) response);
            }

            public void handleSelected(V1IndexSelected response) {
                Logger.debug(TAG, "getV1IndexSelected onNext..." + refreshing);
                if(view == null) {
                    return;
                }

                // Example: after reloadGoods, a page of 20 clears the list, moves page from 1 to
                // 2, adds 20 items, calls setMenuVisible(true), hides the banner and clears
                // refreshing. A later empty page calls setRefreshing(false), shows the banner and
                // leaves page at 2.
                if(response != null && response.data != null) {

                    if(response.data.pageInfo != null) {
                        totalNumber = response.data.pageInfo.totalNumber;
                    }

                    List<GoodsItem> list = response.data.list;
                    if (refreshing) {
                        goodsList.clear();
                    }

                    if (list != null && list.size() > 0) {
                        page++;
                        goodsList.addAll(list);
                        view.setMenuVisible(refreshing);
                        view.setBannerVisible(false);
                    } else {
                        if(refreshing)
                            view.setMenuVisible(refreshing);
                        else
                            view.setRefreshing(refreshing);
                        view.setBannerVisible(true);
                    }

                    refreshing = false;
                    return;
                }

                // With no data, loaded goods are dropped only during a reload, and the refreshing
                // flag is not changed.
                clearGoodsIfRefreshing();
            }
        });
    }

    private void clearGoodsIfRefreshing() {
        if (refreshing) {
            goodsList.clear();
        }
    }

    public List<GoodsItem> getGoodsList() {
        return goodsList;
    }

    /**
     * Only changes the field: nothing is stored or reloaded, and the next request uses the new id.
     */
    public void setCityId(String id) {
        cityId = id;
    }

    public String getCityId() {
        return cityId;
    }

    public int getTotalNumber() {
        return totalNumber;
    }
}
