/*
 * Covers LoginActivity from a cold start, where the splash screen with no stored user opens it.
 * The tests log in by phone and SMS code and by WeChat auth replies fed to WXEntryActivity, and
 * they walk the input checks in the order the screen applies them. Success is judged by the latest
 * toast, the activity finishing, what AppDataStore holds and which activity starts next. The
 * static helpers (launch to login, inject a WeChat reply, create a distributor in the server
 * store, click, type, read text) are reused by the other user-screen tests.
 */
package com.bj.lexueying.alliance.ui.model.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.MainActivity;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.SplashActivity;
import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/**
 * Log in with phone + SMS code and with WeChat, started from the launcher with no stored user.
 */
public class LoginActivityTest extends AppTestCase {

    /** The launcher with no stored user leads to LoginActivity. */
    static LoginActivity launchToLogin() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The splash starts its next activity only after its own work, so the test waits for that
        // before next() checks that the activity is LoginActivity.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, LoginActivity.class);
    }

    /** Hands WXEntryActivity an auth response by intent, as WeChat does when it returns to the app. */
    static void weChatReplies(int errCode, String code) {
        // For ERR_OK the code names the WeChat identity in the stub server, and the same code
        // later matches store entries made with it; refusals pass null. WXEntryActivity must
        // finish after handling any reply, which the assertion enforces.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        assertTrue(weChatReplies(resp, WXEntryActivity.class).isFinishing());
    }

    /** A distributor made on the server by a phone login. */
    static Map<String, Object> distributor(String phone) {
        // Requests a code of type "1" for the phone, then logs in with exactly that code; the
        // returned map carries fields such as inviteCode.
        server.store().sendCode(phone, "1");
        return server.store().phoneLogin(phone, StubServer.lastSmsCode(phone), "1");
    }

    /** Clicks a view and lets the main looper run (ButterKnife takes no click until its post has run). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void phoneAndSmsCodeLogInAndOpenMain() throws Exception {
        final LoginActivity login = launchToLogin();
        type(login, R.id.et_login_phone, "13900070031");
        click(login, R.id.tvObtainCode);
        // The send succeeds asynchronously; afterwards the button is disabled and shows the full
        // 60-second countdown.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.findViewById(R.id.tvObtainCode).isEnabled());
        assertEquals("60秒后重新获取", text(login, R.id.tvObtainCode));

        // lastSmsCode gives the code the stub server sent to this number, so the test types what
        // the SMS would carry.
        type(login, R.id.et_login_code, StubServer.lastSmsCode("13900070031"));
        click(login, R.id.tv_login);
        waitUntil(() -> login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900070031", AppDataStore.getInstance(login).getUserBean().phone);
        assertTrue(AppDataStore.getInstance(login).isLoggedIn());
        MainActivity main = next(login, MainActivity.class);
        // After a phone login, MainActivity is opened with jumpType 2.
        assertEquals(2, main.getIntent().getIntExtra("jumpType", 0));
    }

    @Test
    public void weChatLoginLogsInDistributorAndSendsOthersToRegister() throws Exception {
        final LoginActivity login = launchToLogin();
        click(login, R.id.iv_login_wechat);
        // With no WeChat installed, the button only toasts, so the replies below are injected
        // straight into WXEntryActivity.
        assertEquals("未安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());

        // refused auth: nothing is asked of the server, the screen stays
        weChatReplies(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        // After idling, no activity has started, so the refused auth left the screen as it was.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).peekNextStartedActivity());

        // a WeChat user that is no distributor goes on to register
        weChatReplies(BaseResp.ErrCode.ERR_OK, "wx-i7-new");
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        RegisterActivity register = next(login, RegisterActivity.class);
        // The register screen receives the WeChat user's token in the serialized UserBean, while
        // nothing is stored locally yet.
        assertTrue(((UserBean) register.getIntent().getSerializableExtra("userBean")).token.length() > 0);
        assertFalse(AppDataStore.getInstance(login).isLoggedIn());

        // a WeChat user that is a distributor is logged in
        String token = (String) server.store().wechatLogin("wx-i7-dist").get("token");
        server.store().sendCode("13900070002", "2");
        server.store().register(token, "13900070002", StubServer.lastSmsCode("13900070002"), "2",
                (String) distributor("13900070001").get("inviteCode"));
        weChatReplies(BaseResp.ErrCode.ERR_OK, "wx-i7-dist");
        waitUntil(() -> login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900070002", AppDataStore.getInstance(login).getUserBean().phone);
        // After this WeChat login, the stored user has loginType 1 and the phone registered above.
        assertEquals(1, AppDataStore.getInstance(login).getUserBean().loginType);
        next(login, MainActivity.class);
    }

    @Test
    public void loginAndCodeChecksInTheirOrder() throws Exception {
        final LoginActivity login = launchToLogin();
        // Submitting checks, in order, an empty phone, then an empty code, then the agreement; the
        // code button also requires the agreement, then an 11-digit phone.
        click(login, R.id.tv_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Twelve typed digits are cut to the first 11 with a toast, so the field holds
        // 13900070041.
        type(login, R.id.et_login_phone, "139000700412");
        assertEquals("手机号最多11位", ShadowToast.getTextOfLatestToast());
        assertEquals("13900070041", text(login, R.id.et_login_phone));
        click(login, R.id.tv_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_code, "000000");
        // This tap turns the agreement off, which is why both buttons now refuse; the later tap
        // turns it back on.
        click(login, R.id.ivAgreement);
        click(login, R.id.tv_login);
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        // Clearing the latest toast proves that the code button raised the same message itself
        // rather than leaving the previous one in place.
        ShadowToast.reset();
        click(login, R.id.tvObtainCode);
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());

        click(login, R.id.ivAgreement);
        type(login, R.id.et_login_phone, "1390007004");
        click(login, R.id.tvObtainCode);
        // Ten digits fail the 11-digit rule before any request.
        assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast());
        // the server refuses the number: its message shows and the button is usable again
        type(login, R.id.et_login_phone, "23900070041");
        click(login, R.id.tvObtainCode);
        waitUntil(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.tvObtainCode).isEnabled());
        assertEquals("获取验证码", text(login, R.id.tvObtainCode));
        // a wrong code (asking for a code emptied the field): the server's message, nobody is stored
        type(login, R.id.et_login_phone, "13900070041");
        type(login, R.id.et_login_code, "000000");
        click(login, R.id.tv_login);
        waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AppDataStore.getInstance(login).isLoggedIn());
    }
}
