/*
 * Opens the distribution screen through NavigationHelper, first as a visitor, who is sent to
 * LoginActivity, then after logging in as a seeded account. The test checks that the pager has two
 * pages and that the first holds the order list. It then checks that the second page, once its tab
 * is selected, shows the withdrawn amount from the server's withdrawPre data.
 */
package com.bj.lexueying.alliance.ui.model.user;

import static com.bj.lexueying.alliance.ui.model.user.UserInfoJumpActivityTest.click;
import static com.bj.lexueying.alliance.ui.model.user.UserInfoJumpActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** "My distribution": the fans and earnings tabs, and login first for a visitor. */
public class MyDistOrderActivityTest extends AppTestCase {

    /**
     * Gets the fragment the adapter holds for that position and returns its view; the cast
     * requires each page to be a support Fragment.
     */
    private static View page(ViewPager pager, int index) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    @Test
    public void fansAndEarningsTabs() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.startDistOrder(from);
        assertEquals(LoginActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());

        UserBean ann = loginAs("13800000000");
        Map<String, Object> pre = server.store().withdrawPre(ann.token);
        NavigationHelper.startDistOrder(from);
        MyDistOrderActivity dist = next(from, MyDistOrderActivity.class);
        assertEquals(dist.getString(R.string.dist_tv13), text(dist.getWindow().getDecorView(), R.id.tvCommonTitle));
        ViewPager pager = dist.findViewById(R.id.vp_coupon);
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(page(pager, 0).findViewById(R.id.xrvOrderList));

        // the earnings page loads when its tab makes it visible
        click(((ViewGroup) dist.findViewById(R.id.indicatorOrderMy)).getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        View earnings = page(pager, 1);
        // The screen shows the server's amount string with trailing zeros trimmed, so the expected
        // text goes through the same StringUtils call; the wait covers the page's own load.
        waitUntil(() -> StringUtils.trimTrailingZeros((String) pre.get("withdrew")).equals(text(earnings, R.id.tv_user_withdrew)));
    }
}
