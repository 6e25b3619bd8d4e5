/*
 * Tests RegisterActivity, which LoginActivity opens when a WeChat code unknown to the stub server
 * logs in. The main test enters phone, SMS code and an existing distributor's invite code, and
 * expects the inviter's masked phone. It then checks on the server that the user is a distributor
 * with that phone, and follows RegisterResultActivity's copy and open-main buttons. The second
 * test walks the submit checks in order and ends with a refused invite code.
 */
package com.bj.lexueying.alliance.ui.model.user;

import static com.bj.lexueying.alliance.ui.model.user.LoginActivityTest.click;
import static com.bj.lexueying.alliance.ui.model.user.LoginActivityTest.distributor;
import static com.bj.lexueying.alliance.ui.model.user.LoginActivityTest.launchToLogin;
import static com.bj.lexueying.alliance.ui.model.user.LoginActivityTest.text;
import static com.bj.lexueying.alliance.ui.model.user.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.MainActivity;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Register as a distributor: a WeChat user that is no distributor yet comes here from LoginActivity.
 */
public class RegisterActivityTest extends AppTestCase {

    /**
     * Each test passes its own WeChat code, so each reaches the register screen as a new user.
     */
    private RegisterActivity openRegister(String wxCode) throws Exception {
        final LoginActivity login = launchToLogin();
        LoginActivityTest.weChatReplies(BaseResp.ErrCode.ERR_OK, wxCode);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, RegisterActivity.class);
    }

    @Test
    public void registerShowsInviterThenResultCopiesInviteCodeAndOpensMain() throws Exception {
        // The inviter has to exist before its code is typed, so it is created first.
        String inviteCode = (String) distributor("13900070011").get("inviteCode");
        final RegisterActivity register = openRegister("wx-i7-register");

        type(register, R.id.et_register_phone, "13900070012");
        click(register, R.id.tv_register_send_code);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60秒后重新获取", text(register, R.id.tv_register_send_code));
        type(register, R.id.et_register_code, StubServer.lastSmsCode("13900070012"));
        type(register, R.id.tv_register_invite_code, inviteCode);
        // The inviter panel appears only after the typed code has been looked up, hence the wait;
        // its name masks the middle four digits, turning 13900070011 into 139****0011.
        waitUntil(() -> register.findViewById(R.id.ll_register_invite_info).getVisibility() == View.VISIBLE);
        assertEquals("139****0011", text(register, R.id.tv_register_invite_name));

        click(register, R.id.tv_register);
        waitUntil(() -> register.isFinishing());
        UserBean user = AppDataStore.getInstance(register).getUserBean();
        // The server's base info now marks the user as a distributor and holds the new phone.
        assertEquals(1, server.store().baseInfo(user.token).get("isDistributor"));
        assertEquals("13900070012", server.store().baseInfo(user.token).get("phone"));

        RegisterResultActivity result = next(register, RegisterResultActivity.class);
        assertEquals(user.inviteCode, text(result, R.id.tv_register_code));
        // The stored invite code, shown on the result screen, is 8 characters long.
        assertEquals(8, user.inviteCode.length());
        click(result, R.id.tv_register_copy);
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.inviteCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(result, R.id.tv_register_main);
        // Opening main finishes the result screen first.
        assertTrue(result.isFinishing());
        next(result, MainActivity.class);
    }

    @Test
    public void submitAndCodeChecksInTheirOrder() throws Exception {
        final RegisterActivity register = openRegister("wx-i7-checks");
        // Submitting checks phone, then code, then invite code, each with its own toast; the code
        // button on its own refuses a 10-digit phone.
        click(register, R.id.tv_register);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_register_phone, "1390007002");
        click(register, R.id.tv_register_send_code);
        assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast());
        click(register, R.id.tv_register);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_register_code, "000000");
        click(register, R.id.tv_register);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());

        // an invite code nobody has shows no inviter, and the server refuses it
        type(register, R.id.tv_register_invite_code, "ZZZZZZZZ");
        click(register, R.id.tv_register);
        waitUntil(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The inviter panel never appears for the unknown code, and the screen stays open.
        assertEquals(View.GONE, register.findViewById(R.id.ll_register_invite_info).getVisibility());
        assertTrue(!register.isFinishing());
    }
}
