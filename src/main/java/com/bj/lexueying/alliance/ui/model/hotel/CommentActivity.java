/*
 * Lists comments for one product in a pull-to-refresh XRecyclerView, backed by a CommentPresenter
 * that holds the comment list and does the paging. The intent supplies the keyword, template id,
 * sell-out flag and a serialized product. initData sets the keyword, starts the first load, and
 * fills the title and price header. The presenter reports back through the view callbacks. These
 * switch the EmptyLayout between loading, content, empty and error, and end the list's refresh or
 * load-more.
 */
package com.bj.lexueying.alliance.ui.model.hotel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.hotel.CommentAdapter;
import app.comment.presenter.CommentPresenter;
import app.comment.view.CouponListView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.ui.base.app.BaseMvpActivity;
import com.bj.lexueying.alliance.ui.base.app.BasePresenter;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.RecyclerScrollListener;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.UiTools;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CommentActivity extends BaseMvpActivity implements CouponListView {
    @BindView(R.id.elGoodsListContains)
    EmptyLayout elGoodsListContains;
    @BindView(R.id.xrvCommentList)
    XRecyclerView xrvCommentList;
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.ivToTop)
    ImageView ivToTop;
    @BindView(R.id.ll_hotel_room_type)
    LinearLayout ll_hotel_room_type;
    @BindView(R.id.tv_comment_hotel_bed)
    TextView tv_comment_hotel_bed;
    @BindView(R.id.tv_product_i_price)
    TextView tv_product_i_price;
    @BindView(R.id.tv_product_i_price2)
    TextView tv_product_i_price2;
    @BindView(R.id.tv_product_estimate_price)
    TextView tv_product_estimate_price;

    /**
     * Result code set by btnHotelBed just before finishing.
     */
    public static final int RESULT_COMMENT = 0x3024;

    private static final String TAG = CommentActivity.class.getSimpleName();

    private CommentAdapter commentAdapter;

    private V1ProductHotel.Data productData;
    private boolean isSellOut;


    @Override
    protected BasePresenter createPresenter() {
        // Subclasses can override createCommentPresenter to supply a different CommentPresenter.
        // The casts throughout this class rely on the presenter being one.
        return createCommentPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the setting is in place when the base class starts.
        disableSwipeBack(true);
        super.onCreate(savedInstanceState);
    }

    protected CommentPresenter createCommentPresenter() {
        return new CommentPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void initData() {
        super.initData();
        // Loading shows first. The presenter callbacks later replace it with content, empty or
        // error.
        elGoodsListContains.showLoading(R.string.listview_loading, R.drawable.progressbar, false);

        int templateId = 0;
        // With no intent, the keyword is never set and templateId stays 0, but refresh still runs.
        if (getIntent()!=null){
            String keyWord = getIntent().getStringExtra("goods_id");
            templateId = getIntent().getIntExtra("template_id",0);
            isSellOut = getIntent().getBooleanExtra("isSellOut", false);
            // A missing mData extra leaves productData null, which the header checks below allow
            // for.
            productData = (V1ProductHotel.Data) getIntent().getSerializableExtra("mData");
            ((CommentPresenter) presenter).setKeyword(keyWord);
        }
        ((CommentPresenter) presenter).refresh();
        // Only template id 2 uses tv_comment. Any other value, including the default 0, uses
        // tv_comment5.
        if (templateId==2){
            tvCommonTitle.setText(getString(R.string.tv_comment));

        }else {
            tvCommonTitle.setText(getString(R.string.tv_comment5));
        }
        // The price row is filled only for a positive showPrice. The value is turned into text,
        // trailing zeros are trimmed, and the result is formatted into R.string.lost.
        if (productData!=null && productData.showPrice>0){
           String showPrice = StringUtils.trimTrailingZeros(String.valueOf(productData.showPrice));
            tv_product_i_price.setText(getString(R.string.lost,showPrice));
            tv_product_i_price2.setText(CommonUtils.nullToEmpty(productData.showText));
        }
        // dist and dist.base are each null-checked. The commission hint is set only when both
        // exist.
        if (productData!=null && productData.dist!=null && productData.dist.base!=null){
            CommonUtils.setResourceHint(R.string.tv_poster31,productData.dist.base.commissionDesc,tv_product_estimate_price,productData.firstCid,true);
        }
    }


    @Override
    protected void initViews() {
        super.initViews();
        // The layout manager and listeners are set up before the adapter is attached.
        setupRecyclerView();
        setupAdapter();
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrvCommentList.setLayoutManager(linearLayoutManager);
        xrvCommentList.setRefreshProgressStyle(22);
        xrvCommentList.setLoadingMoreProgressStyle(7);
        xrvCommentList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                ((CommentPresenter) presenter).refresh();
            }

            @Override
            public void onLoadMore() {
                // Stops paging when the loaded count equals the presenter's total. For example,
                // with totalCount 20 and 20 comments loaded, setNoMore(true) is called and
                // loadMore is skipped.
                if (((CommentPresenter) presenter).getTotalCount() == ((CommentPresenter) presenter).getComments().size()) {
                    xrvCommentList.setNoMore(true);
                    return;
                }
                ((CommentPresenter) presenter).loadMore();
            }
        });

        xrvCommentList.addOnScrollListener(new RecyclerScrollListener(ivToTop, CommentActivity.this));

    }

    private void setupAdapter() {
        // The adapter is given the presenter's getComments() list, the same list onLoadMore
        // counts.
        commentAdapter = new CommentAdapter(this, ((CommentPresenter) presenter).getComments());
        xrvCommentList.setAdapter(commentAdapter);
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack() {
        finish();
    }


    @Override
    public void onNoMoreData(boolean isFirstPage) {
        xrvCommentList.setNoMore(true);
    }

    @Override
    public void onDataLoaded(boolean isRefresh) {
        // A refresh resets the adapter's expanded states and ends the pull-to-refresh indicator. A
        // page load ends only the load-more footer.
        if (isRefresh) {
            commentAdapter.clearExpandedStates();
            xrvCommentList.refreshComplete();
            return;
        }
        xrvCommentList.loadMoreComplete();
    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        // Skips the update while the activity is finishing, so the layout is not touched.
        if (isFinishing()) return;

        // "-1" replaces the list with a retry screen. Retrying shows loading again and reloads
        // from the first page. Other codes toast and show the current content.
        if ("-1".equals(errorCode)) {
            elGoodsListContains.showError(R.string.no_wifi, R.mipmap.img_null_wifi, true, new EmptyLayout.OnRetryListener() {
                @Override
                public void onRetry() {
                    elGoodsListContains.showLoading(R.string.listview_loading, R.drawable.progressbar, false);
                    ((CommentPresenter) presenter).refresh();
                }
            });
            return;
        }
        elGoodsListContains.showContent();
        ToastUtils.showShortToast(errorMessage);



    }

    @Override
    public void showEmptyView() {
        if (isFinishing()) return;
        // The empty state shows tv_comment2 with ic_coupon_null.
        elGoodsListContains.showEmpty(R.string.tv_comment2, R.mipmap.ic_coupon_null, true);
    }


    @Override
    public void showContentView() {
        if (isFinishing()) return;
        elGoodsListContains.showContent();
    }

    @Override
    public void hideLoading() {
        // Only notifies the adapter. The EmptyLayout state is changed by the other callbacks.
        commentAdapter.notifyDataSetChanged();
    }
    @OnClick(R.id.ivToTop)
    public void btnIvToTop(View view) {
        // Passes the list view, the presenter's comments and position 0 to
        // UiTools.updateLoadState.
        UiTools.updateLoadState(xrvCommentList, ((CommentPresenter) presenter).getComments(), 0);
    }

    public void btnHotelBed(View view) {
        // RESULT_COMMENT is set before finish so the starting activity receives it.
        setResult(RESULT_COMMENT);
        finish();
    }

    public void btnTvProductBuy(View view) {
        // Does nothing when no product came in mData. Otherwise it opens the poster screen for
        // productData.productId.
        if (productData!=null){
            NavigationHelper.startDiskPoster(this,productData.productId);
        }
    }
}
