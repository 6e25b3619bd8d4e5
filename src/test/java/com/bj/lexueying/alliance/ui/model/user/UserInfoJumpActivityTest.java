/*
 * UserInfoJumpActivity shows a different job for each type passed under CONTENT_EXTRA_KEY. Each
 * test opens one type, mostly for a logged-in user, and checks it against data read back from the
 * stub server's store: fans paging and the empty hint, earnings, withdrawal rules and a full
 * withdrawal, the customer-service QR and account, the invite poster, and the nickname check. The
 * public static helpers for tapping, scrolling, reading text and reaching dialog views are also
 * used by other tests. Tests that render images run in native graphics mode.
 */
package com.bj.lexueying.alliance.ui.model.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The "Me" jobs UserInfoJumpActivity hosts, by type, against the server stand-in. */
public class UserInfoJumpActivityTest extends AppTestCase {

    private UserInfoJumpActivity open(int type, String title, Intent extras) {
        return screen(type, title, extras).setup().get();
    }

    /**
     * Reuses the caller's intent so extras such as poster URLs travel with it, or makes a new one
     * for null, then sets the class, type and title. Returning the controller lets a test drive
     * lifecycle steps after setup.
     */
    private static ActivityController<UserInfoJumpActivity> screen(int type, String title, Intent extras) {
        Intent it = extras == null ? new Intent() : extras;
        it.setClass(RuntimeEnvironment.getApplication(), UserInfoJumpActivity.class);
        it.putExtra(UserInfoJumpActivity.CONTENT_EXTRA_KEY, type);
        it.putExtra(UserInfoJumpActivity.TITLE_EXTRA_KEY, title);
        return Robolectric.buildActivity(UserInfoJumpActivity.class, it);
    }

