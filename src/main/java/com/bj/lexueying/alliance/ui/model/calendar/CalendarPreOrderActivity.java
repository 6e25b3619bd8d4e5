/*
 * Shows a calendar of bookable dates with prices for one package room, and turns the tapped day
 * into a hotel order before closing. initData reads the product, package id, room id and schedule
 * id from the intent, then asks the server for the room's dates; onRoomLoaded rebuilds dataModel
 * through setupCalendar, tags each date with its price, preselects the date named by "select_date"
 * and binds the picker again. bindCalendarPicker hands the current dataModel to the view, so it
 * runs again after each rebuild. When a day is chosen, findSelectedPackage looks up the package
 * whose id matches packageId in productData.
 */
package com.bj.lexueying.alliance.ui.model.calendar;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.bean.response.V1ProductPackageRoom;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.utils.DateUtils;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.henry.calendarview.order.DatePickerController;
import com.henry.calendarview.order.DayPickerView;
import com.henry.calendarview.order.SimpleMonthAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历价格表预订页面
 */
public class CalendarPreOrderActivity extends AppBaseActivity {

    private static final String logTag = CalendarPreOrderActivity.class.getSimpleName();

    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;

    @BindView(R.id.dpv_calendar)
    DayPickerView dayPickerView;

    /**
     * Replaced as a whole by each setupCalendar call, so tags and selectedDays must be set on it
     * after that call.
     */
    private DayPickerView.DataModel dataModel;
    private SimpleMonthAdapter.CalendarDay selectedDay;

    /**
     * Starts at 12 and is overwritten by the server's monthNum once the room data arrives.
     */
    private int monthCount = 12;

