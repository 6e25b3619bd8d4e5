/*
 * Walks hotel product 103 from its detail page to the order screen. It also opens the order screen
 * directly, with an intent built from the stub store's own hotel data. Helpers lay out
 * RecyclerViews at a fixed width so rows exist to click, build room rows from the inner ListView
 * adapter, and tap calendar days by computing the cell's position on a month view. Each night's
 * price is read from the stub stock, so expected totals follow whatever prices the store holds.
 * Clicks are followed by idling the main looper, and values that depend on server answers are
 * awaited.
 */
package com.bj.lexueying.alliance.ui.model.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.ui.model.calendar.CalendarPreOrderActivity;
import com.bj.lexueying.alliance.ui.model.calendar.SimpleCalendarActivity;
import com.bj.lexueying.alliance.ui.model.sql.GoodDetailActivity;
import com.bj.lexueying.alliance.ui.model.user.LoginActivity;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Calendar;

import app.event.RxBus;

/**
 * Hotel booking from the hotel's detail page: package list, date strip and calendars, room detail,
 * then the order screen with its stock rules; payment stops at the absent WeChat app.
 */
public class HotelBookingTest extends AppTestCase {

    private static GoodDetailActivity openHotel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class)
                .putExtra("template_id", 2).putExtra("goods_id", "103");
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        RecyclerView packages = detail.findViewById(R.id.xrvHotelPackage);
        // The detail page loads its packages asynchronously. Returning before the adapter has rows
        // would leave nothing to click.
        waitUntil(() -> packages.getAdapter() != null && packages.getAdapter().getItemCount() > 0);
        return detail;
    }

    private static View row(RecyclerView list, int position) {
        // An exact 480 px width with an unspecified height lets every row take its full height, so
        // findViewByPosition finds a row at any position. Without a layout pass the layout manager
        // holds no views.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Room row of the first package on the detail page. */
    private static View firstRoom(Activity detail) {
        ListView rooms = row((RecyclerView) detail.findViewById(R.id.xrvHotelPackage), 0).findViewById(R.id.mlvHotelPackagePrice);
        // getView builds a new row view from the adapter on each call. Callers therefore get a row
        // that reflects current data, which the price wait after a picked date relies on.
        return rooms.getAdapter().getView(0, null, rooms);
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a day (days from today) on the calendar, a list of months drawn as a week grid. */
    private static void tapDay(RecyclerView picker, int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        Calendar now = Calendar.getInstance();
        // Months are listed from the current one, so the row index is the month difference. From
        // 31 December, one day ahead is 1 January, which gives 1 × 12 + 0 − 11 = 1.
        View month = row(picker, (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - now.get(Calendar.MONTH));
        float dp = month.getResources().getDisplayMetrics().density;
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cells count from the first day's weekday, with Sunday as 0. In a month that starts on a
        // Wednesday, the 10th is cell 3 + 10 − 1 = 12, which is column 5 of week row 1.
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        // The formula places the grid 72 dp below the view's top, with week rows 52 dp tall, and
        // aims at the middle of the cell. For cell 12 on a 700 px wide month at density 1, x = 100
        // × 5.5 = 550 and y = 72 + 52 × 1.5 = 150.
        float x = month.getWidth() / 7f * (cell % 7 + 0.5f), y = 72 * dp + 52 * dp * (cell / 7 + 0.5f);
        long t = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same spot and time make a tap for the month view's touch
        // handling.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int night(String date) {
        // Reads the night's showPrice from the stub stock for package k1 and room r1, so expected
        // totals use whatever the store holds for that date.
        return Integer.parseInt((String) server.store().stock("103", "k1", "r1", date).get("showPrice"));
    }

    /** The intent that opens the order screen for the lake room on a date, as the calendar makes it. */
    private static Intent orderIntent(String date) {
        // The store's detail map is written to JSON with Gson and read back with fastjson into the
        // bean the app uses.
        V1ProductHotel.Data hotel = JSON.parseObject(new Gson().toJson(server.store().detail(null, "103")), V1ProductHotel.Data.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.startHotelOrder(host, hotel, hotel.packageList.get(0), hotel.productName, "103", "r1", 0, date,
                hotel.orderCloseTime, hotel.subTitle);
        // Only the intent is kept; callers build the activity from it, because Robolectric records
        // starts without running them.
        return shadowOf(host).getNextStartedActivity();
    }

    private static HotelOrderActivity order(String date) {
        return Robolectric.buildActivity(HotelOrderActivity.class, orderIntent(date)).setup().get();
    }

    @Test
    public void bookingFromTheHotelPageStopsAtWeChat() throws Exception {
        loginAs("13800000000");
        GoodDetailActivity detail = openHotel();
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.xrvHotelPackage)).getAdapter().getItemCount());
        View room = firstRoom(detail);
        assertEquals("大床房", ((TextView) room.findViewById(R.id.tvHotelRoomName)).getText().toString());

        // no date chosen yet: the room's price calendar, then the order for the day picked
        click(room.findViewById(R.id.tvHoteRoomPreOrder));
        CalendarPreOrderActivity pre = next(detail, CalendarPreOrderActivity.class);
        RecyclerView picker = pre.findViewById(R.id.dpv_calendar);
        waitUntil(() -> picker.getAdapter() != null && picker.getAdapter().getItemCount() > 0);
        tapDay(picker, 1);
        assertTrue(pre.isFinishing());
        HotelOrderActivity order = next(pre, HotelOrderActivity.class);
        String tomorrow = LocalDate.now().plusDays(1).toString();
        assertEquals(tomorrow, order.getIntent().getStringExtra("checkin_date"));

        // the phone comes from the account; the first usable coupon (10 off) is applied to the night's price
        waitUntil(() -> text(order, R.id.etHOPhone).equals("13800000000")
                && text(order, R.id.tvHOPayShould).equals(String.valueOf(night(tomorrow) - 10)));
        assertEquals("湖景房+双早-大床房", text(order, R.id.tvHORoomType));

        // the price detail: the night and the coupon's discount
        click(order.findViewById(R.id.ll_order_detail));
        // The price detail opens as a popup window, which Robolectric tracks on the application's
        // shadow rather than on the activity.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("优惠 -¥10", ((TextView) popup.findViewById(R.id.tv_hotel_coupon_price)).getText().toString());

        click(order.findViewById(R.id.tvHOSubmitOrder));
        assertEquals("未安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());
        // No activity is started, so the flow stops before any payment screen.
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void roomsAndNightsFollowTheStock() throws Exception {
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // logged out: the login screen first; the order loads once the user has logged in
        HotelOrderActivity order = order(tomorrow);
        // With no stored user, the order screen's first action is to start LoginActivity.
        next(order, LoginActivity.class);
        loginAs("13800000000");
        // With the user now stored, the total is awaited after the user_login event is dispatched
        // on RxBus.
        RxBus.getInstance().dispatch("user_login", "");
        waitUntil(() -> text(order, R.id.tvHOPayShould).equals(String.valueOf(night(tomorrow) - 10)));

        // five rooms in stock: one guest row per room, the fifth is the last
        for (int i = 0; i < 4; i++) {
            click(order.findViewById(R.id.ivAdd));
        }
        assertEquals("5", text(order, R.id.tvTicketNum));
        assertEquals(5, ((ListView) order.findViewById(R.id.mlvCheckInPerson)).getAdapter().getCount());
        // The coupon is taken once per order, not once per room. At 300 a night, five rooms cost 5
        // × 300 − 10 = 1490.
        assertEquals(String.valueOf(5 * night(tomorrow) - 10), text(order, R.id.tvHOPayShould));
        assertFalse(order.findViewById(R.id.ivAdd).isEnabled());
        // Calling the handler at the cap still refuses a sixth room and shows the out-of-stock
        // toast.
        order.btnIvAdd(null);
        assertEquals("库存不足，不能再加了", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 5; i++) {
            // Five taps starting from five: four bring the count to 1, and the fifth is refused
            // with the cannot-go-lower toast.
            click(order.findViewById(R.id.ivSubtract));
        }
        assertEquals("1", text(order, R.id.tvTicketNum));
        assertEquals("不能再少了", ShadowToast.getTextOfLatestToast());

        // one more night: its price is added
        click(order.findViewById(R.id.tvHOCheckInAgain));
        ListView nights = order.findViewById(R.id.mlvCheckInDate);
        // The extra-nights list holds only nights after the first, so one added night gives it a
        // count of 1. The total then adds the price of the day after tomorrow.
        waitUntil(() -> nights.getAdapter().getCount() == 1);
        String after = LocalDate.now().plusDays(2).toString();
        assertEquals(String.valueOf(night(tomorrow) + night(after) - 10), text(order, R.id.tvHOPayShould));

        // another day picked for the open order (it is single-task): back to one night
        ActivityController<HotelOrderActivity> again = Robolectric.buildActivity(HotelOrderActivity.class, orderIntent(tomorrow)).setup();
        waitUntil(() -> text(again.get(), R.id.tvHOPayShould).equals(String.valueOf(night(tomorrow) - 10)));
        click(again.get().findViewById(R.id.tvHOCheckInAgain));
        waitUntil(() -> ((ListView) again.get().findViewById(R.id.mlvCheckInDate)).getAdapter().getCount() == 1);
        // newIntent delivers the later date to the same activity. The activity drops the added
        // night and prices only the new date, as the zero count of extra nights below confirms.
        again.newIntent(orderIntent(after));
        waitUntil(() -> text(again.get(), R.id.tvHOPayShould).equals(String.valueOf(night(after) - 10)));
        assertEquals(0, ((ListView) again.get().findViewById(R.id.mlvCheckInDate)).getAdapter().getCount());

        // a day without rooms closes the order
        HotelOrderActivity full = order(LocalDate.now().plusDays(90).toString());
        // Ninety days ahead the stub stock has no rooms, so the screen finishes itself. The wait
        // targets the finishing state because it follows the stock answer.
        waitUntil(full::isFinishing);
        assertEquals("库存不足，不能再加了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roomDetailDateStripAndCalendarLeadToTheOrder() throws Exception {
        loginAs("13800000000");
        GoodDetailActivity detail = openHotel();

        // room detail without a date: "order now" asks the hotel page for the room's calendar
        click(firstRoom(detail).findViewById(R.id.llHotelRoomName));
        HotelRoomTypeActivity type = next(detail, HotelRoomTypeActivity.class);
        click(type.findViewById(R.id.tvRoomTypeOrderNow));
        // The room detail finishes, and the calendar is then started by the hotel page, not by the
        // room detail.
        assertTrue(type.isFinishing());
        next(detail, CalendarPreOrderActivity.class);

        // the date strip: with a day chosen, "book" opens the order for that day
        RecyclerView strip = detail.findViewById(R.id.rl_hotel_date);
        // Row 1 of the date strip stands for today, as the check-in date asserted below shows.
        click(row(strip, 1).findViewById(R.id.ll_hotel_item));
        click(firstRoom(detail).findViewById(R.id.tvHoteRoomPreOrder));
        assertEquals(LocalDate.now().toString(), next(detail, HotelOrderActivity.class).getIntent().getStringExtra("checkin_date"));

        // the calendar: the day picked comes back, and "book" opens the order for it
        click(detail.findViewById(R.id.tv_hotel_calendar_hint));
        // The calendar is started for a result. The test takes its intent from the recorded
        // request and builds the activity by hand. Later, receiveResult passes its result back and
        // runs the hotel page's onActivityResult.
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        SimpleCalendarActivity calendar = Robolectric.buildActivity(SimpleCalendarActivity.class, asked.intent).setup().get();
        RecyclerView picker = calendar.findViewById(R.id.dpv_calendar);
        waitUntil(() -> picker.getAdapter() != null && picker.getAdapter().getItemCount() > 0);
        tapDay(picker, 2);
        assertTrue(calendar.isFinishing());
        shadowOf(detail).receiveResult(asked.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        String picked = LocalDate.now().plusDays(2).toString();
        // The room row is rebuilt on every check, so the wait sees the picked day's price, which
        // arrives only after the result has been handled.
        waitUntil(() -> ((TextView) firstRoom(detail).findViewById(R.id.tvHotelRoomPrice)).getText().equals(String.valueOf(night(picked))));
        click(firstRoom(detail).findViewById(R.id.tvHoteRoomPreOrder));
        assertEquals(picked, next(detail, HotelOrderActivity.class).getIntent().getStringExtra("checkin_date"));
    }

    @Test
    public void payWayScreenAsksAlipayWhichAnswersUnpaid() throws Exception {
        Robolectric.buildActivity(HotelPayWayActivity.class).setup();
        // Setting up the pay-way screen is enough for it to ask Alipay. The unpaid answer produces
        // the payment-failed toast, and the wait covers the delay before that answer.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
