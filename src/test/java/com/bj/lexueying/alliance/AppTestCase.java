package com.bj.lexueying.alliance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.api.ApiClient;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import stubserver.StubServer;
import stubserver.StubStore;

/**
 * Base of the app's tests: Robolectric with TestAppApplication, the server stand-in started once
 * and named by the setting the app reads, and the app's process-wide singletons cleared before each
 * test (Robolectric gives every test a new Application but keeps static fields).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;

    /** A server of the test's own, where it changes the catalogue or the network. */
    protected StubServer own;

    @Before
    public void resetApp() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        // each Robolectric sandbox (another SDK or graphics mode) loads this class, and its server, anew
        System.setProperty("alliance.api.base", server.baseUrl());
        clear("com.bj.lexueying.alliance.utils.AppDataStore", "instance", "store");
        clear("common.SharedPrefStore", "instances");
        clear("app.event.RxBus", "instance");
        clear("database.RecordDbManager", "instance");
        clear("com.bj.lexueying.alliance.utils.update.DownloadHelper", "instance");
        clear("com.bj.lexueying.alliance.utils.api.OkHttpFactory", "instance");
        clear("com.bj.lexueying.alliance.utils.api.ApiClient", "okHttpClient", "instances");
        // ButterKnife re-enables clicks from a main-looper post that a finished test may have dropped
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        AppApplication.mainActivityVisible = false;
        AppApplication.versionChecked = false;
        AppApplication.installHintShown = false;
    }

    @After
    public void useSharedServer() throws Exception {
        // replies still on their way reach the screens in this test, not in the next one's start
        Field http = ApiClient.class.getDeclaredField("okHttpClient");
        http.setAccessible(true);
        OkHttpClient client = (OkHttpClient) http.get(null);
        if (client != null) {
            waitUntil(() -> client.dispatcher().runningCallsCount() == 0);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.setProperty("alliance.api.base", server.baseUrl());
        if (own != null) {
            own.stop();
        }
    }

    /** Points the app at a new server with fresh data on the port (0: any free one); returns its data. */
    protected StubStore ownServer(int port) throws Exception {
        own = new StubServer(new StubStore());
        own.listen(port);
        System.setProperty("alliance.api.base", own.baseUrl());
        return own.store();
    }

    private static void clear(String className, String... fields) throws Exception {
        Class<?> c = Class.forName(className);
        for (String name : fields) {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            if (Map.class.isAssignableFrom(f.getType()) || f.getType() == SparseArray.class) {
                f.getType().getMethod("clear").invoke(f.get(null));
            } else {
                f.set(null, null);
            }
        }
    }

    /** Logs the phone in on the server (a new phone becomes a distributor) and stores the user as the app does. */
    protected UserBean loginAs(String phone) {
        server.store().sendCode(phone, "1");
        Map<String, Object> bean = server.store().phoneLogin(phone, StubServer.lastSmsCode(phone), "1");
        Gson gson = new Gson();
        UserBean user = gson.fromJson(gson.toJson(bean), UserBean.class);
        AppDataStore.getInstance(RuntimeEnvironment.getApplication()).setUserBean(user);
        return user;
    }

    /**
     * Runs the main looper until the condition holds (network replies arrive on other threads); a
     * condition that throws, e.g. on a view not made yet, is asked again until the time is up.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (RuntimeException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** True when a TextView under root, visible as are the views between them, reads the text. */
    public static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hands the app's WeChat callback activity a response by intent, as WeChat does when it returns
     * to the app; returns that activity after it has handled it.
     */
    public static <T extends Activity> T weChatReplies(BaseResp resp, Class<T> callback) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.setClass(app, callback).putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        T entry = Robolectric.buildActivity(callback, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return entry;
    }

    /** The next activity the given one started, created and resumed as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent);
        return controller.setup().get();
    }
}
