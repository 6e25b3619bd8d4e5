/*
 * Exercises ticket buying against the test server. Buy screens are started with a product bean
 * converted from the server store's detail; the test checks counts and prices, and the confirm
 * screen submits an order whose pay request goes to WeChat. WeChat is simulated in two steps: a
 * fake installed package that passes the SDK's signature check, and pay responses delivered to the
 * app's pay callback activity. The main test depends on its order: log in, buy, confirm, submit
 * without WeChat, install it, fill in the ID, submit, cancel, then pay. Other tests cover shipped
 * goods and addresses, the calendar and dialog entry points, the children's park counter and the
 * seat image.
 */
package com.bj.lexueying.alliance.ui.model.yczl2chidpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.ui.model.common.PayResultActivity;
import com.bj.lexueying.alliance.ui.model.sql.CalendarSqlActivity;
import com.bj.lexueying.alliance.ui.model.user.LoginActivity;
import com.bj.lexueying.alliance.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Ticket buying: the ticket screens (started by intent with the product, as a product page would),
 * the order confirmation, and WeChat Pay's answer through the app's callback page.
 */
public class TicketBuyingTest extends AppTestCase {

    /**
     * Explicit intent to the given screen, with the product carried under "data".
     */
    private static Intent withProduct(Class<?> screen, String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("data", product(productId));
        return intent;
    }

    /**
     * Converts the store's detail object to the app's bean by a JSON round trip: Gson writes it
     * and fastjson reads it as V1ProductHotel.Data, so the store's field names must match the
     * bean's JSON names or those fields stay empty.
     */
    private static V1ProductHotel.Data product(String productId) {
        return JSON.parseObject(new Gson().toJson(server.store().detail(null, productId)), V1ProductHotel.Data.class);
    }

    /**
     * Clicks, then drains the main looper so any work the click posts runs before the next
     * assertion.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Hands the pay callback page a pay result by intent, as WeChat does when it returns to the app. */
    private static void weChatPayReplies(int errCode) {
        // errCode follows the WeChat SDK: 0 is paid and -2 is cancelled by the user, the two
        // values used below.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The callback page is expected to be finishing as soon as it has passed the result on.
        assertTrue(weChatReplies(resp, WXPayEntryActivity.class).isFinishing());
    }

