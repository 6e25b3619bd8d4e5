/*
 * Shows the payment screen for a hotel order and starts payment through the WeChat or Alipay SDK.
 * initViews checks the WeChat option, registers the WeChat API, fills the order labels, subscribes
 * to the "wx_pay_notification" bus event and then launches an Alipay task. The Alipay call runs on
 * a worker thread and posts its result map to payHandler, which shows a toast on the main thread.
 * The three option click handlers keep one option checked and store its code in selectedPayWay.
 */
package com.bj.lexueying.alliance.ui.model.hotel;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.alipay.OrderInfoUtil;
import app.alipay.PayResult;

import app.event.RxBus;

import com.alipay.sdk.app.PayTask;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.ui.model.common.PayResultActivity;
import com.bj.lexueying.alliance.view.CheckableRelativeLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import rx.functions.Action1;

import rx.Observable;

public class HotelPayWayActivity extends AppBaseActivity {
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.crlAlipay)
    CheckableRelativeLayout crlAlipay;
    @BindView(R.id.crlUnion)
    CheckableRelativeLayout crlUnion;
    @BindView(R.id.crlWebChat)
    CheckableRelativeLayout crlWebChat;
    @BindView(R.id.tvHPTitle)
    TextView tvHPTitle;
    @BindView(R.id.tvHPPackage)
    TextView tvHPPackage;
    @BindView(R.id.tvHPRoom)
    TextView tvHPRoom;
    @BindView(R.id.tvHPDate)
    TextView tvHPDate;
    @BindView(R.id.tvHPOrderId)
    TextView tvHPOrderId;
    @BindView(R.id.tvHPPayShould)
    TextView tvHPPayShould;

    /**
     * Created and registered in initViews, so sendWxPayRequest must not run before initViews.
     */
    private IWXAPI wxApi;
    /**
     * Code of the chosen payment option. It starts at 4002 to match the WeChat row checked in
     * initViews, and each row's click handler overwrites it (4001 for the Alipay row, 4003 for the
     * Union row).
     */
    private int selectedPayWay = 4002;

    /**
     * Marks Alipay results sent to payHandler; any message with another what value is ignored.
     */
    private static final int PAY_SDK_FLAG = 1;

    /**
     * Bound to the thread that creates the activity, so the worker thread in releaseOnce hands the
     * SDK result map here (in msg.obj) before any toast is shown.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_SDK_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only a status string equal to "9000" shows the success toast; any other
                    // status, including null, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(HotelPayWayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(HotelPayWayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_pay_way;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvCommonTitle.setText(getString(R.string.order_pay));
    }

    @Override
    protected void initViews() {
        super.initViews();

        // WeChat starts checked, matching the initial value of selectedPayWay.
        crlAlipay.setChecked(false);
        crlUnion.setChecked(false);
        crlWebChat.setChecked(true);

        // The app must be registered on the API before sendReq is called in sendWxPayRequest.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WX_APP_ID");

        fillOrderInfo();

        // The bus subscription is set up before releaseOnce starts the Alipay task.
        registerPayNotification();
        releaseOnce();
    }

    private void registerPayNotification() {
        // The event value is cast to int, so a posted value that is not an Integer throws
        // ClassCastException, and a null value throws NullPointerException on unboxing.
        Observable wxPayObservable = RxBus.getInstance().observe("wx_pay_notification");
        RxBus.getInstance().subscribe(wxPayObservable, new Action1<Object>() {
            @Override
            public void call(Object source) {
                switch ((int) source) {
                    // Only code 0 opens PayResultActivity; every other code is ignored.
                    case 0: {
                        openActivity(PayResultActivity.class);
                        break;
                    }
                    default:
                        break;
                }

            }
        });
    }

    // Starts the Alipay SDK payment on a worker thread; the result comes back through payHandler
    private void releaseOnce() {
        Map<String, String> params = OrderInfoUtil.buildOrderParamMap("", "", "");
        String orderParam = OrderInfoUtil.buildOrderParam(params);

        String sign = OrderInfoUtil.getSign(params, "", true);

        // The order string is the encoded parameters, then "&", then the signature computed over
        // the same params map.
        final String orderInfo = orderParam + "&" + sign;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                // PayTask needs the activity. payV2 blocks until the payment flow returns, which
                // is why this runs off the main thread; passing true asks the SDK to show its
                // loading indicator.
                PayTask alipay = new PayTask(HotelPayWayActivity.this);

                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = PAY_SDK_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // Each call to releaseOnce starts a new thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void fillOrderInfo() {
        tvHPTitle.setText("");
        // Each label goes through its format resource, so the label's own text shows even though
        // the value passed in is empty.
        tvHPPackage.setText(String.format(getString(R.string.hotel_package), ""));
        tvHPRoom.setText(String.format(getString(R.string.hotel_room), ""));
        tvHPDate.setText(String.format(getString(R.string.hotel_checkin_date), ""));
        tvHPOrderId.setText(String.format(getString(R.string.hotel_order_id), ""));
        tvHPPayShould.setText("");
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }

    public void btnTvHPSubmitOrder(View view) {
        switch (selectedPayWay) {
            case 4002://微信支付
                sendWxPayRequest();
                break;
            default:
                break;
        }
    }

    private void sendWxPayRequest() {
        // The PayReq is built from fixed field values and handed to the WeChat app; the boolean
        // that sendReq returns is not checked. "Sign=WXPay" is the package value the WeChat SDK
        // expects for app payments.
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_PAY_APP_ID";
        req.partnerId = "YOUR_WX_PARTNER_ID";
        req.prepayId = "1101000000140415649af9fc314aa427";
        req.packageValue = "Sign=WXPay";
        req.nonceStr = "1101000000140429eb40476f8896f4c9";
        req.timeStamp = "1398746574";
        req.sign = "YOUR_WX_PAY_SIGN";
        wxApi.sendReq(req);
    }

    @OnClick(R.id.crlAlipay)
    public void btnCrlAlipay(View view) {
        // Each handler sets all three rows so that exactly one stays checked, then records that
        // row's code. Adding an option means adding its row to every handler.
        crlAlipay.setChecked(true);
        crlUnion.setChecked(false);
        crlWebChat.setChecked(false);
        selectedPayWay = 4001;
    }

    @OnClick(R.id.crlUnion)
    public void btnCrlUnion(View view) {
        crlAlipay.setChecked(false);
        crlUnion.setChecked(true);
        crlWebChat.setChecked(false);
        selectedPayWay = 4003;
    }

    @OnClick(R.id.crlWebChat)
    public void btnCrlWebChat(View view) {
        crlAlipay.setChecked(false);
        crlUnion.setChecked(false);
        crlWebChat.setChecked(true);
        selectedPayWay = 4002;
    }

}
