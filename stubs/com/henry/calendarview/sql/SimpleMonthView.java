package com.henry.calendarview.sql;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * Stand-in for the henry calendar view's month grid (com.henry.calendarview), which no registry
 * here serves: draws one month, Sunday first, with tags under the days, and passes taps on a day
 * to its DayPickerView.
 */
class SimpleMonthView extends View {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final DayPickerView picker;
    private final float density;
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int year;
    private int month;
    private int firstColumn;
    private int daysInMonth;

    SimpleMonthView(Context context, DayPickerView picker) {
        super(context);
        this.picker = picker;
        density = context.getResources().getDisplayMetrics().density;
        text.setTextAlign(Paint.Align.CENTER);
        mark.setColor(0xFFFF7E00);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        firstColumn = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        requestLayout();
        invalidate();
    }

    private float titleHeight() {
        return picker.pagesByMonth() ? 0 : 40 * density;
    }

    private float headerHeight() {
        return titleHeight() + 32 * density;
    }

    private float rowHeight() {
        return 52 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int weeks = (firstColumn + daysInMonth + 6) / 7;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (headerHeight() + weeks * rowHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        if (titleHeight() > 0) {
            text.setColor(0xFF333333);
            text.setTextSize(16 * density);
            canvas.drawText(year + "年" + (month + 1) + "月", getWidth() / 2f, titleHeight() * 0.65f, text);
        }
        text.setTextSize(13 * density);
        text.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_DAYS[i], cell * (i + 0.5f), titleHeight() + 21 * density, text);
        }
        DayPickerView.DataModel model = picker.getDataModel();
        for (int day = 1; day <= daysInMonth; day++) {
            int index = firstColumn + day - 1;
            float x = cell * (index % 7 + 0.5f);
            float top = headerHeight() + rowHeight() * (index / 7);
            boolean selected = picker.isSelected(year, month, day);
            if (selected) {
                canvas.drawCircle(x, top + rowHeight() / 2, Math.min(cell, rowHeight()) / 2 - 2 * density, mark);
            }
            text.setTextSize(15 * density);
            text.setColor(selected ? Color.WHITE : picker.isAvailable(year, month, day) ? 0xFF333333 : 0xFFCCCCCC);
            canvas.drawText(String.valueOf(day), x, top + rowHeight() * 0.45f, text);
            SimpleMonthAdapter.CalendarDay tagged = picker.taggedDay(year, month, day);
            String tag = tagged != null ? tagged.tag : selected && model.isTag ? model.defTag : null;
            if (tag != null) {
                text.setTextSize(10 * density);
                text.setColor(selected ? Color.WHITE : 0xFFFF7E00);
                canvas.drawText(tag, x, top + rowHeight() * 0.78f, text);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() >= headerHeight()) {
            int column = Math.min(6, (int) (event.getX() * 7 / getWidth()));
            int index = (int) ((event.getY() - headerHeight()) / rowHeight()) * 7 + column;
            int day = index - firstColumn + 1;
            if (day >= 1 && day <= daysInMonth) {
                picker.onDayTapped(year, month, day);
            }
        }
        return true;
    }
}
