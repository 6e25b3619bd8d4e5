/*
 * Opens the main screen's orders tab and checks each state tab's list against orders read straight
 * from the server's store for the same token. list reaches a tab's order list through the pager
 * adapter, and row waits until an adapter position is bound; both count the list's header at
 * position 0. The first test pages by ten on the all-orders tab, then checks the status text and
 * commission rule hints on the waiting and refunded tabs. The second test points the API at an
 * unknown path and checks the error view of the first load.
 */
package com.bj.lexueying.alliance.ui.model.order;

import static com.bj.lexueying.alliance.ui.model.user.UserInfoJumpActivityTest.click;
import static com.bj.lexueying.alliance.ui.model.user.UserInfoJumpActivityTest.dialog;
import static com.bj.lexueying.alliance.ui.model.user.UserInfoJumpActivityTest.scrollToEnd;
import static com.bj.lexueying.alliance.ui.model.user.UserInfoJumpActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.MainActivity;
import com.bj.lexueying.alliance.MainActivityTest;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.UserBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** Orders tab: the distributor's orders by state, ten a page, with the commission rule hints. */
public class MyOrderFragmentTest extends AppTestCase {

    private static XRecyclerView list(ViewPager pager, int tab) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.xrvOrderList);
    }

    /**
     * Position 0 is the list header, so order index 0 sits at adapter position 1; the wait covers
     * rows bound after an asynchronous load.
     */
    private static View row(XRecyclerView list, int index) throws Exception {
        waitUntil(() -> list.findViewHolderForAdapterPosition(1 + index) != null);
        return list.findViewHolderForAdapterPosition(1 + index).itemView;
    }

    @Test
    public void ordersByStatePageByTenWithRuleHints() throws Exception {
        UserBean ann = loginAs("13800000000");
        // A null status asks for every state; page "1" with size "10" is the first page the tab
        // shows.
        Map<String, Object> all = server.store().orders(ann.token, null, "1", "10");
        int total = ((Number) ((Map<?, ?>) all.get("pageInfo")).get("totalNumber")).intValue();
        Map<?, ?> newest = (Map<?, ?>) ((List<?>) all.get("list")).get(0);
        MainActivity main = MainActivityTest.startMain();
        main.findViewById(R.id.btn_main_type).performClick();
        ViewPager pager = main.findViewById(R.id.vpOrderMy);

        XRecyclerView first = list(pager, 0);
        // One header plus the first page: with 14 orders in total this is 1 + 10 = 11, and after
        // one more page it is 1 + min(20, 14) = 15.
        waitUntil(() -> first.getAdapter().getItemCount() == 1 + Math.min(10, total));
        // The newest order comes first, with its number formatted through the order_id string.
        assertEquals(main.getString(R.string.order_id, newest.get("orderSn")), text(row(first, 0), R.id.tvOrderID));
        scrollToEnd(first);
        waitUntil(() -> first.getAdapter().getItemCount() == 1 + Math.min(20, total));

        // second tab: waiting orders only (status 2), with the rule of their commission type
        Map<String, Object> waiting = server.store().orders(ann.token, "2", "1", "10");
        Map<?, ?> w0 = (Map<?, ?>) ((List<?>) waiting.get("list")).get(0);
        click(((ViewGroup) main.findViewById(R.id.indicatorOrderMy)).getChildAt(1));
        XRecyclerView second = list(pager, 1);
        int count = ((List<?>) waiting.get("list")).size();
        // The tab shows one page, so the count is the header plus the size of the store's first
        // page.
        waitUntil(() -> second.getAdapter().getItemCount() == 1 + count);
        View r0 = row(second, 0);
        assertEquals(main.getString(R.string.tv_order_t2), text(r0, R.id.tvOrderStatus));
        // Commission type 1 selects the estimated rule text and its hint; any other type selects
        // the other pair.
        boolean estimated = ((Number) w0.get("commissionType")).intValue() == 1;
        assertEquals(main.getString(estimated ? R.string.tv_poster4 : R.string.tv_poster5), text(r0, R.id.tv_order_rule));
        // The rule link opens the dialog whose hint matches the row's commission type.
        click(r0.findViewById(R.id.tv_order_rule_p));
        assertTrue(shows(dialog(main, "dialogDiskRuleFragment"),
                main.getString(estimated ? R.string.tv_dist_hint2 : R.string.tv_dist_hint5)));

        // refunded tab: no commission rule on its rows
        click(((ViewGroup) main.findViewById(R.id.indicatorOrderMy)).getChildAt(3));
        XRecyclerView refunded = list(pager, 3);
        waitUntil(() -> refunded.getAdapter().getItemCount() > 1);
        assertEquals(main.getString(R.string.tv_poster26), text(row(refunded, 0), R.id.tvOrderStatus));
        // Refunded rows hide their whole rule block.
        assertEquals(View.GONE, row(refunded, 0).findViewById(R.id.ll_order_rule).getVisibility());

        click(main.findViewById(R.id.ll_product_buy_notify));
        assertTrue(shows(dialog(main, "dialogDiskRuleFragment"), main.getString(R.string.tv_dist_hint1)));
    }

    @Test
    public void aServerErrorOnTheFirstLoadReplacesTheLoadingView() throws Exception {
        loginAs("13800000000");
        // a server that has no such routes answers every call with an HTTP error, not a network loss
        System.setProperty("alliance.api.base", server.baseUrl() + "gone/");
        MainActivity main = MainActivityTest.startMain();
        main.findViewById(R.id.btn_main_type).performClick();
        ViewPager pager = main.findViewById(R.id.vpOrderMy);
        View state = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.elOrderListContains);
        // The test passes once the loading text is gone, whatever the error view shows instead.
        waitUntil(() -> !shows(state, main.getString(R.string.listview_loading)));
    }
}
