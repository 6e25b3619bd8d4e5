/*
 * Shows the screen that follows a payment: the paid amount from the intent, an optional commission
 * line, buttons to close, view the order or go home, and WeChat sharing of the product. initData
 * reads the intent extras into fields that later calls depend on. loadShareConfig fills
 * distShareUrl, which the timeline share needs, and a deferred task runs loadLotteryList and
 * releaseOnce after setup. shareImage downloads the share image off the main thread and passes the
 * bitmap to the WeChat helpers through a lazily created IWXAPI that onDestroy detaches.
 */
package com.bj.lexueying.alliance.ui.model.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.GoodsItem;
import com.bj.lexueying.alliance.bean.response.V1Config;
import com.bj.lexueying.alliance.bean.response.V1IndexSelected;
import com.bj.lexueying.alliance.bean.response.V1LotteryList;
import com.bj.lexueying.alliance.bean.response.V1ShareBonus;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.ImageFileUtils;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.UiTools;
import com.bj.lexueying.alliance.utils.WeChatShareUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.event.RxSchedulers;


import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 支付结果页
 */

public class PayResultActivity extends AppBaseActivity {
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;

    @BindView(R.id.tvCommonRight)
    TextView tvCommonRight;

    @BindView(R.id.tvPRWarn)
    TextView tvPRWarn;

    @BindView(R.id.tvPRPrice)
    TextView tvPRPrice;

    @BindView(R.id.tvPRPayWay)
    TextView tvPRPayWay;

    /**
     * Starts as a two-column grid set in initView; getRecommend switches it to a single vertical
     * column when it has recommendations.
     */
    @BindView(R.id.xrv_user_recommend)
    RecyclerView xrv_user_recommend;

    @BindView(R.id.ll_user_splendid)
    LinearLayout ll_user_splendid; //底部 推荐模块

    @BindView(R.id.tv_recommend_title)
    TextView tv_recommend_title;

    @BindView(R.id.tvPayYuan)
    TextView tvPayYuan;

    @BindView(R.id.ll_dist_item)
    LinearLayout ll_dist_item;

    @BindView(R.id.tv_dist_content)
    TextView tv_dist_content;


