package com.bj.lexueying.alliance.ui.model.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.model.calendar.CalendarPreOrderActivity;
import com.bj.lexueying.alliance.ui.model.sql.GoodDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class HotelBookingTest extends AppTestCase {

    private GoodDetailActivity openHotel(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class);
        intent.putExtra("template_id", 2);
        intent.putExtra("goods_id", id);
        final GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        final RecyclerView packages = detail.findViewById(R.id.xrvHotelPackage);
        waitUntil(() -> packages.getAdapter() != null && packages.getAdapter().getItemCount() > 0);
        return detail;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the given day (days from today) on a calendar stand-in laid out as a vertical list of months. */
    private static void tapDay(RecyclerView picker, int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        Calendar now = Calendar.getInstance();
        int monthIndex = (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        View month = row(picker, monthIndex);
        float density = month.getResources().getDisplayMetrics().density;
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        float x = month.getWidth() / 7f * (index % 7 + 0.5f);
        float y = 72 * density + 52 * density * (index / 7 + 0.5f);
        long t = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void log(String m) {
        try (java.io.FileWriter w = new java.io.FileWriter("/tmp/i13-log.txt", true)) { w.write(m + "\n"); } catch (Exception e) { }
    }

    @Test
    public void explore() throws Exception {
        loginAs("13800000000");
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int status) {
                java.io.StringWriter sw = new java.io.StringWriter(); new Throwable("exit " + status).printStackTrace(new java.io.PrintWriter(sw)); log(sw.toString());
            }
        });
        log("s1"); GoodDetailActivity detail = openHotel("103"); log("s2");
        RecyclerView packages = detail.findViewById(R.id.xrvHotelPackage);
        View pkg = row(packages, 0);
        ListView rooms = pkg.findViewById(R.id.mlvHotelPackagePrice);
        View room = rooms.getAdapter().getView(0, null, rooms);
        room.findViewById(R.id.tvHoteRoomPreOrder).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        final CalendarPreOrderActivity pre = Robolectric.buildActivity(CalendarPreOrderActivity.class, next).setup().get();
        log("s3"); final RecyclerView picker = pre.findViewById(R.id.dpv_calendar);
        waitUntil(() -> picker.getAdapter() != null && picker.getAdapter().getItemCount() > 1);
        log("s4"); tapDay(picker, 1); log("s5");
        Intent order = shadowOf(pre).getNextStartedActivity();
        log("[x] order " + order + " finishing " + pre.isFinishing());
        final HotelOrderActivity ho = Robolectric.buildActivity(HotelOrderActivity.class, order).setup().get();
        final TextView checkIn = ho.findViewById(R.id.tvHOCheckInDate);
        waitUntil(() -> checkIn.getText().length() > 0);
        final EditText phone = ho.findViewById(R.id.etHOPhone);
        waitUntil(() -> phone.getText().length() > 0);
        log("[x] title " + ((TextView) ho.findViewById(R.id.tvHOTitle)).getText()
                + " room " + ((TextView) ho.findViewById(R.id.tvHORoomType)).getText()
                + " date " + checkIn.getText() + " phone " + phone.getText()
                + " pay " + ((TextView) ho.findViewById(R.id.tvHOPayShould)).getText()
                + " total " + ((TextView) ho.findViewById(R.id.tvConfirmTotalPrice)).getText()
                + " coupon " + ((TextView) ho.findViewById(R.id.tv_order_coupon)).getText());
        ho.findViewById(R.id.ivAdd).performClick();
        log("[x] num " + ((TextView) ho.findViewById(R.id.tvTicketNum)).getText() + " pay " + ((TextView) ho.findViewById(R.id.tvHOPayShould)).getText());
        ho.findViewById(R.id.tvHOCheckInAgain).performClick();
        final ListView nights = ho.findViewById(R.id.mlvCheckInDate);
        waitUntil(() -> nights.getAdapter() != null && nights.getAdapter().getCount() > 0);
        log("[x] nights " + nights.getAdapter().getCount() + " pay " + ((TextView) ho.findViewById(R.id.tvHOPayShould)).getText());
        ho.findViewById(R.id.tvHOSubmitOrder).performClick();
        log("[x] toast " + ShadowToast.getTextOfLatestToast());
        ho.findViewById(R.id.iv_order_detail).performClick();
        log("[x] popup ok");
    }
}
