package com.henry.calendarview.sql;

import java.util.List;

/**
 * Stand-in for the henry calendar view's pick callbacks (com.henry.calendarview, sql variant), which
 * no registry here serves: told the day the user picked, or why a tap picked nothing.
 */
public interface DatePickerController {

    void onDaySelected(SimpleMonthAdapter.CalendarDay calendarDay);

    /** Meant for picking a range; this stand-in picks single days, so it is not called. */
    void onDaysSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays);

    void onSelectFailed(FailEven even);

    enum FailEven {
        /** The day is before today, or not among the tagged days when there are any. */
        DAY_NOT_AVAILABLE
    }
}
