/*
 * Runs the coupon and payment part of an order confirmation screen that subclasses fill in through
 * the init, loadData, submitOrder and releaseOnce hooks. Coupons for a product, date and quantity
 * are fetched and split into available and unavailable lists, and the first available one is
 * applied, so the payable total becomes the order price minus the coupon amount. When
 * updatePayPrice changes the total, coupons with reasonId 1 move between the two lists depending
 * on whether the total reaches their threshold, and the first available coupon is applied again.
 * Payment goes through the WeChat SDK, and its result code arrives on an RxBus topic. The
 * awaitingPayResult flag lets onResume count a return without any result as a failure, and
 * releaseResources drops the bus subscriptions and any pending success step.
 */
package com.bj.lexueying.alliance.ui.model.yczl2chidpark;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.event.RxBus;

import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.CouponData;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.bean.response.V1UseCoupons;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.DecimalUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import rx.functions.Action1;

import rx.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:
 * <p/>
 * 订单页面需要显示优惠券
 */
public class ConfirmOrderBaseActivity extends AppBaseActivity {
    private static final String TAG = ConfirmOrderBaseActivity.class.getSimpleName();

    @BindView(R.id.rl_order_price)
    public RelativeLayout rl_order_price; //订单原价布局
    @BindView(R.id.v_order_price)
    public View   v_order_price;
    @BindView(R.id.rl_order_coupon)
    public RelativeLayout rl_order_coupon; //优惠多少布局
    @BindView(R.id.v_order_coupon)
    public View           v_order_coupon;

    @BindView(R.id.tv_order_price)
    public TextView tv_order_price; //订单原价
    @BindView(R.id.tv_order_coupon)
    public TextView tv_order_coupon; //优惠多少

    @BindView(R.id.tvHOPayShould)
    public TextView           tvHOPayShould; //需要支付多少
    @BindView(R.id.tvConfirmTotalPrice)
    public TextView           tvConfirmTotalPrice; //正常支付的钱

