/*
 * Opens PayResultActivity from a bare host activity through NavigationHelper.startPayResultFull,
 * once with a distributor id and once without, and walks its buttons. After each click the helper
 * idles the main looper so posted work runs. The share button ends at the missing-WeChat toast,
 * the back button starts MainActivity, and the order button finishes the page.
 */
package com.bj.lexueying.alliance.ui.model.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.MainActivity;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.utils.NavigationHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The page after a paid order: the commission hint, shares through WeChat (absent here: its
 * message), the lottery teaser, and the way back.
 */
public class PayResultActivityTest extends AppTestCase {

    private static PayResultActivity open(String leid) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The share image URL points at the stub server. The last argument is the distributor id,
        // and the final check shows that leaving it null hides the commission item.
        NavigationHelper.startPayResultFull(host, "99", "10001", "101", "10", "欢乐谷门票",
                server.baseUrl() + "images/share/p101.png", leid);
        return next(host, PayResultActivity.class);
    }

    private static void click(View v) {
        v.performClick();
        // Idling after the click runs work the handler posted, so the assertions that follow see
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commissionSharesAndWayBack() throws Exception {
        loginAs("13800000000");
        PayResultActivity page = open("AB12CD34");
        assertEquals("分享商品可赚¥10，好友下单后到账，快去分享吧",
                ((TextView) page.findViewById(R.id.tv_dist_content)).getText().toString());
        // The lottery teaser appears only after its data loads, hence the wait rather than a
        // direct check.
        waitUntil(() -> page.findViewById(R.id.ll_user_splendid).getVisibility() == View.VISIBLE);

        click(page.findViewById(R.id.tv_dist_share));
        waitUntil(() -> "未安装微信，请先安装微信".equals(ShadowToast.getTextOfLatestToast()));

        click(page.findViewById(R.id.tvPRBackFirst));
        next(page, MainActivity.class);
        click(page.findViewById(R.id.tvPRLookOrder));
        assertTrue(page.isFinishing());

        // without the distributor's id there is no commission to share
        assertEquals(View.GONE, open(null).findViewById(R.id.ll_dist_item).getVisibility());
    }
}
