/*
 * Shows a poster for one product. The product id arrives as an intent extra, and releaseOnce
 * requests the product with the stored token. A response with data becomes a DistPosterView placed
 * in ll_product_poster. The EmptyLayout switches between content and error states, and every error
 * state offers a retry that repeats the same request. The poster view is built once and released
 * in onDestroy.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1DistProductList;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.ui.model.user.view.DistPosterView;
import com.bj.lexueying.alliance.ui.utils.DialogDiskRuleFragment;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.view.EmptyLayout;

import java.util.ArrayList;

/**
 *  生成海报的界面
 */
public class DiskPosterActivity extends AppBaseActivity implements View.OnClickListener {
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.tv_product_buy_notify)
    TextView tv_product_buy_notify;
    @BindView(R.id.tv_product_more)
    TextView tv_product_more;

    @BindView(R.id.elYczl2parkContainer)
    EmptyLayout elYczl2parkContainer;

    @BindView(R.id.ll_product_poster)
    LinearLayout ll_product_poster;

    /**
     * Set from the intent in initViews before the first request. It is null when the extra is
     * absent and is sent as is.
     */
    private String productId;
    private V1DistProductList.Data productData;
    
    /**
     * Created on the first response with data and then kept, so later responses reuse it with the
     * data and id it was built with.
     */
    private DistPosterView posterView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dist_poster;
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvCommonTitle.setText(getString(R.string.tv_poster_t1));
        tv_product_more.setVisibility(View.GONE);

        Intent intent = getIntent();
        if(intent!=null){
            productId = intent.getStringExtra("productId");
        }

        // Starts the first load as soon as the views are set up.
        releaseOnce();
    }

    @Override
    public void onClick(View v) {
        // Only the buy-notice row is handled here; any other view is ignored.
        if(v.getId() == R.id.ll_product_buy_notify){
            ArrayList<String> items = new ArrayList<>();
            items.add(getString(R.string.tv_poster19));

            DialogDiskRuleFragment dialog = DialogDiskRuleFragment.newInstance(items,true);
            // Shown through getFragmentManager, the platform manager, not the support one.
            dialog.show(getFragmentManager(), "dialogDiskRuleFragment");
        }
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view){
        finish();
    }

    private void releaseOnce() {
        // Both the failure and success paths below dismiss this dialog, unless the activity is
        // already finishing.
        showProgressDialog(true);
        ApiClient2.getDistProducts(AppDataStore.getInstance(this).getToken(), "v2",productId)
                .subscribe(new BaseHttpResultSubscriber(this){
                    @Override
                    public void onNext(Object o) {
                        showProduct((V1DistProductList) o);
                    }

                    @Override
                    public void onFailure(String code, String msg, Throwable e) {
                        // super.onFailure runs even while finishing; only the UI updates below are
                        // skipped.
                        super.onFailure(code, msg, e);
                        if (isFinishing()) {
                            return;
                        }
                        dismissProgressDialog();
                        ToastUtils.showShortToast(msg);
                        // Code "-1" selects the no_wifi error state, and every other code selects
                        // a no-product state. Both retry by calling releaseOnce again.
                        if("-1".equals(code)){
                            elYczl2parkContainer.showError(R.string.no_wifi, R.mipmap.img_null_wifi,true,new EmptyLayout.OnRetryListener() {
                                @Override
                                public void onRetry() {
                                    releaseOnce();
                                }
                            });
                        }else {
                            elYczl2parkContainer.showError(R.string.no_product_detail2, R.mipmap.img_null_search,true,new EmptyLayout.OnRetryListener() {
                                @Override
                                public void onRetry() {
                                    releaseOnce();
                                }
                            });
                        }

                    }

                    public void showProduct(V1DistProductList response) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissProgressDialog();

                        // A reply whose data is null gets its own error state with a retry.
                        if (response.data != null) {
                            elYczl2parkContainer.showContent();
                            productData = response.data;
                            tv_product_buy_notify.setText(getString(R.string.tv_poster30));
                            if(posterView == null) {
                                posterView = new DistPosterView(DiskPosterActivity.this,productData,productId);
                            }
                            // Without clearing first, adding posterView again on a later response
                            // would throw, since a view can have only one parent.
                            ll_product_poster.removeAllViews();
                            ll_product_poster.addView(posterView.getView());
                        } else {
                            elYczl2parkContainer.showError(R.string.no_product_detail3, R.mipmap.img_null_search,true,new EmptyLayout.OnRetryListener() {
                                @Override
                                public void onRetry() {
                                    releaseOnce();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // posterView is still null if no response with data ever arrived.
        if(posterView!=null){
            posterView.release();
        }
        super.onDestroy();
    }

}
