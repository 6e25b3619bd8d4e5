package com.bj.lexueying.alliance.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bj.lexueying.alliance.AppApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.event.EventKeys;
import app.event.RxBus;

/**
 * 微信支付回调页：WeChat opens it with the result of a pay request. The result code (0 paid, -1
 * error, -2 cancelled by the user) goes out on "wx_pay_notification" to the screen that started
 * the payment. Closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent that did not come from WeChat is not handled; the page just closes.
        if (!AppApplication.getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!AppApplication.getWxApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //微信支付结果 回传 errCode
            RxBus.getInstance().dispatch(EventKeys.WX_PAY_NOTIFICATION, resp.errCode);
        }
        finish();
    }
}
