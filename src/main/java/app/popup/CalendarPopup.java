/*
 * Drop-down calendar popup for picking a single day within twelve months that start at the current
 * month, with today preselected. Construction inflates the layout first and then configures the
 * DayPickerView data model. Arrow clicks scroll the picker one month and step a year-month label
 * that is parsed and reformatted through monthFormat, while picker callbacks update the label and
 * arrow images. A day pick or the clear button reports through DateSelectListener, and the state
 * field decides whether a later dismiss also reports onDismissed.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import logging.Logger;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.utils.DateUtils;
import com.henry.calendarview.sql.DatePickerController;
import com.henry.calendarview.sql.DayPickerView;
import com.henry.calendarview.sql.SimpleMonthAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *  日历选择弹窗
 *
 */
public class CalendarPopup extends PopupWindow implements DatePickerController,DayPickerView.Month2YearListener {
    private static final String TAG = "TabCalendarPop";
    private View contentView;
    private Context context;
    private TextView clearButton;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private TextView monthText;
    private DayPickerView dayPicker;
    private DateSelectListener listener;

    /**
     * Index handed in by showAt and echoed back through onAnchorSelected and onDismissed, so the
     * caller knows which anchor opened the popup.
     */
    private int position;

    private DayPickerView.DataModel dataModel;

    private String currentMonthLabel;

    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Label format for monthText; prevMonth and nextMonth parse the shown label back with it, so
     * any other text in monthText makes them print the exception and leave the label unchanged.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
    /**
     * Shared scratch Calendar: initData and refreshSelection reset it to now, and prevMonth and
     * nextMonth overwrite it with the parsed label before shifting a month.
     */
    private Calendar calendar;

    /**
     * -1 while no day has been picked and 0 after onDaySelected(CalendarDay); only the clear
     * button sets it back to -1, so once a day is picked, later dismissals stop calling
     * onDismissed until clear is pressed.
     */
    private int state = -1;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivLeft:
                    // Moves back only when an earlier month item is visible; at position 0 the
                    // arrows are just redrawn as dimmed-left, active-right.
                    int child = dayPicker.getLinearLayoutManager().findFirstVisibleItemPosition();
                    if(child>0){
                        dayPicker.scrollToPosition(child-1);
                        prevMonth();
                    }else{
                        leftArrow.setImageResource(R.mipmap.calendar_up_unpress);
                        rightArrow.setImageResource(R.mipmap.calendar_next_press2);
                    }


                    break;
                case R.id.ivRight:
                    // Steps forward only while the first visible item is before the last adapter
                    // item; at the end the right arrow is dimmed and the left one made active.
                    int child2 = dayPicker.getLinearLayoutManager().findFirstVisibleItemPosition();
                    if(child2<dayPicker.getLinearLayoutManager().getItemCount()-1){
                        dayPicker.smoothScrollToPosition(child2+1);
                        nextMonth();
                    }else{
                        leftArrow.setImageResource(R.mipmap.calendar_up_press2);
                        rightArrow.setImageResource(R.mipmap.calendar_next_unpress);
                    }

                    break;


                case R.id.ll_pop:
                    dismiss();
                    break;

