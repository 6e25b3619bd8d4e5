package com.henry.calendarview.sql;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the henry calendar view's DayPickerView (com.henry.calendarview, sql variant), which
 * no registry here serves: a RecyclerView paging through DataModel.monthCount months, one per page,
 * from yearStart/monthStart. Days before today, and days outside DataModel.tags when tags are
 * given, cannot be picked; a tap on any other day makes it the selected day and goes to the
 * DatePickerController. When a page settles, the Month2YearListener gets its "yyyy年MM月" label.
 * The adapter reads the DataModel as it is, so changes show on the next redraw.
 */
public class DayPickerView extends RecyclerView {

    private final LinearLayoutManager layoutManager;
    private DataModel dataModel;
    private DatePickerController controller;
    private Month2YearListener month2YearListener;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        boolean paged = pagesByMonth();
        layoutManager = new LinearLayoutManager(context, paged ? HORIZONTAL : VERTICAL, false);
        setLayoutManager(layoutManager);
        if (paged) {
            new PagerSnapHelper().attachToRecyclerView(this);
        }
    }

    /** One month per page, turned sideways; otherwise a vertical list of titled months. */
    protected boolean pagesByMonth() {
        return true;
    }

    public void setParameters(DataModel dataModel, DatePickerController controller) {
        this.dataModel = dataModel;
        this.controller = controller;
        setAdapter(new SimpleMonthAdapter(this));
    }

    /** Redraws the months from the DataModel as it is now, e.g. after its selectedDays changed. */
    public void refresh() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setMonth2YearListener(Month2YearListener listener) {
        month2YearListener = listener;
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

    DataModel getDataModel() {
        return dataModel;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (state == SCROLL_STATE_IDLE && month2YearListener != null && dataModel != null && position >= 0) {
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(dataModel.yearStart, dataModel.monthStart + position, 1);
            month2YearListener.onDaySelected(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(month.getTime()));
        }
    }

    /** The tagged day with this date, or null. */
    SimpleMonthAdapter.CalendarDay taggedDay(int year, int month, int day) {
        if (dataModel.tags != null) {
            for (SimpleMonthAdapter.CalendarDay tagged : dataModel.tags) {
                if (tagged.isDay(year, month, day)) {
                    return tagged;
                }
            }
        }
        return null;
    }

    boolean isAvailable(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month, day);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        boolean untagged = dataModel.tags == null || dataModel.tags.isEmpty();
        return !date.before(today) && (untagged || taggedDay(year, month, day) != null);
    }

    boolean isSelected(int year, int month, int day) {
        return dataModel.selectedDays != null && dataModel.selectedDays.getFirst() != null
                && dataModel.selectedDays.getFirst().isDay(year, month, day);
    }

    void onDayTapped(int year, int month, int day) {
        if (!isAvailable(year, month, day)) {
            if (controller != null) {
                controller.onSelectFailed(DatePickerController.FailEven.DAY_NOT_AVAILABLE);
            }
            return;
        }
        SimpleMonthAdapter.CalendarDay picked = taggedDay(year, month, day);
        if (picked == null) {
            picked = new SimpleMonthAdapter.CalendarDay(year, month, day);
        }
        if (dataModel.selectedDays == null) {
            dataModel.selectedDays = new SimpleMonthAdapter.SelectedDays<>();
        }
        dataModel.selectedDays.setFirst(picked);
        getAdapter().notifyDataSetChanged();
        if (controller != null) {
            controller.onDaySelected(picked);
        }
    }

    /**
     * What to show. Months count from 0 as in Calendar. tags carry the text shown under their
     * days; defTag is shown under a selected day without a tag of its own when isTag is set.
     * leastDaysNum and mostDaysNum bound a range pick; every caller picks one day.
     */
    public static class DataModel implements Serializable {
        public int yearStart;
        public int monthStart;
        public int monthCount;
        public int leastDaysNum;
        public int mostDaysNum;
        public List<SimpleMonthAdapter.CalendarDay> tags;
        public SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays;
        public String defTag;
        public boolean isTag;
    }

    public interface Month2YearListener {
        /** The label of the month now shown, as "yyyy年MM月". */
        void onDaySelected(String month);
    }
}
