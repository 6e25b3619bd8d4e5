/*
 * Runs a real start through SplashActivity with a stored user whose token has been replaced, then
 * opens the user tab so the app talks to the stub server with that token. It waits for the
 * resulting logout, then checks the expired-login toast and that MainActivity went on to
 * LoginActivity.
 */
package com.bj.lexueying.alliance.ui.model.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.MainActivity;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.SplashActivity;
import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.ui.model.user.LoginActivity;
import com.bj.lexueying.alliance.utils.AppDataStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Session expiry: the server no longer knows the stored token, so its token error logs the user out
 * and opens LoginActivity.
 */
public class LoginHelperTest extends AppTestCase {

    @Test
    public void serverTokenErrorLogsOutAndOpensLogin() throws Exception {
        UserBean stale = loginAs("13900070021");
        stale.token = "expired-token";
        // The changed bean is saved back to AppDataStore, so the stored user now holds the unknown
        // token.
        AppDataStore.getInstance(RuntimeEnvironment.getApplication()).setUserBean(stale);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The splash moves on to MainActivity asynchronously, so the test waits until an activity
        // start has been recorded before taking it.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        final MainActivity main = next(splash, MainActivity.class);
        main.findViewById(R.id.btn_main_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The logout follows the server's answer, so the test waits for it before checking the
        // toast, which reports that the login has expired.
        waitUntil(() -> !AppDataStore.getInstance(main).isLoggedIn());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDataStore.getInstance(main).isLoggedIn());
        next(main, LoginActivity.class);
    }
}