    /**
     * WeChat present to the SDK's checks (the host's part): its package, signed as the SDK expects,
     * naming its pay entry in its meta-data.
     */
    private static void weChatInstalled() throws Exception {
        // The SDK's expected signature is read by reflection from its own private constant, so the
        // fake package always matches whatever signature the SDK bundles.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        // Names a pay entry class under the meta-data key the SDK looks up on the installed
        // package.
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        // Registers the package with Robolectric's package manager so the SDK's installed and
        // signature lookups find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void buyThenConfirmThenWeChatPayAnswers() throws Exception {
        UserBean user = loginAs("13800000000");
        Yczl2ParkBuyTicketActivity buy = Robolectric.buildActivity(Yczl2ParkBuyTicketActivity.class,
                withProduct(Yczl2ParkBuyTicketActivity.class, "101")).setup().get();
        // One ticket of product 101 costs 99, shown once the product has loaded.
        waitUntil(() -> text(buy.findViewById(R.id.tvPayNeed)).equals("99"));
        // One is the lowest count, so subtracting is refused with a toast and the price stays 99.
        click(buy.findViewById(R.id.ivSubtract));
        assertEquals("不能再少了", ShadowToast.getTextOfLatestToast());
        click(buy.findViewById(R.id.ivAdd));
        // Two tickets at 99 each: 198.
        assertEquals("198", text(buy.findViewById(R.id.tvPayNeed)));

        click(buy.findViewById(R.id.tvBuyNow));
        Yczl2ParkConfirmOrderActivity confirm = next(buy, Yczl2ParkConfirmOrderActivity.class);
        assertEquals("欢乐谷门票", text(confirm.findViewById(R.id.tvConfirmTitle)));
        assertEquals("成人票", text(confirm.findViewById(R.id.tvConfirmType)));
        RecyclerView persons = confirm.findViewById(R.id.rl_ticket_user);
        // the best usable coupon (10 off) is taken off the total; the contact phone comes from the account
        waitUntil(() -> text(confirm.findViewById(R.id.tvHOPayShould)).equals("188"));
        // The RecyclerView is measured and laid out by hand at 480 px wide so its rows are
        // created; without this pass getChildAt(0) would be null.
        persons.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        persons.layout(0, 0, 480, persons.getMeasuredHeight());
        waitUntil(() -> text(persons.getChildAt(0).findViewById(R.id.et_ticket_user_phone)).equals("13800000000"));
        // A single person row is shown for this two-ticket order.
        assertEquals(1, persons.getAdapter().getItemCount());

        click(confirm.findViewById(R.id.tvHOSubmitOrder));
        // Without the WeChat package, submitting stops at the not-installed toast.
        assertEquals("未安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());

        // with WeChat and the adult ticket's ID: the server makes the unpaid order and the pay request goes to WeChat
        weChatInstalled();
        ((TextView) persons.getChildAt(0).findViewById(R.id.et_ticket_user_no)).setText("11010519491231002X");
        click(confirm.findViewById(R.id.tvHOSubmitOrder));
        // Polled because the server call that creates the order comes before WeChat is launched.
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals("com.tencent.mm", shadowOf(confirm).getNextStartedActivity().getComponent().getPackageName());
        // Reads the newest order straight from the server store with the logged-in token; it was
        // stored at the coupon price, 188.
        Map<?, ?> order = (Map<?, ?>) ((List<?>) server.store().orders(user.token, "1", "1", "1").get("list")).get(0);
        assertEquals("188", order.get("showPrice"));

        // WeChat's answer reaches the screen only through the callback page: cancelled, then paid
        weChatPayReplies(-2);
        // A cancelled payment shows a toast and leaves the confirm screen open.
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        weChatPayReplies(0);
        // Idles 600 ms so the delayed work after a successful payment, including opening the
        // result screen, gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The result screen carries the stored order's id and the paid 188, and both the confirm
        // and buy screens finish.
        PayResultActivity result = next(confirm, PayResultActivity.class);
        assertEquals(order.get("orderId"), result.getIntent().getStringExtra("order_id"));
        assertEquals("188", text(result.findViewById(R.id.tvPRPrice)));
        assertTrue(confirm.isFinishing());
        assertTrue(buy.isFinishing());
    }

    /** Product 104 (form "4", shipped goods) bought once, up to its confirm screen. */
    private static Yczl2ParkConfirmOrderActivity confirmPhysicalGoods() throws Exception {
        // Uses whichever account the caller logged in, so the caller's login decides whether an
        // address is held; the price 199 shows that product 104 has loaded before buying.
        Yczl2ParkBuyTicketActivity buy = Robolectric.buildActivity(Yczl2ParkBuyTicketActivity.class,
                withProduct(Yczl2ParkBuyTicketActivity.class, "104")).setup().get();
        waitUntil(() -> text(buy.findViewById(R.id.tvPayNeed)).equals("199"));
        click(buy.findViewById(R.id.tvBuyNow));
        return next(buy, Yczl2ParkConfirmOrderActivity.class);
    }

    @Test
    public void physicalGoodsAskForAnAddressOrShowTheOneHeld() throws Exception {
        // This account is expected to hold no address: the prompt row shows, and submitting is
        // refused with a toast.
        loginAs("13800000104");
        // WeChat is installed first so the refusal can come only from the missing address.
        weChatInstalled();
        Yczl2ParkConfirmOrderActivity ask = confirmPhysicalGoods();
        assertTrue(shows(ask.findViewById(R.id.ll_order_consignee), "请填写收货地址"));
        assertTrue(ask.findViewById(R.id.ll_order_consignee).isShown());
        click(ask.findViewById(R.id.tvHOSubmitOrder));
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());

        // the server holds the user's address: it is on screen before the order is placed
        loginAs("13800000000");
        Yczl2ParkConfirmOrderActivity confirm = confirmPhysicalGoods();
        // Polled because the address comes from the server after the screen opens; once it shows,
        // the empty-address prompt is hidden.
        waitUntil(() -> confirm.findViewById(R.id.rl_order_consignee).isShown());
        assertFalse(confirm.findViewById(R.id.ll_order_consignee).isShown());
        assertEquals("Ann", text(confirm.findViewById(R.id.tvConsigneeName)));
        assertEquals("北京市 北京市 朝阳区 建国路1号", text(confirm.findViewById(R.id.tvConsigneeAddress)));
    }

