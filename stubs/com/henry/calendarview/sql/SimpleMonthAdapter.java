package com.henry.calendarview.sql;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the henry calendar view's month adapter (com.henry.calendarview, sql variant), which
 * no registry here serves: one SimpleMonthView per month of the DayPickerView's DataModel, and the
 * day and selection types the callers build.
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final DayPickerView dayPickerView;

    SimpleMonthAdapter(DayPickerView dayPickerView) {
        this.dayPickerView = dayPickerView;
    }

    @Override
    public int getItemCount() {
        return dayPickerView.getDataModel().monthCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new SimpleMonthView(parent.getContext(), dayPickerView)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DayPickerView.DataModel model = dayPickerView.getDataModel();
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(model.yearStart, model.monthStart + position, 1);
        ((SimpleMonthView) holder.itemView).setMonth(month.get(Calendar.YEAR), month.get(Calendar.MONTH));
    }

    /** A day; month counts from 0 as in Calendar. The tag is the short text shown under it. */
    public static class CalendarDay implements Serializable {
        public int year;
        public int month;
        public int day;
        public String tag;

        public CalendarDay() {
        }

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public Date getDate() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, day);
            return calendar.getTime();
        }

        boolean isDay(int year, int month, int day) {
            return this.year == year && this.month == month && this.day == day;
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
