/*
 * Shows a dialog of NumberPicker wheels for year, month, day and, when showTime is set, hour and
 * minute. It passes the confirmed choice to DateSelectListener as a yyyy-MM-dd HH:mm string. parse
 * turns the bounds and the initial time into Calendars, clamp holds values within startTime and
 * endTime, and wheel builds each picker. setShowTime and setLoop matter only before show, which
 * reads them.
 */
package com.bj.lexueying.alliance.view.calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bj.lexueying.alliance.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 滚轮式日期（时间）选择器：只能选开始与结束时间之间的值，结果为 yyyy-MM-dd HH:mm
 */
public class CustomDatePicker {

    public interface DateSelectListener {
        void onDateSelected(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private Context context;
    private DateSelectListener listener;
    private Calendar startTime;
    private Calendar endTime;
    private boolean showTime = true;  // 是否显示时、分
    private boolean loop = true;      // 滚轮是否循环

    /**
     * A null or unparsable bound falls back to the current moment.
     */
    public CustomDatePicker(Context context, DateSelectListener listener, String startDate, String endDate) {
        this.context = context;
        this.listener = listener;
        startTime = parse(startDate, Calendar.getInstance());
        endTime = parse(endDate, Calendar.getInstance());
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * @param time 打开时选中的时间，yyyy-MM-dd HH:mm 或 yyyy-MM-dd
     */
    public void show(String time) {
        // A null or unparsable time opens the wheels on a clone of startTime.
        Calendar selected = clamp(parse(time, (Calendar) startTime.clone()));
        final NumberPicker year = wheel(startTime.get(Calendar.YEAR), endTime.get(Calendar.YEAR), selected.get(Calendar.YEAR));
        // Only the year wheel follows the range; month and day allow any date of those years, so
        // on confirm clamp pulls a choice outside the range back to the nearest bound.
        final NumberPicker month = wheel(1, 12, selected.get(Calendar.MONTH) + 1);
        final NumberPicker day = wheel(1, selected.getActualMaximum(Calendar.DAY_OF_MONTH), selected.get(Calendar.DAY_OF_MONTH));
        final NumberPicker hour = wheel(0, 23, selected.get(Calendar.HOUR_OF_DAY));
        final NumberPicker minute = wheel(0, 59, selected.get(Calendar.MINUTE));
        // 年、月变化时更新当月天数
        NumberPicker.OnValueChangeListener monthDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // For year 2023 and month 2 this sets 1 February 2023, whose actual maximum is 28,
                // so days 29 to 31 leave the day wheel.
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(monthDays);
        month.setOnValueChangedListener(monthDays);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute}) {
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // Hour and minute are always built and added; GONE lets the other wheels take their width.
        hour.setVisibility(showTime ? View.VISIBLE : View.GONE);
        minute.setVisibility(showTime ? View.VISIBLE : View.GONE);

        new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton(R.string.cancle, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar c = Calendar.getInstance();
                        // Clearing zeroes the seconds and milliseconds of now, so the result and
                        // its comparison in clamp rest only on the wheel fields.
                        c.clear();
                        // With the time hidden the hour is midnight; a start of "2020-03-15" and a
                        // pick of 2020-01-10 give "2020-03-15 00:00" after clamp.
                        c.set(year.getValue(), month.getValue() - 1, day.getValue(),
                                showTime ? hour.getValue() : 0, showTime ? minute.getValue() : 0);
                        listener.onDateSelected(new SimpleDateFormat(FORMAT, Locale.CHINA).format(clamp(c).getTime()));
                    }
                })
                .show();
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(loop);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus on touch.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    /**
     * Outside the range the result is a clone of the bound, so startTime and endTime never reach
     * callers; inside it, bounds included, c itself comes back.
     */
    private Calendar clamp(Calendar c) {
        if (c.before(startTime)) {
            return (Calendar) startTime.clone();
        }
        if (c.after(endTime)) {
            return (Calendar) endTime.clone();
        }
        return c;
    }

    private static Calendar parse(String time, Calendar fallback) {
        if (time == null) {
            return fallback;
        }
        // The full pattern goes first because parse(String) ignores trailing text, so the
        // date-only pattern would read "2020-03-15 10:30" as midnight.
        for (String pattern : new String[]{FORMAT, "yyyy-MM-dd"}) {
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(time));
                return c;
            } catch (ParseException e) {
                // 换下一种格式
            }
        }
        return fallback;
    }
}