    @Test
    public void calendarAndDialogChooseTheTicket() throws Exception {
        loginAs("13800000000");
        // The calendar screen is started like the buy screen, with product 106.
        CalendarSqlActivity calendar = Robolectric.buildActivity(CalendarSqlActivity.class,
                withProduct(CalendarSqlActivity.class, "106")).setup().get();
        // the first day is chosen; the first ticket type of the day (by sort) with its price
        waitUntil(() -> text(calendar.findViewById(R.id.tvPayNeed)).equals("150"));
        // Adding one to the default single ticket gives 2 at 150 each, so the confirm intent
        // carries ticket_number 2 and total_price "300".
        click(calendar.findViewById(R.id.ivAdd));
        click(calendar.findViewById(R.id.tvBuyNow));
        Intent toConfirm = shadowOf(calendar).getNextStartedActivity();
        assertEquals(Yczl2ParkConfirmOrderActivity.class.getName(), toConfirm.getComponent().getClassName());
        LocalDate today = LocalDate.now();
        // ticket_time is today's ISO date, a space, then the month and day with 月 and 日 after
        // them; month 3 and day 2 give 3月2日.
        assertEquals(today + " " + today.getMonthValue() + "月" + today.getDayOfMonth() + "日", toConfirm.getStringExtra("ticket_time"));
        assertEquals(2, toConfirm.getIntExtra("ticket_number", 0));
        assertEquals("300", toConfirm.getStringExtra("total_price"));

        // The dialog needs an Activity for its fragment manager, and a plain one is enough.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BuyTicketDialog dialog = BuyTicketDialog.newInstance(product("101"));
        dialog.show(host.getFragmentManager(), "buy");
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's views are reached through its Dialog and polled until product 101's price
        // of 99 shows.
        waitUntil(() -> text(dialog.getDialog().findViewById(R.id.tvPayNeed)).equals("99"));
        click(dialog.getDialog().findViewById(R.id.tvBuyNow));
        // The dialog passes total_price with two decimals ("99.00"), unlike the calendar's "300".
        assertEquals("99.00", shadowOf(host).getNextStartedActivity().getStringExtra("total_price"));
    }

    @Test
    public void childParkCountAndSeatImage() {
        // Built without an intent, and this test never logs in.
        ChildpakBuyTicketActivity child = Robolectric.buildActivity(ChildpakBuyTicketActivity.class).setup().get();
        for (int i = 0; i < 10; i++) {
            click(child.findViewById(R.id.ivAdd));
        }
        // After ten adds the count reads 10 and the add button is disabled.
        assertEquals("10", text(child.findViewById(R.id.tvTicketNum)));
        assertFalse(child.findViewById(R.id.ivAdd).isEnabled());
        click(child.findViewById(R.id.tvBuyNow));
        // Buying here opens the login screen instead of an order.
        next(child, LoginActivity.class);

        // The seat image URL is on the test server's base URL.
        Intent seat = new Intent(RuntimeEnvironment.getApplication(), SeatActivity.class).putExtra("seat_image", server.baseUrl() + "images/seat/s1.png");
        SeatActivity seats = Robolectric.buildActivity(SeatActivity.class, seat).setup().get();
        click(seats.findViewById(R.id.sdvSeat));
        Intent viewer = shadowOf(seats).getNextStartedActivity();
        // Tapping the seat image starts the image viewer with the tapped URL as its current image,
        // and nothing else is started.
        assertEquals(server.baseUrl() + "images/seat/s1.png", viewer.getStringExtra("image_current_click"));
        assertNull(shadowOf(seats).getNextStartedActivity());
    }
}