    /**
     * Must be set by the subclass before a payment succeeds, or paySuccessRunnable stops after the
     * toast.
     */
    protected V1ProductHotel.Data      productData;
    /**
     * Must be created by the subclass before registerWxPayCallback or startWeChatPay runs, because
     * both call it without a null check.
     */
    protected IWXAPI                   wxApi;
    protected Observable<String> wxPayNotification;
    //标记当前用于支付的产品
    protected String payFrom;
    protected String orderId;
    protected String payPrice;
    protected Handler    handler      = new Handler();
    /**
     * Posted 500 ms after a success result. It opens the pay result screen with payPrice and
     * orderId, broadcasts "f_order" and closes this screen, unless productData is null or the
     * screen is already finishing.
     */
    protected Runnable paySuccessRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.log(TAG, "支付成功");
            ToastUtils.showShortToast(getString(R.string.pay_success));
            if (productData == null) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            NavigationHelper.startPayResultFull(ConfirmOrderBaseActivity.this, payPrice, orderId, productData.productId, productData.distCommission, productData.distText, productData.shareImage, payFrom);
            RxBus.getInstance().dispatch("f_order", "");
            finish();
        }
    };
    /**
     * Set only by updatePayPrice and cleared by resetCouponState. applyCoupon does nothing while
     * it is empty, so a price must be set before any coupon can apply.
     */
    protected String orderPrice;//原来的价格
    protected String userCouponId; //用户优惠券Id
    protected String couponPrice; //优惠了多少钱
    protected String couponThirdUid; //用户券的标识；

    /**
     * These three are stored even when the product id is empty, so refreshCoupons can repeat the
     * last request.
     */
    private String productId; // 产品的Id
    private String date; // 产品日期
    private int quantity; // 产品数量
    /**
     * Taken straight from the response and changed in place by the filter methods. After any move
     * between the lists, both are sorted by showPrice from high to low, so index 0 is the largest
     * discount.
     */
    private List<CouponData> availableCoupons; // 可用优惠券的集合
    private List<CouponData> unavailableCoupons; // 不可用优惠券的集合
    private V1UseCoupons couponResponse; // 优惠券返回的数据


    /**
     * Set when a pay request is sent and cleared by the bus result or by onResume, so one outcome
     * is handled per request.
     */
    private boolean awaitingPayResult; //正在等待微信回调
    private PayReq  payReq;
    private Observable<String> userLoginSubscription, userLoginCloseSubscription;

    /**
     * 获取优惠券（包括可用，不可用的优惠券）
     */
    protected void loadCoupons(String productId, String date, int quantity) {
        // Passes false, so a response with no available coupons leaves the total and the coupon
        // ids as they were.
        loadCoupons(productId, date, quantity, false);
    }

    /**
     * 获取优惠券（包括可用，不可用的优惠券）
     *
     * @param failUseNoCoupon 没有可用优惠券时，把默认选项设置成 不使用优惠券
     */
    protected void loadCoupons(final String productId, final String date, final int quantity, final boolean failUseNoCoupon) {
        // Saved before the empty check so that refreshCoupons reuses them.
        this.productId = productId;
        this.date = date;
        this.quantity = quantity;
        if (TextUtils.isEmpty(productId)) {
            return;
        }

        // The request carries the stored user token together with the fixed version "v2".
        ApiClient2.getUsableCoupons(AppDataStore.getInstance(ConfirmOrderBaseActivity.this).getToken(), "v2", productId, date, quantity).subscribe(new BaseHttpResultSubscriber() {
            @Override
            public void onNext(Object o) {
                handleCoupons((V1UseCoupons) o);
            }

            @Override
            public void onFailure(String code, String msg, Throwable e) {
                super.onFailure(code, msg, e);
                ToastUtils.showShortToast(msg);
                // The progress dialog shown by refreshCoupons is closed on failure as well as on
                // success.
                dismissProgressDialog();
            }

            private void handleCoupons(V1UseCoupons s) {

                dismissProgressDialog();

                // A null response or null data keeps the earlier lists and couponResponse.
                if (s == null || s.data == null) {
                    return;
                }

                couponResponse = s;
                // 优惠券有用的
                availableCoupons = s.data.avaList;
                // 优惠券没有用的
                unavailableCoupons = s.data.unavaList;

                // Returns early so that the gray no-coupon style below never replaces an applied
                // coupon.
                if (availableCoupons != null && availableCoupons.size() > 0) {
                    showCouponViews();
                    //有可用优惠券，使用第一张

                    applyCoupon(availableCoupons.get(0));

                    return;
                }


                // With true, as refreshCoupons passes, payPrice goes back to orderPrice and the
                // coupon ids are cleared.
                if (failUseNoCoupon) { //不使用优惠券
                    useNoCoupon();
                }

                // With only unavailable coupons, the section is still shown in the gray no-coupon
                // state. When both lists are empty, the views stay as they were.
                if (unavailableCoupons != null && unavailableCoupons.size() > 0) {
                    showCouponViews();
                    //无可用优惠券，设置状态样式
                    tv_order_coupon.setText(getString(R.string.tv_no_coupon));
                    setCouponStyle(false);
                }
            }
        });
    }

    /**
     * 显示原价，优惠多少布局
     */
    private void showCouponViews() {
        rl_order_price.setVisibility(View.VISIBLE);
        v_order_price.setVisibility(View.VISIBLE);
        rl_order_coupon.setVisibility(View.VISIBLE);
        v_order_coupon.setVisibility(View.VISIBLE);

    }

    /**
     * @param payTimerNum 1 价格升高，2 价格降低，其他只更新合计
     * @param payInt      金额，会乘以数量
     * @param shortNum    当前用户的数量
     */
    public void updatePayPrice(int payTimerNum, final float payInt, final int shortNum) {
        // The unit amount times the quantity. For example, 59.5 and 2 give an order price of 119,
        // and it is shown with trailing zeros trimmed.
        payPrice = DecimalUtils.multiplyToString(payInt, shortNum);
        // orderPrice keeps the undiscounted total that applyCoupon subtracts from.
        orderPrice = payPrice;
        tv_order_price.setText(getString(R.string.tv_coupon_price2, StringUtils.trimTrailingZeros(orderPrice)));
        // Mode 1 looks for newly reached thresholds and mode 2 for lost ones. Any other mode shows
        // the undiscounted total and leaves couponPrice and the ids unchanged.
        if (payTimerNum == 1) { //筛选可用优惠券
            filterCouponsAbove(payPrice);
        } else if (payTimerNum == 2) {
            filterCouponsBelow(payPrice);
        } else {
            updateTotalPrice(payPrice);
        }
    }

    /**
     * 价格升高时，把满足条件的不可用优惠券移到可用优惠券
     *
     * @param price 当前总价格
     */
    public void filterCouponsAbove(String price) {

        if (unavailableCoupons != null && !unavailableCoupons.isEmpty()) {
            if (availableCoupons == null) {
                availableCoupons = new ArrayList<>();
            }
            List<CouponData> toDeleteCoupons = new ArrayList<>();
            for (CouponData b : unavailableCoupons) {
                // Only reasonId 1 coupons can move. For example, with a threshold orderPrice of
                // 100, a total of 100 or more moves the coupon to the available list with
                // styleType 0.
                if (b.reasonId == 1 && DecimalUtils.isGreaterOrEqual(price, b.orderPrice)) {
                    b.styleType = 0;
                    toDeleteCoupons.add(b);
                }
            }

            // The lists are sorted only when something actually moved.
            if (toDeleteCoupons.size() > 0) {
                availableCoupons.addAll(toDeleteCoupons);
                unavailableCoupons.removeAll(toDeleteCoupons);
                sortCoupons();
            }
        }

        // The first available coupon is applied if there is one. Otherwise the coupon is cleared
        // and the total shows the undiscounted price.
        if (applyFirstAvailableCoupon()) {
            return;
        }
        updateTotalPrice(price);

    }

    /**
     * 加载一个优惠券
     */
    private boolean applyFirstAvailableCoupon() {
        // Returns true whenever the list is not empty, even if applyCoupon leaves the price alone
        // because orderPrice or showPrice is empty.
        if (availableCoupons != null && availableCoupons.size() > 0) {
            applyCoupon(availableCoupons.get(0));
            return true;
        }
        // With no available coupon, the selection is cleared and the gray no-coupon text is shown.
        couponPrice = null;
        userCouponId = null;
        couponThirdUid = null;
        tv_order_coupon.setText(getString(R.string.tv_no_coupon));
        setCouponStyle(false);
        return false;
    }

    /**
     * 降低了，筛掉不可用的优惠券
     *
     * @param price 当前的价格
     */
    public void filterCouponsBelow(String price) {

        if (availableCoupons != null && !availableCoupons.isEmpty()) {
            if (unavailableCoupons == null) {
                unavailableCoupons = new ArrayList<>();
            }
            List<CouponData> toDeleteCoupons = new ArrayList<>();
            for (CouponData b : availableCoupons) {
                // The mirror of filterCouponsAbove. For example, with a threshold of 100, a total
                // of 99.9 moves the coupon to the unavailable list with styleType 1.
                if (b.reasonId == 1 && DecimalUtils.isLess(price, b.orderPrice)) {
                    b.styleType = 1;
                    toDeleteCoupons.add(b);
                }
            }

            if (toDeleteCoupons.size() > 0) {
                unavailableCoupons.addAll(toDeleteCoupons);
                availableCoupons.removeAll(toDeleteCoupons);
                sortCoupons();
            }
        }

        if (applyFirstAvailableCoupon()) {
            return;
        }
        updateTotalPrice(price);
    }

    /**
     * 对优惠券进行排序
     */
    private void sortCoupons() {

        if (availableCoupons != null && availableCoupons.size() > 0) {
            // Both lists use the same comparator, so each is ordered by showPrice from high to
            // low.
            Collections.sort(availableCoupons, couponComparator);
        }
        if (unavailableCoupons != null && unavailableCoupons.size() > 0) {
            Collections.sort(unavailableCoupons, couponComparator);
        }
    }

    /**
     * 按优惠金额从高到低排序
     */
    private Comparator<CouponData> couponComparator = new Comparator<CouponData>() {
        @Override
        public int compare(CouponData lhs, CouponData rhs) {
            // rhs is compared before lhs to reverse the natural order, so a showPrice of "20"
            // sorts ahead of "10".
            return Float.compare(CommonUtils.toFloatOrZero(rhs.showPrice), CommonUtils.toFloatOrZero(lhs.showPrice));

        }
    };

    /**
     * 更新当前优惠券
     */
    public void applyCoupon(CouponData coupon) {
        if (coupon == null) {
            return;
        }
        if (TextUtils.isEmpty(orderPrice)) {
            return;
        }

        // couponPrice is assigned before its empty check. A coupon with an empty showPrice
        // therefore clears couponPrice but keeps the previous userCouponId and couponThirdUid.
        couponPrice = coupon.showPrice;
        if (TextUtils.isEmpty(couponPrice)) {
            return;
        }

        userCouponId = coupon.userCouponId;
        couponThirdUid = coupon.thirduid;

        tv_order_coupon.setText(getString(R.string.tv_coupon_price3, CommonUtils.nullToEmpty(couponPrice)));
        setCouponStyle(true);

        //更新合计
        payPrice = DecimalUtils.subtractString(orderPrice, couponPrice);
        updateTotalPrice(payPrice);
    }

    private void updateTotalPrice(String price) {
        // Both pay labels always show the same value, with trailing zeros trimmed.
        tvHOPayShould.setText(StringUtils.trimTrailingZeros(String.valueOf(price)));
        tvConfirmTotalPrice.setText(StringUtils.trimTrailingZeros(String.valueOf(price)));
    }

    @OnClick(R.id.rl_order_coupon)
    public void selectCoupon(View view) {
        if (couponResponse == null) {
            return;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void useNoCoupon() {
        // The total goes back to the undiscounted order price and no coupon stays selected.
        payPrice = orderPrice;
        updateTotalPrice(payPrice);
        couponPrice = null;
        userCouponId = null;
        couponThirdUid = null;
    }

    private void setCouponStyle(boolean isRed) {
        int rid;
        // Red text and icon mark an applied coupon, and gray marks none.
        if (isRed) {
            rid = R.mipmap.ic_coupon_nor_red;
            tv_order_coupon.setTextColor(getResources().getColor(R.color.c_FF3232));
        } else {
            rid = R.mipmap.ic_coupon_nor_gray;
            tv_order_coupon.setTextColor(getResources().getColor(R.color.c_888888));
        }
        Drawable drawable = getResources().getDrawable(rid);
        tv_order_coupon.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * 重置优惠券的状态
     */
    public void resetCouponState() {

        // Hides the price and coupon rows and clears all coupon state, orderPrice included.
        // applyCoupon then does nothing until updatePayPrice sets a price again.
        rl_order_price.setVisibility(View.GONE);
        v_order_price.setVisibility(View.GONE);
        rl_order_coupon.setVisibility(View.GONE);
        v_order_coupon.setVisibility(View.GONE);

        couponPrice = null;
        userCouponId = null;
        couponThirdUid = null;
        orderPrice = null;
        availableCoupons = null;
        unavailableCoupons = null;
        couponResponse = null;

    }

    public void refreshCoupons() {
        // The dialog shown here is closed by the coupon request on either outcome. Passing true
        // falls back to no coupon when none is available.
        showProgressDialog(true);
        loadCoupons(productId, date, quantity, true);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Called after the base class has set up its views, so subclasses can use the bound views
        // here.
        init();
    }

    /**
     * 控件绑定之后的初始化
     */
    protected void init() {
    }

    @Override
    protected void initData() {
        super.initData();
        // The subclass hook runs after the base data setup.
        loadData();
    }

    /**
     * 加载页面数据
     */
    protected void loadData() {
    }

    /**
     * 提交订单
     */
    protected void submitOrder() {
    }

    protected void onBeforePay() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG, "进入界面啦~~~" + awaitingPayResult);
        // Coming back with the flag still set means no result reached the bus, so the payment
        // counts as failed.
        if (awaitingPayResult) {
            awaitingPayResult = false;
            dismissProgressDialog();
            onPayFailed();
        }
    }


    /**
     * 开始微信支付
     */
    protected void startWeChatPay(String result) {
        try {
            // Set before parsing, so onResume counts any return to this screen as a failure unless
            // a bus result clears the flag first.
            awaitingPayResult = true;
            // The server string must hold all seven keys. A missing key throws JSONException,
            // which is printed, and then no pay request is sent.
            JSONObject jsonObject = new JSONObject(result);
            String appId = jsonObject.getString("appid");
            String noncestr = jsonObject.getString("noncestr");
            String pakcage = jsonObject.getString("package");
            String partnerid = jsonObject.getString("partnerid");
            String prepayid = jsonObject.getString("prepayid");
            String sign = jsonObject.getString("sign");
            String timestamp = jsonObject.getString("timestamp");

            payReq = new PayReq();
            payReq.appId = appId;
            payReq.partnerId = partnerid;
            payReq.prepayId = prepayid;
            payReq.packageValue = pakcage;
            payReq.nonceStr = noncestr;
            payReq.timeStamp = timestamp;
            payReq.sign = sign;
            wxApi.sendReq(payReq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Broadcast whether or not the pay request was sent.
        RxBus.getInstance().dispatch("refresh_user_gift", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "支付线程~~~" + Thread.currentThread());
    }

    /**
     * 注册微信支付的回调
     */
    protected void registerWxPayCallback() {
        // The app is registered with the SDK before subscribing to "wx_pay_notification", where
        // each payment result arrives.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxPayNotification = RxBus.getInstance().observe("wx_pay_notification");
        RxBus.getInstance().subscribe(wxPayNotification, new Action1<Object>() {

            @Override
            public void call(Object o) {
                if (isFinishing()) {
                    return;
                }

                // For every result the flag is cleared, the dialog is closed and "refresh_order"
                // is broadcast, whatever the code is.
                awaitingPayResult = false;
                Logger.log(TAG, "支付回调~~~");
                dismissProgressDialog();
                RxBus.getInstance().dispatch("refresh_order", "");
                // The payload is an Integer code: 0 means success, -1 means failure and -2 means
                // the user cancelled. Other codes and payloads that are not Integers get no toast
                // and no success or failure handling.
                if (o instanceof Integer) {
                    int errcode = ((Integer) o).intValue();
                    if (0 == errcode) {
                        onPaySuccess();
                    } else if (-1 == errcode) {
                        ToastUtils.showShortToast(getString(R.string.pay_error));
                        Logger.log(TAG, "支付失败");
                        onPayFailed();
                    } else if (-2 == errcode) {
                        ToastUtils.showShortToast(getString(R.string.pay_error2));
                        Logger.log(TAG, "用户取消支付");
                        onPayFailed();
                    }
                }
            }
        });
    }

    /**
     * 支付成功
     */
    private void onPaySuccess() {
        Logger.log(TAG, "支付线程 成功回调线程~~~" + Thread.currentThread());

        if (handler != null) {
            // The 500 ms delay runs the success step through the handler, and releaseResources can
            // cancel it there.
            handler.postDelayed(paySuccessRunnable, 500);
        }
    }

    /**
     * 支付失败
     */
    private void onPayFailed() {
        Logger.log(TAG, "支付线程 取消回调线程2~~~" + Thread.currentThread());
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        Logger.log(TAG, "回收资源");
        // The login topics are removed only if registerLoginCallbacks ran. Removing the success
        // runnable stops it from finishing a screen that has already been released.
        RxBus.getInstance().removeSubscription("wx_pay_notification", wxPayNotification);
        if (userLoginSubscription != null) {
            RxBus.getInstance().removeSubscription("user_login", userLoginSubscription);

        }
        if (userLoginCloseSubscription != null) {
            RxBus.getInstance().removeSubscription("user_login_close", userLoginCloseSubscription);
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (handler != null) {
            handler.removeCallbacks(paySuccessRunnable);
        }

        if (wxApi != null) {
            wxApi.detach();
        }
    }


    /**
     * 监听用户登录的订阅
     */
    public void registerLoginCallbacks() {
        // A login runs the releaseOnce hook, and a close event finishes the screen. Both do
        // nothing while the screen is finishing.
        userLoginSubscription = RxBus.getInstance().observe("user_login");
        RxBus.getInstance().subscribe(userLoginSubscription, new Action1<Object>() {
            @Override
            public void call(Object o) {
                Logger.log(TAG, "登录成功");
                if (isFinishing()) {
                    return;
                }
                releaseOnce();
            }
        });
        userLoginCloseSubscription = RxBus.getInstance().observe("user_login_close");
        RxBus.getInstance().subscribe(userLoginCloseSubscription, new Action1<Object>() {
            @Override
            public void call(Object o) {
                Logger.log(TAG, "关闭当前界面");
                if (isFinishing()) {
                    return;
                }
                finish();
            }
        });
    }

    protected void releaseOnce() {
    }
}
