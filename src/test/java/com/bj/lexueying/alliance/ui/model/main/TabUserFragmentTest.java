/*
 * Logs a user in, opens the main screen's user tab and waits for the profile fetched from the
 * server, then compares each field with what the server's store holds for that user's token. It
 * then taps each row and checks the intent it starts: the target class, the content type and title
 * extras, or the URL and post data. It ends with the commission rule dialog and the switch to the
 * orders pager. The helpers read the shared main field, so the test sets it before any click.
 */
package com.bj.lexueying.alliance.ui.model.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.MainActivity;
import com.bj.lexueying.alliance.MainActivityTest;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.ui.model.set.SetActivity;
import com.bj.lexueying.alliance.ui.model.user.MyDistOrderActivity;
import com.bj.lexueying.alliance.ui.model.user.UserInfoJumpActivity;
import com.bj.lexueying.alliance.ui.model.web.WebDetailActivity;

import org.junit.Test;

import java.util.Map;

/** "Me" tab: the profile from the server, and where each of its rows leads. */
public class TabUserFragmentTest extends AppTestCase {

    /**
     * Set by the test before click or assertJump use it.
     */
    private MainActivity main;

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks only what that
     * click started; if nothing was started it returns null and callers fail on getComponent.
     */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Checks that a row opens UserInfoJumpActivity with the given content type and with the string
     * resource as its title; an absent type extra reads as 0. Returns the intent so callers can
     * check further extras.
     */
    private Intent assertJump(int id, int type, int title) {
        Intent it = click(id);
        assertEquals(UserInfoJumpActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(type, it.getIntExtra(UserInfoJumpActivity.CONTENT_EXTRA_KEY, 0));
        assertEquals(main.getString(title), it.getStringExtra(UserInfoJumpActivity.TITLE_EXTRA_KEY));
        return it;
    }

    @Test
    public void meTabShowsTheProfileAndItsRowsOpenTheirJobs() throws Exception {
        UserBean ann = loginAs("13800000000");
        Map<String, Object> info = server.store().baseInfo(ann.token);
        main = MainActivityTest.startMain();
        main.findViewById(R.id.btn_main_user).performClick();
        TextView fans = main.findViewById(R.id.tv_user_fans);
        // The fan count starts as "0" and changes only once the profile arrives, so this wait ends
        // only when the stored user's invite count is not 0.
        waitUntil(() -> !"0".equals(fans.getText().toString()));

        assertEquals(String.valueOf(info.get("inviteNum")), fans.getText().toString());
        assertEquals(info.get("nickname"), ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        assertNotNull(((TextView) main.findViewById(R.id.tvUserName)).getCompoundDrawables()[2]);
        // AB12CD34 is the logged-in test user's invite code, formatted through the same string
        // resource the tab uses.
        assertEquals(main.getString(R.string.tv_poster7, "AB12CD34"),
                ((TextView) main.findViewById(R.id.tv_user_invitecode)).getText().toString());
        assertEquals(info.get("orderNum"), ((TextView) main.findViewById(R.id.tv_user_order)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.tv_user_balance)).getText().toString().startsWith("¥"));
        assertEquals(main.getString(R.string.tv_user_code),
                ((TextView) main.findViewById(R.id.tv_user_invitecode2)).getText().toString());

        assertJump(R.id.rlKefu, UserInfoJumpActivity.TYPE_SERVICES, R.string.tv_server);
        // The service row and the service icon both lead to the same page.
        assertJump(R.id.iv_user_kefu, UserInfoJumpActivity.TYPE_SERVICES, R.string.tv_server);
        assertJump(R.id.ll_user_fans, UserInfoJumpActivity.TYPE_FANS, R.string.tv_poster12);
        assertJump(R.id.ll_user_balance, UserInfoJumpActivity.TYPE_ORDER_LIST, R.string.tv_poster11);
        Intent invite = assertJump(R.id.tv_user_invitecode2, UserInfoJumpActivity.TYPE_INVITE_CODE, R.string.tv_poster28);
        assertEquals("AB12CD34", invite.getStringExtra("inviteCode"));
        // The invite page receives the profile's app code as its URL extra.
        assertEquals(info.get("appCode"), invite.getStringExtra("inviteUrl"));
        assertEquals(SetActivity.class.getName(), click(R.id.rlSet).getComponent().getClassName());
        assertEquals(SetActivity.class.getName(), click(R.id.sdvUseHeader).getComponent().getClassName());
        assertEquals(MyDistOrderActivity.class.getName(), click(R.id.rl_user_dist).getComponent().getClassName());
        Intent guide = click(R.id.rl_user_fingerpost);
        assertEquals(WebDetailActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getStringExtra("url").endsWith("union/guide.html"));
        assertNull(guide.getStringExtra("postData"));
        Intent feedback = click(R.id.rlFeedback);
        assertEquals(main.getString(R.string.tv_feedback), feedback.getStringExtra("title"));
        // Feedback posts form data that starts with the nickname and then the avatar, while the
        // guide page before it opens with no form data at all.
        assertTrue(feedback.getStringExtra("postData").startsWith("nickname=" + info.get("nickname") + "&avatar="));

        main.findViewById(R.id.tv_user_total_commission2).performClick();
        // The dialog fragment is committed asynchronously, so pending transactions must run before
        // it can be found by its tag.
        main.getFragmentManager().executePendingTransactions();
        assertNotNull(main.getFragmentManager().findFragmentByTag("dialogDiskRuleFragment"));

        main.findViewById(R.id.ll_user_order).performClick();
        // Idling the main looper lets the tab switch run before the orders pager is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.vpOrderMy).isShown());
    }
}
