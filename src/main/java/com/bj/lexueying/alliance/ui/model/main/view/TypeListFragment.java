/*
 * Shows one category's products in an XRecyclerView with pull-to-refresh and load-more, backed by
 * a ProductListPresenter built in createPresenter. initViews sets up the list, building the
 * adapter on the list returned by the presenter's getProducts, and then passes the arguments from
 * newInstance2 to the presenter. The presenter's results come back through the HomeActionListener
 * callbacks. Here those callbacks end a refresh or a page load, mark the end of paging, switch the
 * EmptyLayout between error, empty and content, or redraw the adapter.
 */
package com.bj.lexueying.alliance.ui.model.main.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import app.product.adapter.DistributionGoodsAdapter;

import app.home.HomeActionListener;

import logging.Logger;

import app.index.ProductListPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Products;
import com.bj.lexueying.alliance.ui.base.app.BaseMvpFragment;
import com.bj.lexueying.alliance.ui.base.app.BasePresenter;
import com.bj.lexueying.alliance.utils.RecyclerScrollListener;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.UiTools;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TypeListFragment extends BaseMvpFragment implements HomeActionListener, XRecyclerView.LoadingListener {
    private static final String argFirstCid = "argument_firstCid";
    private static final String argFirstCName = "argument_firstCName";
    private static final String tag = TypeListFragment.class.getSimpleName();

    @BindView(R.id.xrvTypeList)
    XRecyclerView xrvTypeList;

    @BindView(R.id.elTypeListContains)
    EmptyLayout elTypeListContains;

    @BindView(R.id.ivToTop)
    ImageView ivToTop;

    private DistributionGoodsAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // Every cast of presenter to ProductListPresenter in this class depends on this returning
        // that type.
        return newPresenter();
    }

    /**
     * Stores the second-level id, the product data and the first-level position under the keys
     * that initViews reads back. A null v1ProductsData is allowed, since initViews skips the data
     * branch when it is absent.
     */
    public static TypeListFragment newInstance2(String secondCid , int curFirstPosition, V1Products.Data v1ProductsData) {
        Logger.d(tag, "newInstance()");
        Bundle args = new Bundle();
        args.putString("tagId", secondCid);
        args.putSerializable("v1ProductsData", v1ProductsData);
        args.putInt("curFirstPosition", curFirstPosition);
        TypeListFragment fragment = new TypeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected ProductListPresenter newPresenter() {
        return new ProductListPresenter(getActivity(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_type_list;
    }

    @Override
    protected void initViews() {
        Logger.d(tag, "init()");
        initRecyclerView();
        Bundle argument = getArguments();
        if (argument != null) {
            String tagId = argument.getString("tagId");
            ((ProductListPresenter) presenter).setSecondCid(tagId);
            // The position reaches the presenter only when product data was passed. The data is
            // re-rendered at once only for position 0; other positions just set the index.
            if(argument.getSerializable("v1ProductsData") != null){
                V1Products.Data v1ProductsData = (V1Products.Data) argument.getSerializable("v1ProductsData");
                int curFirstPosition = argument.getInt("curFirstPosition");
                ((ProductListPresenter) presenter).setIndex(curFirstPosition);
                // 重新渲染数据
                if(curFirstPosition == 0)
                ((ProductListPresenter) presenter).onCategorySelected(v1ProductsData, curFirstPosition);
            }
            Logger.d(tag, "init()...tagId" + tagId);
        }
    }

    /**
     * Runs before the arguments are handled. The adapter is created here from the presenter's
     * current product list.
     */
    private void initRecyclerView() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        //设置ReyclerView的布局管理
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrvTypeList.setLayoutManager(mLayoutManager);

        xrvTypeList.setLoadingListener(this);
        xrvTypeList.setLoadingMoreEnabled(true);
        xrvTypeList.setPullRefreshEnabled(true);
        xrvTypeList.setRefreshProgressStyle(22);
        xrvTypeList.setLoadingMoreProgressStyle(7);
        xrvTypeList.addOnScrollListener(new RecyclerScrollListener(ivToTop, activity));
        adapter = new DistributionGoodsAdapter(getActivity(), ((ProductListPresenter) presenter).getProducts());
        xrvTypeList.setAdapter(adapter);
    }

    @Override
    public void setCartVisible(boolean visible) {
        // This callback is used to end paging; the visible flag is ignored.
        xrvTypeList.setNoMore(true);
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        // The flag picks which indicator to stop: true ends a pull-to-refresh, false ends a
        // load-more.
        if (isEditMode){
            xrvTypeList.refreshComplete();
        } else{
            xrvTypeList.loadMoreComplete();
        }
    }

    @Override
    public void setSelectAll(boolean isSelectAll) {

    }

    @Override
    public void onFilterSelected(String code, String msg) {
        // A "-1" code with no products loaded replaces the screen with a retry view. If products
        // are already shown, or the code is anything else, only a toast with msg appears and the
        // list stays.
        if ("-1".equals(code)&& (((ProductListPresenter) presenter).getProducts() == null || ((ProductListPresenter) presenter).getProducts().isEmpty())) {
            elTypeListContains.showError(R.string.no_wifi, R.mipmap.img_null_wifi,true, new EmptyLayout.OnRetryListener() {
                @Override
                public void onRetry() {
                    // Retry shows the loading state first, so the user sees progress until a later
                    // callback replaces it.
                    elTypeListContains.showLoading(R.string.listview_loading,R.drawable.progressbar,false);
                    ((ProductListPresenter) presenter).refresh();
                }
            });
        } else {
            ToastUtils.showShortToast(msg);
        }

    }

    @Override
    public void onConfirm() {
        elTypeListContains.showEmpty(R.string.no_product_list, R.mipmap.ic_search_no, true);
    }

    @Override
    public void onReset() {
        elTypeListContains.showContent();
    }

    @Override
    public void onCancel() {
        if (adapter != null ){
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onRefresh() {
        Logger.d(tag, "onRefresh");
        ((ProductListPresenter) presenter).refresh();

    }

    @Override
    public void onLoadMore() {
        Logger.d(tag, "onLoadMore");
        // Paging stops when the loaded count equals the reported total. With a total of 25 and 25
        // products loaded, no more pages are requested; with 20 loaded, loadMore asks for the next
        // page.
        if (((ProductListPresenter) presenter).getTotalNumber() == ((ProductListPresenter) presenter).getProducts().size()) {
            xrvTypeList.setNoMore(true);
        }else {
            ((ProductListPresenter) presenter).loadMore();
        }

    }

    /**
     * Jumps back to the top and shows a progress dialog before refreshing. onRefresh2 is where
     * that dialog is hidden again.
     */
    public void refreshList() {
        xrvTypeList.scrollToPosition(0);
        showProgressDialog();
        ((ProductListPresenter) presenter).refresh();

    }

    @Override
    public void onRefresh2() {
        hideProgressDialog(true);
    }


    @OnClick(R.id.ivToTop)
    public void btnIvToTop(View view) {
        scrollToTop();
    }


    private void scrollToTop() {
        // Scrolls back through UiTools, handing it the current products and target position 0.
        UiTools.updateLoadState(xrvTypeList, ((ProductListPresenter) presenter).getProducts(), 0);
    }

    /**
     * Before the presenter exists this does nothing. It only stores the id in the presenter and
     * starts no reload.
     */
    public void filterByTagId(String tagId) {
        if (presenter != null) {
            ((ProductListPresenter) presenter).setFirstCid(tagId);
        }
    }
}
