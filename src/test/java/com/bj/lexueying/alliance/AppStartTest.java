package com.bj.lexueying.alliance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.bj.lexueying.alliance.ui.model.user.LoginActivity;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start from its launcher: AppApplication, then SplashActivity's permission request and
 * 1 s countdown, then LoginActivity with no stored user and MainActivity with one.
 * `mvn -B test -Dtest=AppStartTest` runs the app this way; it prints each screen it reaches.
 */
public class AppStartTest extends AppTestCase {

    private Activity launch() throws Exception {
        assertTrue(Fresco.hasBeenInitialized());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity splash = Robolectric.buildActivity(first, launcher).setup().get();
        System.out.println("[start] launcher: " + splash.getClass().getName());
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void coldStartWithoutUserOpensLogin() throws Exception {
        LoginActivity login = next(launch(), LoginActivity.class);
        System.out.println("[start] then: " + login.getClass().getName());
    }

    @Test
    public void coldStartWithStoredUserOpensMain() throws Exception {
        loginAs("13800000000");
        MainActivity main = next(launch(), MainActivity.class);
        System.out.println("[start] then: " + main.getClass().getName());
    }
}