                // Clearing reports onAnchorSelected and, because state is reset to -1 first, the
                // dismiss that follows also reports onDismissed with the same position.
                case R.id.tvClearDate:
                    state = -1;
                    if (listener != null) {
                        listener.onAnchorSelected(position);
                    }
                    dismiss();
                    break;
            }
        }
    };

    /**
     * height is only the initial size, since showAt sets it again on each show; the popup is not
     * focusable and closing goes through the ll_pop click handler.
     */
    public CalendarPopup(Context context,int height, DateSelectListener listener) {
        this.context = context;
        this.listener = listener;
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        setFocusable(false);
        setOutsideTouchable(false);

        // initViews must run first: initData writes to dayPicker, the arrow images and monthText,
        // which are null until inflated.
        initViews();
        initData();
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_calendar, null);
        setContentView(contentView);
        contentView.findViewById(R.id.ll_pop).setOnClickListener(clickListener);

        clearButton = (TextView) contentView.findViewById(R.id.tvClearDate);
        clearButton.setOnClickListener(clickListener);
        leftArrow = (ImageView) contentView.findViewById(R.id.ivLeft);

        leftArrow.setOnClickListener(clickListener);
        rightArrow = (ImageView) contentView.findViewById(R.id.ivRight);
        rightArrow.setOnClickListener(clickListener);
        monthText = (TextView) contentView.findViewById(R.id.tvMonth);
        dayPicker = (DayPickerView) contentView.findViewById(R.id.dpv_calendar);

    }

    public void showAt(View view, int selectedIndex,int height) {
        setHeight(height);
        super.showAsDropDown(view);
        position = selectedIndex;
    }

    /**
     * Resets the first selected day to today and asks the picker to redraw; does nothing when
     * dataModel or its selectedDays is missing.
     */
    public void refreshSelection() {
        if (dataModel != null && dataModel.selectedDays != null) {
            calendar = Calendar.getInstance();
            SimpleMonthAdapter.CalendarDay selectedDay = new SimpleMonthAdapter.CalendarDay();
            selectedDay.year = calendar.get(Calendar.YEAR);
            selectedDay.month = calendar.get(Calendar.MONTH);
            selectedDay.day = calendar.get(Calendar.DAY_OF_MONTH);
            selectedDay.tag = " ";
            dataModel.selectedDays.setFirst(selectedDay);

            dayPicker.refresh();
        }
    }

    private void initData() {
        dataModel = new DayPickerView.DataModel();
        //设置起始显示的时间
        calendar = Calendar.getInstance();
        // The month the popup opened in. onDaySelected(String) compares picker labels against it to decide
        // whether the left arrow is dimmed.
        currentMonthLabel = monthFormat.format(calendar.getTime());

        int monthStart = calendar.get(Calendar.MONTH);
        dataModel.yearStart = calendar.get(Calendar.YEAR);
        Logger.log(TAG,"month "+monthStart);
        dataModel.monthStart = monthStart;

        // Twelve months are shown starting at the current one; least and most clickable days both
        // set to 1 make this a single-day picker.
        dataModel.monthCount = 12;
        //设置默认tag文本，在有特殊日期被选中时每个被选中日上层默认显示的文字
        dataModel.defTag = "  ";
        //设置最少可点击的日期
        dataModel.leastDaysNum = 1;
        //设置最多可点击的日期
        dataModel.mostDaysNum = 1;

        //设置默认选中的某几天
        SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays = new SimpleMonthAdapter.SelectedDays<>();
        SimpleMonthAdapter.CalendarDay selectedDay = new SimpleMonthAdapter.CalendarDay();
        selectedDay.year = calendar.get(Calendar.YEAR);
        selectedDay.month = calendar.get(Calendar.MONTH);
        selectedDay.day = calendar.get(Calendar.DAY_OF_MONTH);
        selectedDay.tag = " ";
        selectedDays.setFirst(selectedDay);
        dataModel.selectedDays = selectedDays;
        dataModel.isTag = true;

        //完成设置或修改后设置data即可
        dayPicker.setMonth2YearListener(this);
        dayPicker.setParameters(dataModel, this);

        leftArrow.setImageResource(R.mipmap.calendar_up_unpress);
        rightArrow.setImageResource(R.mipmap.calendar_next_press2);
        monthText.setText(currentMonthLabel);
    }

    /**
     * Steps the label back one month; Calendar.add rolls the year, so a January label becomes
     * December of the year before.
     */
    public void prevMonth() {
        String currentLabel = monthText.getText().toString();
        try {
            Date   date   = monthFormat.parse(currentLabel);
            calendar.setTime(date);
            calendar.add(Calendar.MONTH, -1);
            String newLabel = monthFormat.format(calendar.getTime());
            monthText.setText(newLabel);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // When called from the ivLeft handler, this reads the position just after
        // scrollToPosition; the right arrow is always made active since a later month now exists.
        if (dayPicker.getLinearLayoutManager().findFirstVisibleItemPosition() == 1) {
            leftArrow.setImageResource(R.mipmap.calendar_up_unpress);
        }

        rightArrow.setImageResource(R.mipmap.calendar_next_press2);
    }

    /**
     * Steps the label forward one month, rolling December into January, and always activates the
     * left arrow; the right arrow is left as is.
     */
    public void nextMonth() {
        String currentLabel = monthText.getText().toString();

        try {
            Date   date   = monthFormat.parse(currentLabel);
            calendar.setTime(date);
            calendar.add(Calendar.MONTH, 1);
            String newLabel = monthFormat.format(calendar.getTime());
            monthText.setText(newLabel);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        leftArrow.setImageResource(R.mipmap.calendar_up_press2);
    }

    @Override
    public void onDaySelected(String date) {
        // The labels are compared through their DateUtils.toMonthIndex values. The left arrow is
        // dimmed at the opening month and active for later months. Earlier values leave it
        // unchanged.
        if ((DateUtils.toMonthIndex(date) == DateUtils.toMonthIndex(currentMonthLabel))) {
            leftArrow.setImageResource(R.mipmap.calendar_up_unpress);
        } else if (DateUtils.toMonthIndex(date) > DateUtils.toMonthIndex(currentMonthLabel)) {
            leftArrow.setImageResource(R.mipmap.calendar_up_press2);
        }

        rightArrow.setImageResource(R.mipmap.calendar_next_press2);

        monthText.setText(date);
    }

    /**
     * Single-day pick: state 0 keeps dismiss from reporting onDismissed, and the listener gets the
     * day as yyyy-MM-dd plus a short form.
     */
    @Override
    public void onDaySelected(SimpleMonthAdapter.CalendarDay day) {
        state = 0;

        SimpleDateFormat format     = new SimpleDateFormat("yyyy/MM/dd");
        String      departDateLong = format.format(day.getDate());
        String departDate = dayFormat.format(day.getDate());
        // Dropping the first five characters of the yyyy/MM/dd text removes the year and its
        // slash, leaving MM/dd.
        String shortDate = departDateLong.substring(5, departDateLong.length());
        if (listener != null) {
            listener.onDateSelected(departDate, shortDate);
        }
        dismiss();
    }

    @Override
    public void onDaysSelected(List<SimpleMonthAdapter.CalendarDay> days) {

    }

    @Override
    public void onSelectFailed(DatePickerController.FailEven failEven) {

    }


    /**
     * The ll_pop click, the clear button and a day pick all close through here; onDismissed fires
     * only while state is -1.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (state == -1) {
            if (listener != null) {
                listener.onDismissed(position);
            }
        }
    }


    /**
     * Callbacks to the opener: onAnchorSelected on clearing, onDateSelected with yyyy-MM-dd and
     * MM/dd texts, onDismissed on a close without a picked day.
     */
    public interface DateSelectListener {
        void onAnchorSelected(int position);
        void onDateSelected(String departDate, String shortDate);
        void onDismissed(int position);
    }
}
