package com.bj.lexueying.alliance.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import app.event.EventKeys;
import app.event.RxBus;

/**
 * 微信支付回调页：WeChat opens it with the result of a pay request. The result code (0 paid, -1
 * error, -2 cancelled by the user) goes out on "wx_pay_notification" to the screen that started
 * the payment. It takes WeChat's intent as WXEntryActivity does and closes at once.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //微信支付结果 回传 errCode
            RxBus.getInstance().dispatch(EventKeys.WX_PAY_NOTIFICATION, resp.errCode);
        }
        finish();
    }
}
