package com.henry.calendarview.order;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Stand-in for the henry calendar view's month adapter (com.henry.calendarview, order variant),
 * which no registry here serves. The order DayPickerView draws its months through the sql
 * variant's adapter; this class holds the day and selection types the order callers build.
 */
public class SimpleMonthAdapter {

    /** A day; month counts from 0 as in Calendar. The tag is the short text shown under it. */
    public static class CalendarDay extends com.henry.calendarview.sql.SimpleMonthAdapter.CalendarDay {

        public CalendarDay(int year, int month, int day) {
            super(year, month, day);
        }

        public CalendarDay(Calendar calendar, String tag) {
            this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            setTag(tag);
        }
    }

    public static class SelectedDays<K> implements Serializable {
        private K first;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }
    }
}
