/*
 * Checks the main screen's home tab: its banner, category tabs and hotel filter, opening products
 * from a row, each tab's paging, reloads after a login event or a pull, and the retry view shown
 * while the network is off. Each tab's list lives in a TypeListFragment found through the pager's
 * fragment tag, and titles forces a full layout so every loaded row is counted. Paging is driven
 * by laying a list out and reporting an idle scroll state, and the waited-for counts follow from a
 * first page of 20 rows.
 */
package com.bj.lexueying.alliance.ui.model.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.MainActivity;
import com.bj.lexueying.alliance.MainActivityTest;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.model.sql.GoodDetailActivity;
import com.bj.lexueying.alliance.ui.model.user.fragment.DiskPosterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.event.RxBus;
import stubserver.StubStore;

/**
 * The home tab: banner, category tabs, hotel-theme filter and each tab's paged list, against the
 * server stand-in (a server of its own where the test changes the catalogue or the network).
 */
public class HomeTest extends AppTestCase {

    /**
     * Set by each test before home, tab or clickTab run.
     */
    private MainActivity main;

    /**
     * Assumes the main screen's current fragment is the home tab.
     */
    private MainFragment home() {
        return (MainFragment) main.getCurrentFragment();
    }

    /**
     * FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and the
     * position, so this finds a tab's fragment without the adapter; the result is null until the
     * pager has created that position.
     */
    private TypeListFragment tab(int position) {
        return (TypeListFragment) home().getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vpTypeData + ":" + position);
    }

    /**
     * The indicator's first child holds one view per tab, in pager order.
     */
    private void clickTab(int position) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.viewPagerFirstIndicator)).getChildAt(0);
        tabs.getChildAt(position).performClick();
    }

    /** The product titles the tab lists, all rows laid out. */
    private static List<String> titles(TypeListFragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.xrvTypeList);
        // A layout 100000 px tall makes the list bind every loaded row at once; a shorter height
        // would leave off-screen rows out of the count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_product_title);
            // Children without a product title, such as the list's header and footer, are skipped.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Scrolls the tab's list to its end as a fling would stop there. */
    private static void scrollToEnd(TypeListFragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.xrvTypeList);
        // Laying out every row leaves the last item visible, so the idle scroll state then reads
        // as the end of the list and asks for the next page.
        titles(tab);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Lays the whole screen out as a 720x1280 phone would. */
    private void layOutScreen() {
        View screen = main.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
    }

    /** Lays the screen out at 720x1280 and pulls the tab's list down by touch from its top. */
    private void pullDown(TypeListFragment tab) {
        // The screen is laid out first so the list has real window coordinates for the touch
        // events.
        layOutScreen();
        View list = tab.getView().findViewById(R.id.xrvTypeList);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        // The touch starts 10 px inside the list's top edge, centred horizontally.
        float y = at[1] + 10;
        long start = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, 40 px each, drag the finger 400 px down before it lifts at 200
        // ms.
        for (int i = 1; i <= 10; i++) {
            main.dispatchTouchEvent(MotionEvent.obtain(start, start + 16 * i, MotionEvent.ACTION_MOVE, x, y + 40 * i, 0));
        }
        main.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, x, y + 400, 0));
    }

    @Test
    public void homeShowsBannerTabsAndFilterAndOpensProducts() throws Exception {
        loginAs("13800000000");
        main = MainActivityTest.startMain();
        // The default store gives the first tab six products.
        waitUntil(() -> tab(0) != null && titles(tab(0)).size() == 6);
        assertTrue(main.findViewById(R.id.rl_main_banner).isShown());
        // on a 720x1280 screen the list's rows show below the banner, tabs and filter
        layOutScreen();
        // Child 1 is taken because the first product row follows another child at index 0.
        View first = ((RecyclerView) tab(0).getView().findViewById(R.id.xrvTypeList)).getChildAt(1);
        int[] at = new int[2];
        first.getLocationInWindow(at);
        // The row must have a height and fit between the screen's top and its 1280 px bottom, so
        // the banner, tabs and filter above it must leave room on a phone-sized screen.
        assertTrue(first.getHeight() > 0 && at[1] > 0 && at[1] + first.getHeight() <= 1280);
        assertTrue(shows(main.findViewById(R.id.viewPagerFirstIndicator), "全部"));
        assertTrue(shows(main.findViewById(R.id.viewPagerFirstIndicator), "周末"));
        RecyclerView hotel = main.findViewById(R.id.rl_type_hotel_filter);
        assertEquals(4, hotel.getAdapter().getItemCount());

        // the banner turns by itself and counts its pages; a tap follows its redirect
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of main-looper time turn the banner once, from page 1 to page 2 of 3.
        assertEquals("2/3", ((TextView) main.findViewById(R.id.tv_product_banner_count)).getText().toString());
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.sliderLayout)).getChildAt(0);
        pages.getChildAt(0).performClick();
        assertEquals("101", shadowOf(main).getNextStartedActivity().getStringExtra("goods_id"));

        // Lays the list out again so the row views queried next are bound.
        titles(tab(0));
        View row = ((RecyclerView) tab(0).getView().findViewById(R.id.xrvTypeList)).getChildAt(1);
        row.findViewById(R.id.ll_dist_item).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("goods_id"));
        row.findViewById(R.id.tv_dist_bill).performClick();
        Intent poster = shadowOf(main).getNextStartedActivity();
        assertEquals(DiskPosterActivity.class.getName(), poster.getComponent().getClassName());
        // The row and its poster button both pass the same product id, 101.
        assertEquals("101", poster.getStringExtra("productId"));

        // tab "周末", then only hotels of it, then hotels of "亲子": there are none
        clickTab(3);
        waitUntil(() -> titles(tab(3)).size() == 3);
        // Zero specs measure as unspecified, and the 2000 px wide layout creates the filter's
        // children so that child 1 can be clicked.
        hotel.measure(0, 0);
        hotel.layout(0, 0, 2000, 100);
        hotel.getChildAt(1).performClick();
        // Filter entry 1 narrows tab 3's three products to these two hotels.
        waitUntil(() -> titles(tab(3)).equals(Arrays.asList("湖景度假酒店", "山间民宿")));
        clickTab(2);
        // With the hotel filter still set, tab 2 has no match, so it shows its empty message.
        waitUntil(() -> shows(tab(2).getView(), main.getString(R.string.no_product_list)));
    }

    @Test
    public void tabPagesUpToServerTotalAndReloadsAfterLoginOrPull() throws Exception {
        // Starts a separate server whose store gets 25 extra products with ids 201 to 225, so the
        // first tab has 31 in all.
        StubStore store = ownServer(0);
        for (int i = 1; i <= 25; i++) {
            store.addProduct(String.valueOf(200 + i), 1, "3", "乐园" + i, "", 500);
        }
        main = MainActivityTest.startMain();
        waitUntil(() -> tab(0) != null && titles(tab(0)).size() == 20);
        scrollToEnd(tab(0));
        // The second page brings the remaining 11 (20 + 11 = 31), and the last product added sits
        // at index 30.
        waitUntil(() -> titles(tab(0)).size() == 31);
        assertEquals("乐园25", titles(tab(0)).get(30));
        scrollToEnd(tab(0));
        // With all 31 listed, another end scroll asks for nothing, so the count is still 31 after
        // a second of idle time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(31, titles(tab(0)).size());

        // logging in again reloads the tab from its first page
        store.addProduct("226", 1, "3", "乐园26", "", 500);
        // Posting this bus event makes the tab start again from page one: 20 rows, then 32 after
        // one more page.
        RxBus.getInstance().postCommentEvent(null, 10011);
        waitUntil(() -> titles(tab(0)).size() == 20);
        scrollToEnd(tab(0));
        waitUntil(() -> titles(tab(0)).size() == 32);

        // so does a pull from the list's top, with the rows laid out on screen
        store.addProduct("227", 1, "3", "乐园27", "", 500);
        pullDown(tab(0));
        waitUntil(() -> titles(tab(0)).size() == 20);
        scrollToEnd(tab(0));
        waitUntil(() -> titles(tab(0)).size() == 33);
        // The product added last lands at the end of the list, index 32 of 33.
        assertEquals("乐园27", titles(tab(0)).get(32));
    }

    @Test
    public void noNetworkShowsRetryThatLoadsWhenBack() throws Exception {
        int port;
        // Binding to port 0 picks a free port; closing the socket leaves nothing listening there,
        // so API calls fail until a server starts on it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("alliance.api.base", "http://127.0.0.1:" + port + "/");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be turned back on later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        main = MainActivityTest.startMain();
        final String noWifi = main.getString(R.string.no_wifi);
        waitUntil(() -> shows(main.findViewById(R.id.elMainType), noWifi));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Starts a server on the reserved port, so the retry reaches the address already set.
        ownServer(port);
        clickText(main.findViewById(R.id.elMainType), noWifi);
        waitUntil(() -> tab(0) != null && titles(tab(0)).size() == 6);
        assertTrue(!shows(main.findViewById(R.id.elMainType), noWifi));

        // a tab that fails with nothing listed offers the retry too
        shadowOf(cm).setActiveNetworkInfo(null);
        // own is the server started for the retry; stopping it together with the network loss
        // makes tab 1's first load fail.
        own.stop();
        clickTab(1);
        waitUntil(() -> shows(tab(1).getView(), noWifi));
        shadowOf(cm).setActiveNetworkInfo(online);
        ownServer(port);
        clickText(tab(1).getView(), noWifi);
        // Tab 1 lists three products once the retry succeeds.
        waitUntil(() -> titles(tab(1)).size() == 3);
    }

    /**
     * Walks down from root, taking at each level the first child that shows the text. That child
     * is clicked when it is clickable, entered when it is a non-clickable group, and otherwise the
     * walk stops. Reaching a TextView, or starting at one, also ends the walk, so the error is
     * thrown whenever no clickable view on the path shows the text.
     */
    private static void clickText(View root, String text) {
        View view = root;
        while (view instanceof ViewGroup && !(view instanceof TextView)) {
            ViewGroup group = (ViewGroup) view;
            View next = null;
            for (int i = 0; i < group.getChildCount() && next == null; i++) {
                if (shows(group.getChildAt(i), text)) {
                    next = group.getChildAt(i);
                }
            }
            if (next == null || !next.isClickable()) {
                if (next != null && next instanceof ViewGroup) {
                    view = next;
                    continue;
                }
                break;
            }
            next.performClick();
            return;
        }
        throw new AssertionError("nothing to click shows " + text);
    }
}