    /** A tap, then the main looper runs (ButterKnife takes one tap per frame). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the last row and stops there, as a fling to the end does. */
    public static void scrollToEnd(XRecyclerView list) {
        // The item count includes the one extra row seen in the paging checks, so count − 1 is the
        // very last row.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // 100 ms of looper time lets the scroll settle before idle is reported; XRecyclerView asks
        // for its next page when scrolling goes idle at the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void toast(String expected) throws Exception {
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits for the tag in the framework fragment manager, then returns the dialog window's decor
     * view so that buttons inside the dialog can be found by id.
     */
    public static View dialog(Activity a, String tag) throws Exception {
        waitUntil(() -> a.getFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void fansListPagesTwentyAtATime() throws Exception {
        UserBean dist = loginAs("13711000000");
        // Registers 21 fans under this distributor's invite code; %02d gives phones 13711000100
        // through 13711000120.
        for (int i = 0; i < 21; i++) {
            String phone = String.format("137110001%02d", i);
            server.store().sendCode(phone, "2");
            server.store().register("", phone, StubServer.lastSmsCode(phone), "2", dist.inviteCode);
        }
        UserInfoJumpActivity a = open(UserInfoJumpActivity.TYPE_FANS, "fans", null);
        XRecyclerView list = a.findViewById(R.id.xrvOrderList);
        // The first page has 20 fans plus the extra row, 21 items; scrolling to the end loads the
        // 21st fan, making 22.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 20);
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 21);
        scrollToEnd(list);
        // Position 21 is the last fan, 13711000120, shown masked as 137****0120.
        assertEquals("137****0120", text(list.findViewHolderForAdapterPosition(21).itemView, R.id.tv_fans_phone));
    }

    @Test
    public void emptyFansListShowsItsHint() throws Exception {
        loginAs("13711000002");
        UserInfoJumpActivity a = open(UserInfoJumpActivity.TYPE_FANS, "fans", null);
        waitUntil(() -> shows(a.findViewById(R.id.elOrderListContains), a.getString(R.string.tv_poster9)));
    }

    @Test
    public void earningsShowAmountsRecordsAndLeadToWithdraw() throws Exception {
        UserBean ann = loginAs("13800000000");
        Map<String, Object> pre = server.store().withdrawPre(ann.token);
        ActivityController<UserInfoJumpActivity> screen = screen(UserInfoJumpActivity.TYPE_ORDER_LIST, "earnings", null);
        UserInfoJumpActivity a = screen.setup().get();
        XRecyclerView list = a.findViewById(R.id.xrvOrderList);
        // The expected row count is the seeded account's withdraw records plus one.
        int records = ((List<?>) pre.get("withdrawRecords")).size();
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + records);
        // back twice from another app before the answers come: the reloads overlap, the rows stay one set
        screen.pause().resume().pause().resume();
        // Ten rounds of 100 ms real sleep plus idling give both overlapping reloads time to answer
        // before the count is checked.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1 + records, list.getAdapter().getItemCount());
        assertEquals(StringUtils.trimTrailingZeros((String) pre.get("balance")), text(a.getWindow().getDecorView(), R.id.tv_user_balance));
        assertEquals(StringUtils.trimTrailingZeros((String) pre.get("withdrew")), text(a.getWindow().getDecorView(), R.id.tv_user_withdrew));

        // The earnings screen's withdraw button opens another UserInfoJumpActivity, recognised by
        // its amount field.
        click(a.findViewById(R.id.tv_dist_embody));
        UserInfoJumpActivity withdraw = next(a, UserInfoJumpActivity.class);
        assertNotNull(withdraw.findViewById(R.id.et_dist_balance));
    }

    @Test
    public void withdrawRulesAndServerRefusals() throws Exception {
        UserBean user = loginAs("13711000001");
        UserInfoJumpActivity a = open(UserInfoJumpActivity.TYPE_INCARNATE, "withdraw", null);
        // A fresh account's balance shows as 0.
        waitUntil(() -> "0".equals(text(a.getWindow().getDecorView(), R.id.tv_user_balance)));
        EditText amount = a.findViewById(R.id.et_dist_balance);
        View submit = a.findViewById(R.id.tv_dist_embody);

        // With nothing to withdraw, "all" leaves the field empty and shows tv_poster18; 99.99 gets
        // the same toast, while 100 passes the local checks and reaches the server.
        click(a.findViewById(R.id.tv_dist_all));
        assertEquals(a.getString(R.string.tv_poster18), ShadowToast.getTextOfLatestToast());
        assertEquals("", amount.getText().toString());
        // An empty amount gives tv_poster14.
        click(submit);
        assertEquals(a.getString(R.string.tv_poster14), ShadowToast.getTextOfLatestToast());
        amount.setText("99.99");
        click(submit);
        assertEquals(a.getString(R.string.tv_poster18), ShadowToast.getTextOfLatestToast());

        // WeChat not bound: the server's code opens the binding dialog; WeChat is not installed here
        amount.setText("100");
        click(submit);
        // The server's refusal for an unbound WeChat opens the dialog tagged
        // dialogTextViewFragment; its right button tries WeChat, which is absent, so only the
        // install toast shows.
        View bind = dialog(a, "dialogTextViewFragment");
        assertEquals(a.getString(R.string.tv_poster23), text(bind, R.id.tvDialogTitle));
        click(bind.findViewById(R.id.tvDialogRight));
        assertEquals(a.getString(R.string.app_weixin), ShadowToast.getTextOfLatestToast());

        // WeChat returns an auth code: the account is bound; nothing is settled, so the server's message shows
        LoginActivityTest.weChatReplies(BaseResp.ErrCode.ERR_OK, "i11-code");
        toast(a.getString(R.string.tv_bind_wx));
        click(submit);
        toast("可提现余额不足");
        // The refused withdrawal left no record on the server.
        assertTrue(((List<?>) server.store().withdrawPre(user.token).get("withdrawRecords")).isEmpty());
    }

    @Test
    public void withdrawAllOfTheBalance() throws Exception {
        UserBean ann = loginAs("13800000000");
        // balance is the server's raw amount string; the screen shows it trimmed, while "all"
        // fills the field with it unchanged.
        String balance = (String) server.store().withdrawPre(ann.token).get("balance");
        UserInfoJumpActivity a = open(UserInfoJumpActivity.TYPE_INCARNATE, "withdraw", null);
        waitUntil(() -> StringUtils.trimTrailingZeros(balance).equals(text(a.getWindow().getDecorView(), R.id.tv_user_balance)));
        click(a.findViewById(R.id.tv_dist_all));
        assertEquals(balance, ((EditText) a.findViewById(R.id.et_dist_balance)).getText().toString());
        click(a.findViewById(R.id.tv_dist_embody));
        // A successful withdrawal shows the rule dialog, and its button finishes the screen.
        View done = dialog(a, "dialogDiskRuleFragment");
        click(done.findViewById(R.id.tv_disk));
        assertTrue(a.isFinishing());
        Map<String, Object> pre = server.store().withdrawPre(ann.token);
        // The server's balance drops to 0.00, and the first record holds the full amount
        // withdrawn.
        assertEquals("0.00", pre.get("balance"));
        assertEquals(balance, ((Map<?, ?>) ((List<?>) pre.get("withdrawRecords")).get(0)).get("money"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customerServiceSavesTheQrAndCopiesTheAccount() throws Exception {
        // Storage permission is granted so that saving the QR image can write its file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoJumpActivity a = open(UserInfoJumpActivity.TYPE_SERVICES, "service", null);
        // Saving waits until the QR image has loaded, since the save needs it.
        waitUntil(() -> ((SimpleDraweeView) a.findViewById(R.id.iv_user_server)).getHierarchy().hasImage());
        click(a.findViewById(R.id.btn_user_save));
        // Only the prefix is compared because the toast goes on with the saved path;
        // String.valueOf turns a missing toast into "null" instead of throwing.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"));

        click(a.findViewById(R.id.ll_user_copy));
        assertEquals(a.getString(R.string.tv_copy_success), ShadowToast.getTextOfLatestToast());
        assertEquals("sample_account", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inviteCodePosterIsComposedFromBothImages() throws Exception {
        UserBean ann = loginAs("13800000000");
        Map<String, Object> info = server.store().baseInfo(ann.token);
        Intent extras = new Intent();
        extras.putExtra("imageUrl", (String) info.get("poster"));
        extras.putExtra("inviteCode", (String) info.get("inviteCode"));
        extras.putExtra("inviteUrl", (String) info.get("appCode"));
        UserInfoJumpActivity a = open(UserInfoJumpActivity.TYPE_INVITE_CODE, "invite", extras);
        // The loading view hides once both images are loaded and composed into the poster.
        waitUntil(() -> a.findViewById(R.id.av_new_loading).getVisibility() == View.GONE);
        assertNotNull(((ImageView) a.findViewById(R.id.iv_user_server)).getDrawable());
        click(a.findViewById(R.id.btn_user_save));
        // Saving the poster leads to the WeChat install prompt here.
        assertEquals(a.getString(R.string.app_weixin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyNicknameIsRefused() {
        // No title is passed; submitting with the nickname still empty is refused, and the screen
        // stays open.
        UserInfoJumpActivity a = open(UserInfoJumpActivity.TYPE_UPDATE_NAME, null, null);
        click(a.findViewById(R.id.tvCommonRight));
        assertEquals(a.getString(R.string.tv_nickname), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
