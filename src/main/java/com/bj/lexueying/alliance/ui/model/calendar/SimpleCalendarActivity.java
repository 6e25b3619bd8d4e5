/*
 * Lets the user pick a single day and returns it to the calling screen as the "selected_date"
 * extra with RESULT_OK. Without a productId, initData builds a 12-month calendar from the current
 * month and preselects any CalendarDay passed in. With a productId, loadTripDates fetches the
 * product's dates and rebuilds the calendar with those days tagged. Because that request is
 * asynchronous, the calendar is bound only after the response arrives. On a failed request nothing
 * is bound, and only a toast is shown.
 */
package com.bj.lexueying.alliance.ui.model.calendar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1ProductPackageRoom;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.utils.DateUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.henry.calendarview.order.DatePickerController;
import com.henry.calendarview.order.DayPickerView;
import com.henry.calendarview.order.SimpleMonthAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 专门用于选择日期的日历view
 */
public class SimpleCalendarActivity extends AppBaseActivity {

    private static final String logTag = SimpleCalendarActivity.class.getSimpleName();

    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;

    @BindView(R.id.dpv_calendar)
    DayPickerView dayPickerView;

    private DayPickerView.DataModel dataModel;
    private SimpleMonthAdapter.CalendarDay selectedDay;

    /**
     * Default span of 12 months; loadTripDates overwrites it with the server's monthNum when dates
     * arrive.
     */
    private int monthCount = 12;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_simple;
    }

    @Override
    protected void initViews() {
        super.initViews();

        tvCommonTitle.setText(getString(R.string.trip_date));
    }

    @Override
    protected void initData() {
        super.initData();

        // With no intent, control drops to the default calendar below, with no preselected day.
        if (getIntent() != null) {

            String productId = getIntent().getStringExtra("productId");
            // An empty or missing productId means no server dates; the calendar is built locally
            // and may carry a preselected day.
            if (TextUtils.isEmpty(productId)) {
                setupCalendar(monthCount);

                // Expects the same CalendarDay that onDaySelected returns, so a caller can reopen
                // the picker on its last choice.
                selectedDay = (SimpleMonthAdapter.CalendarDay) getIntent().getSerializableExtra
                        ("selected_date");
                if (selectedDay != null) {
                    SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays =
                            new SimpleMonthAdapter.SelectedDays<>();
                    selectedDays.setFirst(selectedDay);

                    dataModel.selectedDays = selectedDays;
                }
                bindCalendarPicker();
                // Returning here keeps the trailing bindCalendarPicker call from binding a second
                // time.
                return;
            } else {
                // Binding is left to the request callback; without it the picker would be bound
                // before the dates are known.
                loadTripDates(productId);
                return;
            }
        } else {
            setupCalendar(monthCount);
        }

        bindCalendarPicker();
    }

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

    private void bindCalendarPicker() {
        dayPickerView.setParameters(dataModel, new DatePickerController() {
            @Override
            public void onDaysSelected(List<SimpleMonthAdapter.CalendarDay> list) {

            }

            @Override
            public void onDaySelected(SimpleMonthAdapter.CalendarDay calendarDay) {
                // The chosen day is sent back under "selected_date", the same key initData reads
                // for preselection.
                selectedDay = calendarDay;

                Intent intent = new Intent();
                intent.putExtra("selected_date", selectedDay);
                setResult(RESULT_OK, intent);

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
     * Requests the product's room dates and decides in onRoomLoaded how to build the calendar. A
     * non-empty list gives a calendar of monthNum months with tagged days. A null data object or
     * an empty list gives the default span with no tags. Either way the picker is bound once the
     * response arrives.
     */
    public void loadTripDates(String productId) {
        showProgressDialog(true);
        ApiClient2.getProductRooms("v1", productId).subscribe(new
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

            public void onRoomLoaded(V1ProductPackageRoom room) {
                Logger.log(logTag, "getV1ProductTripDate onNext");
                // Dismissed before any branch, so it closes on every successful response.
                dismissProgressDialog();

                if (room.data != null) {

                    if (room.data.list != null && room.data.list.size() > 0) {

                        // The new span is kept in monthCount, so later fallbacks reuse it.
                        monthCount = room.data.monthNum;
                        setupCalendar(monthCount);


                        List<SimpleMonthAdapter.CalendarDay> calendarDayList = new ArrayList<>();
                        for (int i = 0; i < room.data.list.size(); i++) {
                            // Entries whose date cannot be parsed are skipped.
                            Calendar bookCal = DateUtils.parseCalendar(room.data.list.get(i).date);
                            if (bookCal != null) {
                                Logger.log(logTag, bookCal.get(Calendar.YEAR) + "-" + bookCal.get
                                        (Calendar.MONTH) + "-" + bookCal.get(Calendar
                                        .DAY_OF_MONTH));

                                SimpleMonthAdapter.CalendarDay day = new SimpleMonthAdapter
                                        .CalendarDay(bookCal.get(Calendar.YEAR), bookCal.get
                                        (Calendar.MONTH), bookCal.get(Calendar.DAY_OF_MONTH));
                                // Each date gets a single-space tag instead of a price.
                                day.setTag(" ");

                                calendarDayList.add(day);
                            }
                        }
                        // Only tags are set here, so no day is preselected when dates come from
                        // the server.
                        dataModel.tags = calendarDayList;

                        bindCalendarPicker();
                    } else {
                        // Uses the current monthCount, which is still 12 unless an earlier
                        // response changed it.
                        setupCalendar(monthCount);
                        bindCalendarPicker();
                    }

                } else {
                    setupCalendar(monthCount);
                    bindCalendarPicker();
                }
            }
        });
    }
}
