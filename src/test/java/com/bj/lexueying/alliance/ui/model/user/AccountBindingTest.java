/*
 * Drives the settings screen's two binding flows against the stub server: changing the bound phone
 * through ChangeBindPhoneActivity, and binding WeChat by handing WXEntryActivity an auth reply.
 * Each test logs in its own phone number, so one test's server state never touches another test's
 * account. Outcomes are read from toasts, view states and the server store, and the tests wait on
 * them because they appear only after a request completes. The checks test swaps RxJava's
 * computation scheduler for a TestScheduler so the resend countdown moves only when the test
 * advances it, and it resets the hooks in finally.
 */
package com.bj.lexueying.alliance.ui.model.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.ui.model.set.SetActivity;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.StubServer;

/** Binding the account from settings: a new phone (ChangeBindPhoneActivity) and WeChat. */
public class AccountBindingTest extends AppTestCase {

    /**
     * Idles the main looper before and after the tap: the first run clears pending posts so the
     * view accepts the click, and the second runs whatever the click posted.
     */
    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares only the latest toast, so a matching toast that has since been replaced does not
     * satisfy the wait.
     */
    private static void waitToast(String message) throws Exception {
        waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns only once the settings screen shows the logged-in phone, so its user info has loaded
     * before the test compares the phone again after a rebind.
     */
    private SetActivity openSettings(String phone) throws Exception {
        loginAs(phone);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        waitUntil(() -> phone.equals(LoginActivityTest.text(set, R.id.tv_user_phone)));
        return set;
    }

    @Test
    public void newPhoneIsBoundWithItsSmsCode() throws Exception {
        SetActivity set = openSettings("13712000010");
        click(set.findViewById(R.id.rl_user_bind));
        ChangeBindPhoneActivity bind = next(set, ChangeBindPhoneActivity.class);
        EditText code = bind.findViewById(R.id.et_login_code);
        TextView obtain = bind.findViewById(R.id.tvObtainCode);
        // The code field stays disabled until a code request has succeeded.
        assertFalse(code.isEnabled());
        ((EditText) bind.findViewById(R.id.etPhone)).setText("13712000011");
        click(obtain);
        waitToast(bind.getString(R.string.code_send_success));
        assertFalse(obtain.isEnabled());
        // The label is digits followed by the resend suffix; the exact number is not checked
        // because the real scheduler is running and time passes.
        assertTrue(obtain.getText().toString(), obtain.getText().toString().matches("\\d+秒后重新获取"));
        assertTrue(code.isEnabled());
        // Filling in the code submits by itself.
        code.setText(StubServer.lastSmsCode("13712000011"));
        waitToast(bind.getString(R.string.bind_success));
        // A successful bind finishes the screen, and the settings screen shows the new number once
        // it refreshes.
        assertTrue(bind.isFinishing());
        waitUntil(() -> "13712000011".equals(LoginActivityTest.text(set, R.id.tv_user_phone)));
    }

    @Test
    public void phoneAndCodeChecks() throws Exception {
        // With this manual clock, the countdown advances only when the loop below moves it.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            loginAs("13712000012");
            ChangeBindPhoneActivity bind = Robolectric.buildActivity(ChangeBindPhoneActivity.class).setup().get();
            EditText phone = bind.findViewById(R.id.etPhone);
            EditText code = bind.findViewById(R.id.et_login_code);
            TextView obtain = bind.findViewById(R.id.tvObtainCode);
            // Seven digits fail the screen's own length check, which gives the input_phone_warn
            // toast and leaves the code field disabled.
            phone.setText("1371200");
            click(obtain);
            waitToast(bind.getString(R.string.input_phone_warn));
            assertFalse(code.isEnabled());
            // The server refuses the number: the button is ready again.
            phone.setText("23712000013");
            click(obtain);
            waitToast("手机号格式不正确");
            assertTrue(obtain.isEnabled());
            assertEquals(bind.getString(R.string.obtain_code), obtain.getText().toString());

            phone.setText("13712000013");
            click(obtain);
            waitToast(bind.getString(R.string.code_send_success));
            // Like a right code, a wrong one submits by itself; the server refuses it and the
            // screen stays open.
            code.setText("0000");
            waitToast("验证码错误或已过期");
            assertFalse(bind.isFinishing());
            // With the phone cleared, the phone check runs first on the auto-submit, so the phone
            // hint shows instead of a server answer.
            phone.setText("");
            code.setText("1234");
            waitToast(bind.getString(R.string.phone_number_hint));
            // The countdown ends after 60 s and the button is ready again.
            for (int second = 0; second <= 61; second++) {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(obtain.isEnabled());
            assertEquals(bind.getString(R.string.obtain_code), obtain.getText().toString());
        } finally {
            // This must run even when an assertion fails, or the manual clock would stay installed
            // for later tests.
            RxJavaHooks.reset();
        }
    }

    @Test
    public void weChatIsBoundThroughItsCallback() throws Exception {
        SetActivity set = openSettings("13712000014");
        View row = set.findViewById(R.id.rl_user_weixin);
        // Before binding, the row shows the unbound label and accepts taps.
        assertEquals(set.getString(R.string.weixin2), LoginActivityTest.text(set, R.id.tv_user_weixin));
        assertTrue(row.isEnabled());
        click(row);
        // WeChat is not installed under Robolectric, so the tap only shows the install prompt, and
        // the replies below are injected directly.
        waitToast(set.getString(R.string.app_weixin));

        // A WeChat account that already belongs to another user is refused.
        server.store().wechatLogin("i12-taken");
        LoginActivityTest.weChatReplies(BaseResp.ErrCode.ERR_OK, "i12-taken");
        waitToast("该微信已绑定其他账号");
        // The refused bind leaves the row enabled, so the user can try again.
        assertTrue(row.isEnabled());

        // A code that no account owns binds to the logged-in user: the label switches to bound,
        // the row is disabled, and the server sets bindwx to 1 for this token.
        LoginActivityTest.weChatReplies(BaseResp.ErrCode.ERR_OK, "i12-own");
        waitToast(set.getString(R.string.tv_bind_wx));
        assertEquals(set.getString(R.string.weixin), LoginActivityTest.text(set, R.id.tv_user_weixin));
        assertFalse(row.isEnabled());
        UserBean user = AppDataStore.getInstance(set).getUserBean();
        assertEquals(1, server.store().baseInfo(user.token).get("bindwx"));
    }
}
