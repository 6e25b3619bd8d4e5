package com.henry.calendarview.order;

import android.content.Context;
import android.util.AttributeSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the henry calendar view's DayPickerView (com.henry.calendarview, order variant),
 * which no registry here serves. It is the sql variant shown as a vertical list of titled months;
 * setParameters hands it a copy of this variant's DataModel and passes picks back as this
 * variant's types.
 */
public class DayPickerView extends com.henry.calendarview.sql.DayPickerView {

    public DayPickerView(Context context) {
        super(context);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean pagesByMonth() {
        return false;
    }

    public void setParameters(DataModel dataModel, final DatePickerController controller) {
        // No model yet (the screen binds again once its data arrives): nothing to show.
        if (dataModel == null) {
            return;
        }
        com.henry.calendarview.sql.DayPickerView.DataModel shown = new com.henry.calendarview.sql.DayPickerView.DataModel();
        shown.yearStart = dataModel.yearStart;
        shown.monthStart = dataModel.monthStart;
        shown.monthCount = dataModel.monthCount;
        shown.leastDaysNum = dataModel.leastDaysNum;
        shown.mostDaysNum = dataModel.mostDaysNum;
        if (dataModel.tags != null) {
            shown.tags = new ArrayList<com.henry.calendarview.sql.SimpleMonthAdapter.CalendarDay>(dataModel.tags);
        }
        shown.selectedDays = new com.henry.calendarview.sql.SimpleMonthAdapter.SelectedDays<>();
        if (dataModel.selectedDays != null) {
            shown.selectedDays.setFirst(dataModel.selectedDays.getFirst());
        }
        super.setParameters(shown, new com.henry.calendarview.sql.DatePickerController() {
            @Override
            public void onDaySelected(com.henry.calendarview.sql.SimpleMonthAdapter.CalendarDay calendarDay) {
                controller.onDaySelected(toOrderDay(calendarDay));
            }

            @Override
            public void onDaysSelected(List<com.henry.calendarview.sql.SimpleMonthAdapter.CalendarDay> selectedDays) {
                List<SimpleMonthAdapter.CalendarDay> days = new ArrayList<>();
                for (com.henry.calendarview.sql.SimpleMonthAdapter.CalendarDay day : selectedDays) {
                    days.add(toOrderDay(day));
                }
                controller.onDaysSelected(days);
            }

            @Override
            public void onSelectFailed(FailEven even) {
                controller.onSelectFailed(DatePickerController.FailEven.valueOf(even.name()));
            }
        });
    }

    private static SimpleMonthAdapter.CalendarDay toOrderDay(com.henry.calendarview.sql.SimpleMonthAdapter.CalendarDay day) {
        if (day instanceof SimpleMonthAdapter.CalendarDay) {
            return (SimpleMonthAdapter.CalendarDay) day;
        }
        SimpleMonthAdapter.CalendarDay orderDay = new SimpleMonthAdapter.CalendarDay(day.year, day.month, day.day);
        orderDay.setTag(day.tag);
        return orderDay;
    }

    /** As in the sql variant, without defTag and isTag. */
    public static class DataModel implements Serializable {
        public int yearStart;
        public int monthStart;
        public int monthCount;
        public int leastDaysNum;
        public int mostDaysNum;
        public List<SimpleMonthAdapter.CalendarDay> tags;
        public SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays;
    }
}
