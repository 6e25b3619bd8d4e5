/*
 * Shows the distribution share dialog over a plain host Activity and checks the commission hint
 * built from the amount passed to newInstance. It then taps both share buttons: with no timeline
 * image the second one reports a failure toast, and the first ends in the not-installed toast.
 */
package com.bj.lexueying.alliance.ui.model.sql;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The distribution share dialog: the commission hint, and shares through WeChat (absent here). */
public class DistShareActivityTest extends AppTestCase {

    @Test
    public void commissionHintAndShares() throws Exception {
        loginAs("13800000000");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DistShareActivity.newInstance("AB12CD34", "101", "10", "欢乐谷门票", server.baseUrl() + "images/share/p101.png", null)
                .show(host.getFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DistShareActivity) host.getFragmentManager().findFragmentByTag("share")).getDialog();
        // The 10 passed to newInstance appears as ¥10 in the hint.
        assertEquals("好友通过你的分享购买，你可得¥10佣金", ((TextView) dialog.findViewById(R.id.tv_dist_share)).getText().toString());

        // no timeline image: nothing to share there
        dialog.findViewById(R.id.iv_dist_share2).performClick();
        // This failure toast is there right after the click, so it is checked at once.
        assertEquals("分享失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.iv_dist_share).performClick();
        // This toast is not there right after the click, so the test waits for it.
        waitUntil(() -> "未安装微信，请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }
}
