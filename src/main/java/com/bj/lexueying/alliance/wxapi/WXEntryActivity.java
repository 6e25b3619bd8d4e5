package com.bj.lexueying.alliance.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bj.lexueying.alliance.AppApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.event.EventKeys;
import app.event.RxBus;

/**
 * 微信回调页：WeChat opens it with the result of an auth (or share) request. An auth code goes out
 * on "wx_code_notification"; a refused or cancelled auth sends "wx_code_login_c", so the waiting
 * screen drops its dialog. Closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                //微信授权成功 回传 code
                RxBus.getInstance().dispatch(EventKeys.WX_CODE_NOTIFICATION, ((SendAuth.Resp) resp).code);
            } else {
                //用户拒绝或取消授权
                RxBus.getInstance().dispatch(EventKeys.WX_CODE_LOGIN_C, "");
            }
        }
        finish();
    }
}
