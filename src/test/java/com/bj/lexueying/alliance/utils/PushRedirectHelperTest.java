/*
 * Checks how a link or a push reaches its screen, depending on whether the app is seen as running.
 * A running app is faked by giving the ActivityManager shadow a task whose base is the splash
 * screen. With that task in place, a link goes through the scheme handler and PushJumpActivity to
 * its target. Before any task is reported, a push starts the splash screen instead; the splash
 * leads to MainActivity and from there through PushJumpActivity to the product. appRuns must be
 * called before the step that checks whether the app is running.
 */
package com.bj.lexueying.alliance.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.MainActivity;
import com.bj.lexueying.alliance.MainActivityTest;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.SplashActivity;
import com.bj.lexueying.alliance.ui.model.common.GoodsListActivity;
import com.bj.lexueying.alliance.ui.model.link.UriSchemeProcessActivity;
import com.bj.lexueying.alliance.ui.model.push.PushJumpActivity;
import com.bj.lexueying.alliance.ui.model.sql.GoodDetailActivity;
import com.bj.lexueying.alliance.ui.model.web.WebDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * Redirects from a link or a push: straight to the target while the app runs, through the start
 * and MainActivity when it does not.
 */
public class PushRedirectHelperTest extends AppTestCase {

    /** What the system reports once the app has a task. */
    private static void appRuns(Application app) {
        // A single task is enough, with the splash class as its base activity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, SplashActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The link handed to the app while MainActivity shows; returns the screen it leads to. */
    private <T extends Activity> T linkWhileMainShows(Intent link, Class<T> screen) throws Exception {
        // Login, the running task and MainActivity are set up before the link arrives, as for a
        // user already in the app.
        loginAs("13800000000");
        appRuns(RuntimeEnvironment.getApplication());
        MainActivityTest.startMain();
        UriSchemeProcessActivity scheme = Robolectric.buildActivity(UriSchemeProcessActivity.class, link).setup().get();
        // The scheme handler hands off to PushJumpActivity, which opens the target; next is called
        // once for each hop.
        return next(next(scheme, PushJumpActivity.class), screen);
    }

    @Test
    public void linkWhileMainShowsListsTheGivenGoods() throws Exception {
        // The id list 101,103 in the query must reach the goods list unchanged as its "data"
        // extra.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lexueying://alliance/a?1=101,103"));
        final GoodsListActivity list = linkWhileMainShows(link, GoodsListActivity.class);
        assertEquals("101,103", list.getIntent().getStringExtra("data"));
        // At least 2 items, one per id; polled because the list loads from the server.
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.xrvGoodsList)).getAdapter().getItemCount() >= 2);
    }

    @Test
    public void webLinkOpensItsWholeAddressAndLeavesNoScreenBehind() throws Exception {
        // The web address carries its own query, and the test expects it passed on whole, ?id=7
        // included, not cut at its own separator.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lexueying://alliance/a?3=https://h/p?id=7"));
        // Resolves the link through the package manager to check that the manifest routes it to
        // the scheme handler.
        ActivityInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
        assertEquals(UriSchemeProcessActivity.class.getName(), handler.name);
        // the system drops a no-history screen from the back stack once the user leaves it
        assertTrue((handler.flags & ActivityInfo.FLAG_NO_HISTORY) != 0);
        WebDetailActivity web = linkWhileMainShows(link, WebDetailActivity.class);
        assertEquals("https://h/p?id=7", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void pushWhileTheAppIsClosedStartsItThenOpensTheProduct() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        loginAs("13800000000");
        // No task is reported yet, so the helper stores the from id and starts the splash screen
        // instead of the product.
        PushRedirectHelper.openPushRedirect(app, "2", "103", "u77");
        assertEquals("u77", AppDataStore.getInstance(app).getValue("from_id"));
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        // The app is reported running only after the splash has been built, as it would be by now.
        appRuns(app);
        // Polled because the splash starts MainActivity only after its own work.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        // MainActivity forwards the pending push through PushJumpActivity to the detail, which
        // must carry the product id and the stored from id.
        GoodDetailActivity detail = next(next(main, PushJumpActivity.class), GoodDetailActivity.class);
        assertEquals("103", detail.getIntent().getStringExtra("goods_id"));
        assertEquals("u77", detail.getIntent().getStringExtra("from"));
    }
}