    /**
     * Comes from the "data" extra; onDaySelected reads its id, name, close time, subtitle and
     * package list.
     */
    private V1ProductHotel.Data productData;
    private String productId;
    private String packageId;
    private String roomId;
    /**
     * Stays -1 when the intent carries no "scheId"; it is passed unchanged to startHotelOrder.
     */
    private int scheduleId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_preorder;
    }

    @Override
    protected void initViews() {
        super.initViews();

        tvCommonTitle.setText(getString(R.string.trip_date));
    }

    @Override
    protected void initData() {
        super.initData();

        if (getIntent() != null) {

            // The cast assumes the extra is a V1ProductHotel.Data; any other Serializable throws
            // ClassCastException.
            Serializable serializable = getIntent().getSerializableExtra("data");
            if (serializable != null) {
                productData = (V1ProductHotel.Data) serializable;
                productId = productData.productId;
            }

            packageId = getIntent().getStringExtra("package_id");
            roomId = getIntent().getStringExtra("room_id");
            scheduleId = getIntent().getIntExtra("scheId", -1);

            // The room request goes out only when productId, packageId and roomId are all
            // non-empty; otherwise no server dates are loaded.
            if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(packageId) && !TextUtils
                    .isEmpty(roomId)) {
                // The dialog is dismissed in both onRoomLoaded and onFailure, so it closes whether
                // or not the request succeeds.
                showProgressDialog(true);
                ApiClient2.getPackageRoom("v1", productId, packageId, roomId).subscribe(new
                        BaseHttpResultSubscriber<V1ProductPackageRoom>() {

                    @Override
                    public void onNext(V1ProductPackageRoom v1ProductPackageRoom) {
                        onRoomLoaded(v1ProductPackageRoom);
                    }

                    @Override
                    public void onFailure(String resultType, String resultMsg, Throwable t) {
                        super.onFailure(resultType, resultMsg, t);
                        ToastUtils.showShortToast(resultMsg);
                        dismissProgressDialog();
                    }

                    // Rebuilds the calendar only when the list is present and non-empty; with a
                    // null or empty list the view is left as it was.
                    public void onRoomLoaded(V1ProductPackageRoom room) {
                        Logger.log(logTag, "getV1ProductPackageRoom onNext");

                        dismissProgressDialog();

                        if (room.data != null && room.data.list != null) {
                            if (room.data.list.size() > 0) {

                                // monthNum becomes the month span passed to setupCalendar.
                                monthCount = room.data.monthNum;
                                setupCalendar(monthCount);

                                List<SimpleMonthAdapter.CalendarDay> calendarDayList = new
                                        ArrayList<>();
                                SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter
                                        .CalendarDay> selectedDays = new
                                        SimpleMonthAdapter.SelectedDays<>();

                                // Matched against each raw date string from the server, so both
                                // must use exactly the same text format.
                                String selectDateText = getIntent().getStringExtra("select_date");

                                for (int i = 0; i < room.data.list.size(); i++) {
                                    String bookDate = room.data.list.get(i).date;
                                    Calendar bookCal = DateUtils.parseCalendar(bookDate);
                                    // Dates that DateUtils cannot parse are skipped and get no
                                    // tag.
                                    if (bookCal != null) {
                                        // Calendar.MONTH is zero-based, so the logged month is one
                                        // less than the calendar month (January logs as 0).
                                        Logger.log(logTag, bookCal.get(Calendar.YEAR) + "-" +
                                                bookCal.get(Calendar.MONTH) + "-" +
                                                bookCal.get(Calendar.DAY_OF_MONTH));

                                        SimpleMonthAdapter.CalendarDay day = new
                                                SimpleMonthAdapter.CalendarDay(bookCal.get
                                                (Calendar.YEAR), bookCal.get(Calendar.MONTH),
                                                bookCal.get(Calendar.DAY_OF_MONTH));
                                        // The tag is the currency label from R.string.yuan
                                        // followed by showPrice.
                                        day.setTag(getString(R.string.yuan) + room.data.list.get(i)
                                                .showPrice);

                                        calendarDayList.add(day);

                                        if (!TextUtils.isEmpty(selectDateText) && selectDateText
                                                .equals(bookDate)) {
                                            // Preselects the day only when its text is identical
                                            // to "select_date".
                                            selectedDays.setFirst(day);
                                        }

                                    }
                                }
                                // These two fields are set only after setupCalendar has created
                                // the new model, because that call would otherwise discard them.
                                dataModel.tags = calendarDayList;
                                dataModel.selectedDays = selectedDays;

                                bindCalendarPicker();
                            }
                        }
                    }
                });
            }

        } else {
            setupCalendar(monthCount);
        }

        bindCalendarPicker();
    }

    /**
     * Builds a fresh model that starts at the current year and month and spans monthCount months.
     * Setting both leastDaysNum and mostDaysNum to 1 limits the picker to exactly one day.
     */
    private void setupCalendar(int monthCount) {
        dataModel = new DayPickerView.DataModel();

        Calendar calendar = Calendar.getInstance();
        int currMonth = calendar.get(Calendar.MONTH);
        dataModel.yearStart = calendar.get(Calendar.YEAR);

        Logger.log(logTag, "month " + currMonth);
        dataModel.monthStart = currMonth;
        dataModel.monthCount = monthCount;
        dataModel.leastDaysNum = 1;
        dataModel.mostDaysNum = 1;
    }

    /**
     * Only onDaySelected acts; the multi-day and failure callbacks are left empty.
     */
    private void bindCalendarPicker() {
        dayPickerView.setParameters(dataModel, new DatePickerController() {
            @Override
            public void onDaysSelected(List<SimpleMonthAdapter.CalendarDay> list) {

            }

            @Override
            public void onDaySelected(SimpleMonthAdapter.CalendarDay calendarDay) {
                selectedDay = calendarDay;

                // Reads productData fields directly, so it relies on the "data" extra having been
                // supplied. findSelectedPackage returns null when no package id matches, and that
                // null is passed on as is.
                NavigationHelper.startHotelOrder(CalendarPreOrderActivity.this, productData,
                        findSelectedPackage(), productData.productName, productData.productId,
                        roomId, scheduleId, DateUtils.formatDate(selectedDay.getDate()), productData
                                .orderCloseTime, productData.subTitle);

                // Closes the calendar once the order screen has been started.
                finish();
            }

            @Override
            public void onSelectFailed(DatePickerController.FailEven failEven) {

            }
        });
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }

    /**
     * Scans the list in order and returns the first package whose packageId equals the one from
     * the intent, or null if there is none.
     */
    private V1ProductHotel.Data.Package findSelectedPackage() {
        List<V1ProductHotel.Data.Package> packageList = productData.packageList;
        for (int i = 0; i < packageList.size(); i++) {
            if (packageList.get(i).packageId.equals(packageId)) {
                return packageList.get(i);
            }
        }

        return null;
    }
}
