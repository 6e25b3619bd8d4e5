/*
 * Presenter for a product list filtered by a first category id and an optional second one.
 * onCategorySelected fills the list from data already fetched, and refresh and loadMore fetch
 * further pages with the user token. findProductsByCategory then keeps only the products of the
 * entry whose firstCid matches. The page and refreshing fields work as a pair: refresh resets page
 * to 1 and marks the next result as a replacement, and each non-empty page moves page forward.
 */
package app.index;

import android.app.Activity;
import android.text.TextUtils;

import app.home.HomeActionListener;

import logging.Logger;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.bean.response.GoodsItem;
import com.bj.lexueying.alliance.bean.response.V1Products;
import com.bj.lexueying.alliance.ui.base.app.BasePresenter;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;

import java.util.ArrayList;
import java.util.List;

public class ProductListPresenter extends BasePresenter<HomeActionListener> {

    private final static String TAG = ProductListPresenter.class.getSimpleName();
    private int index;
    private int page = 1;
    private boolean refreshing = false;
    private List<GoodsItem> products = new ArrayList<GoodsItem>();
    /**
     * Defaults to "-1" until setFirstCid is called, and secondCid stays null until set; both are
     * sent with every product request.
     */
    private String firstCid = "-1";
    private String secondCid;
    private V1Products.Data productData;
    private int totalNumber;

    public ProductListPresenter(Activity activity, HomeActionListener view) {
        super(view);
    }

    /**
     * index must be a valid position in data.list. Example: index 2 holding 5 products resets the
     * list to those 5 and sets page to 2, so loadMore then asks for page 2.
     */
    public void onCategorySelected(V1Products.Data data, int index) {
        this.index = index;
        this.productData = data;

        if (data == null) {
            return;
        }

        if(data.list != null && data.list.size() > 0) {
            List<GoodsItem> products = data.list.get(index).products;
            page = 1;
            this.products.clear();
            if (products != null && products.size() > 0) {
                page++;
                this.products.addAll(products);
            }

            if(data.pageInfo != null) {
                totalNumber = data.pageInfo.totalNumber;
            }

            // The view gets onReset and onCancel every time, and onConfirm only when the chosen
            // entry has no products.
            if (view != null) {
                view.onReset();
                view.onCancel();
                if (this.products == null || this.products.isEmpty())
                    view.onConfirm();
            }
        }
    }

    public void refresh() {
        refreshing = true;
        page = 1;
        loadProducts(firstCid, secondCid);
    }

    public void loadMore() {
        if (refreshing) {
            return;
        }
        loadProducts(firstCid, secondCid);
    }

    /**
     * The firstCid parameter hides the field here, but findProductsByCategory still reads the
     * field.
     */
    private void loadProducts(final String firstCid, String secondCid) {
        ApiClient2.getProducts(AppDataStore.getInstance(AppApplication.getAppContext()).getToken(),
                "v1", firstCid,
                page, 20, secondCid).subscribe(new BaseHttpResultSubscriber() {
            @Override
            public void onFailure(String code, String message, Throwable e) {
                super.onFailure(code, message, e);
                if(view == null) {
                    return;
                }
                Logger.debug(TAG, "loadData onError..." + refreshing + "..." + e.getMessage());
                view.setEditMode(refreshing);
                view.onReset();
                view.onFilterSelected(code, message);
                view.onRefresh2();
            }

            @Override
            public void onCompleted() {
                Logger.debug(TAG, "loadData onCompleted..." + refreshing);
                if(view == null) {
                    return;
                }

                // Ends with onConfirm when no products are held, otherwise onReset, and then calls
                // onRefresh2 and onCancel in either case.
                if(products == null || products.isEmpty()) {
                    view.onConfirm();
                } else {
                    view.onReset();
                }
                view.onRefresh2();
                view.onCancel();
            }

            @Override
            public void onNext(Object response) {
                handleProducts((V1Products) response);
            }

            public void handleProducts(V1Products response) {
                Logger.debug(TAG, "loadData onNext..." + refreshing);
                if(view == null) {
                    return;
                }

                // An empty or missing list leaves productData as it was and clears products only
                // during a refresh.
                if(response == null || response.data == null || response.data.list == null
                        || response.data.list.size() <= 0) {
                    clearProductsIfRefreshing();
                    return;
                }

                productData = response.data;
                if(productData != null && productData.pageInfo != null) {
                    totalNumber = productData.pageInfo.totalNumber;
                }

                List<GoodsItem> goodsItems = findProductsByCategory(productData.list);
                if (refreshing) {
                    products.clear();
                }
                if (goodsItems != null && goodsItems.size() > 0) {
                    page++;
                    products.addAll(goodsItems);
                    view.setEditMode(refreshing);
                } else {
                    if(refreshing) {
                        view.setEditMode(refreshing);
                    } else {
                        // A non-refresh page with no matching products caps totalNumber at what is
                        // loaded; with 40 products held, it becomes 40.
                        totalNumber = products.size();
                        view.setCartVisible(refreshing);
                    }
                }

                refreshing = false;
            }
        });
    }

    /**
     * Returns the products of the first entry whose firstCid equals the field. An empty field or
     * no match gives null, which the caller treats as an empty page.
     */
    private List<GoodsItem> findProductsByCategory(List<V1Products.Data.Item> products) {
        for (V1Products.Data.Item item : products) {
            if (!TextUtils.isEmpty(firstCid) && firstCid.equals(item.firstCid)) {
                return item.products;
            }
        }
        return null;
    }

    private void clearProductsIfRefreshing() {
        if (refreshing) {
            products.clear();
        }
    }

    public List<GoodsItem> getProducts() {
        return products;
    }

    public V1Products.Data getProductData() {
        return productData;
    }

    public String getFirstCid() {
        return firstCid;
    }

    public void setFirstCid(String cid) {
        this.firstCid = cid;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSecondCid(String secondCid) {
        this.secondCid = secondCid;
    }

    public String getSecondCid() {
        return secondCid;
    }
}