    /**
     * Order id from the intent; releaseOnce and the look-order button do nothing without it.
     */
    private String orderId;
    private String productId;
    /**
     * Created while the activity is constructed on the main thread, so its posts run on the main
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * Created on the first share, reused for later shares, and detached in onDestroy.
     */
    private IWXAPI wxApi;
    /**
     * When non-empty, it triggers the share config request and the commission line, and it is
     * embedded in the mini-program path.
     */
    private String leid;
    /**
     * Used as both title and description of every share.
     */
    private String distText;
    private String distImage;
    /**
     * Stays null until loadShareConfig's response arrives; the timeline share refuses to run
     * before then.
     */
    private String distShareUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.log("PayResultActivity", "支付-----支付成功界面 创建");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("PayResultActivity", "支付-----支付成功界面 销毁");
        // Detaches only if a share created the API object.
        if (wxApi != null) wxApi.detach();
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(R.string.pay_success));
        tvCommonRight.setVisibility(View.VISIBLE);
        tvCommonRight.setText(getString(R.string.finish));

        // Two columns by default; getRecommend replaces this with a single-column layout.
        GridLayoutManager lm1 = new GridLayoutManager(this, 2);
        xrv_user_recommend.setLayoutManager(lm1);
        // Keeps the list out of nested scrolling with an enclosing scrolling parent.
        xrv_user_recommend.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("order_id");
            // The "PayPrice" extra is shown with trailing zeros trimmed by StringUtils.
            tvPRPrice.setText(StringUtils.trimTrailingZeros(getIntent().getStringExtra("PayPrice")));
            // productId is read before loadShareConfig is called below, because that request sends
            // it.
            productId = getIntent().getStringExtra("productId");
            leid = getIntent().getStringExtra("leid");
            distText = getIntent().getStringExtra("distText");
            distImage = getIntent().getStringExtra("distImage");
        }
        // Without a leid neither the share config nor the commission line is loaded, so a later
        // timeline share shows the dist_hint10 toast.
        if (!TextUtils.isEmpty(leid)){
            loadShareConfig(leid);
            showDistCommission();
        }
        // Both requests go through the decor view's queue and then the handler, so they run on the
        // main thread after initData and the pending view work have finished, not during setup.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadLotteryList();
                        releaseOnce();
                    }
                });
            }
        });
    }

    /**
     * Builds the commission text from five string resources, colouring and enlarging only the
     * amount part.
     */
    private void showDistCommission(){
        String distCommission = null;
        if (getIntent() != null) {
            distCommission = getIntent().getStringExtra("distCommission");
        }
        // Returns before the item is made visible, so the commission row appears only when an
        // amount was passed.
        if (TextUtils.isEmpty(distCommission)) return;

        String distHint9 = getString(R.string.dist_hint9);
        String distHint2 = getString(R.string.dist_hint2, distCommission);
        String distHint3 = getString(R.string.dist_hint3);
        String distHint4 = getString(R.string.dist_hint4);
        String distHint5 = getString(R.string.dist_hint5);

        ll_dist_item.setVisibility(View.VISIBLE);
        SpannableStringBuilder style = new SpannableStringBuilder(distHint9 + distHint2 + distHint3 + distHint4 + distHint5);
        // Span offsets follow the concatenation order. For example, with lengths 4, 6, 3 and 5 for
        // hints 9, 2, 3 and 4, the amount covers [4, 10) in red at 13dp, the second red span
        // covers [13, 18), and hint 5 keeps the default style.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_FF3232)), distHint9.length(),
                distHint9.length() + distHint2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//金额文本显示红色
        style.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPixels(this, 13)), distHint9.length(),
                distHint9.length() + distHint2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//金额变大字体
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_FF3232)),
                distHint9.length() + distHint2.length() + distHint3.length(), distHint9.length() + distHint2.length() + distHint3.length() + distHint4.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_dist_content.setText(style);
    }

    /**
     * Requests the share bonus for this order with the stored login token; returns early when
     * there is no order id.
     */
    public void releaseOnce() {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        String authKey = AppDataStore.getInstance(this).getToken();
        ApiClient2.getShareBonus(authKey, "v1", orderId, null)
                .subscribe(new BaseHttpResultSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleShareBonus((V1ShareBonus) o);
                    }

                    public void handleShareBonus(V1ShareBonus shareBonus) {
                        if (isFinishing()) return;
                        if (shareBonus != null && shareBonus.data != null) {
                            V1ShareBonus.ShareInfo shareInfo =
                                    shareBonus.data.shareInfo;
                        }
                    }
                });
    }

    @OnClick(R.id.tvCommonRight)
    public void btnTvCommonRight(View view) {
        finish();
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }

    /**
     * With no order id the tap is ignored and the screen stays open; otherwise the activity just
     * closes.
     */
    @OnClick(R.id.tvPRLookOder)
    public void btnTvPRLookOder(View view) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        finish();
    }

    @OnClick(R.id.tvPRBackFirst)
    public void btnTvPRBackFirst(View view) {
        // Navigates home without finishing this screen.
        NavigationHelper.startMainHome(this);
    }

    /**
     * Requests the default lottery list with an empty second argument. UiTools pads the list, and
     * the bottom recommendation section becomes visible only when the padded list has items.
     */
    private void loadLotteryList() {
        ApiClient2.getDefaultLotteryList("v1", "")
                .subscribe(new BaseHttpResultSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleLotteryList((V1LotteryList) o);
                    }

                    public void handleLotteryList(V1LotteryList lotteryList) {
                        if (isFinishing()) return;
                        if (lotteryList != null && lotteryList.data != null) {
                            List<V1LotteryList.LotteryBean> list = UiTools.padLotteryList(lotteryList.data.list);
                            if (list != null && !list.isEmpty()){
                                ll_user_splendid.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.ivShareWechat)
    public void btnIvShare(View view) {
        // Shares to a WeChat chat as a mini-program card with distImage as the cover; a failed or
        // empty download falls back to the default icon in shareImage.
        shareImage(distText, distText, distImage, false);
    }

    @OnClick(R.id.ivShareTimeline)
    public void btnIvShare2(View view) {
        // distShareUrl comes from loadShareConfig, so this share works only after that response
        // has arrived; before then the dist_hint10 toast is shown.
        if (TextUtils.isEmpty(distShareUrl)) {
            ToastUtils.showShortToast(getString(R.string.dist_hint10));
            return;
        }
        shareImage(distText, distText, distShareUrl, true);
    }

    /**
     * Shows a progress dialog, cancels any share still loading in the inherited subscription, then
     * decodes imageUrl on the IO scheduler. The bitmap is delivered on the main thread, where the
     * dialog is dismissed and the share is sent.
     */
    private void shareImage(final String title, final String desc, final String imageUrl, final boolean toTimeline) {
        showProgressDialog(true);
        // Cancelling the earlier download keeps a previous tap from sending a second share after
        // this one.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emitBitmap((Subscriber<? super Bitmap>) o);
            }

            private void emitBitmap(Subscriber<? super Bitmap> subscriber) {
                // Runs on the IO scheduler; a null result is passed on unchanged and replaced in
                // handleBitmap.
                Bitmap bitmap = ImageFileUtils.decodeBitmapFromUrl(imageUrl);
                subscriber.onNext(bitmap);
            }
        }).subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleBitmap((Bitmap) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.log("LotteryShareActivity", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error during the download dismisses the dialog and shows a toast; no
                        // share is sent.
                        Logger.log("LotteryShareActivity", "onError");
                        dismissProgressDialog();
                        ToastUtils.showShortToast("下载图片失败");
                    }

                    private void handleBitmap(Bitmap bitmap) {
                        dismissProgressDialog();
                        // A null download is replaced with the bundled ic_share_def image.
                        if (bitmap == null) {
                            bitmap = BitmapFactory.
                                    decodeResource(getResources(), R.mipmap.ic_share_def);
                        }
                        if (bitmap == null) {
                            ToastUtils.showShortToast("获取图片失败");
                        }
                        //分享微信小程序
                        String path = "pages/information/index?id="+productId+"&leid="+leid;
                        // The mini-program path embeds productId and leid; for example, productId
                        // "12" and leid "7" give "pages/information/index?id=12&leid=7". The API
                        // object is created once and kept for later shares.
                        if (wxApi == null) {
                            wxApi = WXAPIFactory.createWXAPI(PayResultActivity.this, "YOUR_WECHAT_APP_ID");
                        }
                        // toTimeline chooses the timeline image share over the mini-program share.
                        if (!toTimeline) {
                            WeChatShareUtils.shareMiniProgram(wxApi, path, title, desc, bitmap);
                        }else {
                            WeChatShareUtils.shareImageToTimeline(wxApi, path, title, desc, bitmap);
                        }
                    }
                });
    }


    /**
     * Requests the share configuration for this leid and productId with the stored token. Only
     * distShareUrl is taken from the response, and only when data is present.
     */
    private void loadShareConfig(String leid){
        String authKey = AppDataStore.getInstance(this).getToken();
        ApiClient2.getConfig(authKey, "v1", leid, productId)
                .subscribe(new BaseHttpResultSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleConfig((V1Config) o);
                    }

                    public void handleConfig(V1Config shareInfo) {
                        if (isFinishing()) {
                            return;
                        }
                        if (shareInfo != null && shareInfo.data != null) {
                            distShareUrl = shareInfo.data.distShareUrl;
                        }
                    }
                });
    }

    /**
     * Fetches the first page of up to 20 "indexselected" items; on failure or an empty result it
     * falls back to loadLotteryList.
     */
    private void getRecommend(){
        ApiClient2.getIndexSelected("v1", "indexselected", 1, 20, null)
                .subscribe(new BaseHttpResultSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleSelected((V1IndexSelected) o);
                    }

                    @Override
                    public void onFailure(String code, String errMsg, Throwable e) {
                        super.onFailure(code, errMsg, e);
                        if (isFinishing()) {
                            return;
                        }
                        //如果获取底部推荐信息失败 展示抽奖列表
                        loadLotteryList();
                    }

                    public void handleSelected(V1IndexSelected indexSelected) {
                        if (isFinishing()) {
                            return;
                        }
                        if (indexSelected != null && indexSelected.data != null &&
                                indexSelected.data.list != null && !indexSelected.data.list.isEmpty()) {
                            List<GoodsItem> datas = indexSelected.data.list;
                            // A non-empty result replaces the two-column grid with a vertical
                            // single-column list. It adds the size_10dp top margin before showing
                            // the section with the tv_2 title.
                            LinearLayoutManager lm = new LinearLayoutManager(PayResultActivity.this);
                            lm.setOrientation(1);
                            xrv_user_recommend.setLayoutManager(lm);
                            xrv_user_recommend.setNestedScrollingEnabled(false);

                            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)
                                    xrv_user_recommend.getLayoutParams();
                            layoutParams.setMargins(0, getResources()
                                    .getDimensionPixelSize(R.dimen.size_10dp),0,0);

                            ll_user_splendid.setVisibility(View.VISIBLE);
                            tv_recommend_title.setText(getString(R.string.tv_2));
                            xrv_user_recommend.setVisibility(View.VISIBLE);
                        }else {
                            loadLotteryList();
                        }
                    }
                });
    }
}
