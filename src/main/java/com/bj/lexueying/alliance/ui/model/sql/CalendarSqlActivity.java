/*
 * Runs the ticket-buying screen for one product, from a calendar of bookable days down to a priced
 * quantity and a hand-off to order confirmation. initData reads the product from the Intent and
 * calls loadTickets. Its response builds the calendar through setupCalendar, gathers every ticket
 * type through collectTicketTypes, and selects the earliest bookable day. Each day selection
 * filters the ticket items to that date and fills the time-slot tags (setupTimeTags), then the
 * ticket-type tags (setupTicketTypeTags), and each of these picks a default. The chosen ticket and
 * ticketNum feed refreshTicketNumAndPrice, and btnTvBuyNow passes the result on. An RxBus
 * "f_order" event closes the screen.
 */
package com.bj.lexueying.alliance.ui.model.sql;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import app.event.RxBus;

import com.base.view.tag.FlowLayout;
import com.base.view.tag.TagAdapter;
import com.base.view.tag.TagFlowLayout;
import com.base.view.tag.TagView;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.bean.response.V1ProductTickets;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.ui.model.common.LoginHelper;
import com.bj.lexueying.alliance.ui.model.yczl2chidpark.Yczl2ParkConfirmOrderActivity;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.bj.lexueying.alliance.utils.UiTools;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.DateUtils;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.henry.calendarview.sql.DatePickerController;
import com.henry.calendarview.sql.DayPickerView;
import com.henry.calendarview.sql.SimpleMonthAdapter;

import rx.functions.Action1;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

/**
 * Besides its own arrow buttons, it listens for the month label the calendar reports through
 * onDaySelected(String) and uses that label to switch the month arrows on or off.
 */
public class CalendarSqlActivity extends AppBaseActivity implements
        DayPickerView.Month2YearListener {

    private static final String TAG = CalendarSqlActivity.class.getSimpleName();
    @BindView(R.id.rlTopCommonTitle)
    RelativeLayout rlTopCommonTitle;
    @BindView(R.id.dpv_calendar)
    DayPickerView dayPickerView;
    @BindView(R.id.tvBuyNow)
    TextView tvBuyNow;//立即购票
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.etTicketNum)
    TextView etTicketNum;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.ivSubtract)
    ImageView ivSubtract;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.ivRight)
    ImageView ivRight;

    @BindView(R.id.tflTime)
    TagFlowLayout tflTime;
    @BindView(R.id.tflType)
    TagFlowLayout tflType;
    @BindView(R.id.tvMaxWarn)
    TextView tvMaxWarn;
    @BindView(R.id.tvPayNeed)
    TextView tvPayNeed;
    @BindView(R.id.tvPayTicketNum)
    TextView tvPayTicketNum;

    @BindView(R.id.ivSubtract2)
    ImageView ivSubtract2;
    @BindView(R.id.ivAdd2)
    ImageView ivAdd2;
    @BindView(R.id.etTicketNum2)
    TextView etTicketNum2;
    @BindView(R.id.llTime)
    LinearLayout llTime;
    @BindView(R.id.elTicketContainer)
    EmptyLayout elTicketContainer;

    @BindView(R.id.sc_view)
    ScrollView sc_view;

    /**
     * Built by setupCalendar and handed to dayPickerView only after the ticket response has been
     * handled, so it stays null until then.
     */
    private DayPickerView.DataModel dataModel;
    /**
     * Created in setupCalendar; its onDaySelected is what turns a tapped day into time and
     * ticket-type tags.
     */
    private DatePickerController datePickerController;

    /**
     * Quantity shown in both count fields; it is reset to 1 whenever a ticket type is picked and
     * kept between minTicketNum and maxTicketNum by the add and subtract handlers.
     */
    private int ticketNum = 1;//购票数量
    private int minTicketNum = 1;//最少几张
    /**
     * Copied from the chosen ticket's stock in the ticket-type click handler.
     */
    private int maxTicketNum;//最多几张
    /**
     * Ids of every ticket type across all dates, in sorted order without duplicates; it is the
     * data behind the ticket-type tags.
     */
    private List<String> ticketTypeIds;//所有票种 id
    /**
     * Format for the month label, e.g. four-digit year, "年", two-digit month, "月"; releaseOnce and
     * moveToNextMonth parse tvMonth with it.
     */
    private SimpleDateFormat dateFormat; //年月的SimpleDateFormat
    /**
     * Scratch Calendar that releaseOnce and moveToNextMonth reuse to step the label by one month.
     */
    private Calendar calendar;
    private String currentMonthText; //现在的月
    /**
     * Start string of the last entry in the ticket list; onDaySelected(String) compares months
     * against it to switch off the right arrow.
     */
    private String lastTicketDate;//票种的最后一天
    private Calendar currentCalendar; //现在的时间
    private V1ProductHotel.Data hotelData;
    private V1ProductTickets.Data.Item selectedTimeItem;
    private V1ProductTickets.Data.Item.Ticket selectedTicket;
    private String productId;
    /**
     * Maps a ticket id to a ticket object, so the type tags can show a name for an id that the
     * current slot may lack.
     */
    private Map<String, V1ProductTickets.Data.Item.Ticket> ticketMap;
    /**
     * Price times quantity as a string, recomputed by refreshTicketNumAndPrice and sent on by
     * btnTvBuyNow.
     */
    private String totalPrice; //总价

    private List<V1ProductTickets.Data.Item> ticketItems;

    /**
     * Number of calendar months, replaced by monthNum from the ticket response.
     */
    private int monthCount = 1;
    /**
     * Kept so onDestroy can remove the same "f_order" subscription that initData registered.
     */
    private Observable<String> orderSubscription;
    @BindView(R.id.rl_order_num)
    RelativeLayout rl_order_num;
    @BindView(R.id.ll_sql_calendar)
    LinearLayout ll_sql_calendar;
    @BindView(R.id.ll_order_item)
    LinearLayout ll_order_item;
    @BindView(R.id.v_order_num)
    View v_order_num;
    @BindView(R.id.rl_test)
    RelativeLayout rl_test;
    /**
     * Shared by both count fields; it only ever disables the subtract buttons, and
     * increaseTicketNum switches them back on.
     */
    private TextWatcher ticketNumWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // At a count of "1" nothing can be subtracted, so both subtract buttons are switched
            // off together.
            if (s != null && s.toString().equals("1")) {
                ivSubtract.setEnabled(false);
                ivSubtract2.setEnabled(false);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_month;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvCommonTitle.setText(getString(R.string.buy_ticket));
        // Creates the scratch calendar used by the month-step helpers.
        calendar = Calendar.getInstance();
    }

    @Override
    protected void initData() {
        super.initData();
        // The label text for the present month is fixed here, once, and later compared with the
        // first bookable month and with labels reported by the calendar.
        dateFormat = new SimpleDateFormat("yyyy年MM月");
        currentCalendar = Calendar.getInstance();
        currentMonthText = dateFormat.format(currentCalendar.getTime());
        ticketTypeIds = new ArrayList<>();
        if (getIntent() != null) {
            Serializable data = getIntent().getSerializableExtra("data");
            // The screen only loads when the "data" extra is a V1ProductHotel.Data with a
            // non-empty product id; otherwise no tickets load and the calendar gets no parameters.
            if (data != null && data instanceof V1ProductHotel.Data) {
                hotelData = (V1ProductHotel.Data) data;
                String productId = hotelData.productId;
                if (!TextUtils.isEmpty(productId)) {
                    //不能点击
                    ivSubtract.setEnabled(false);
                    ivSubtract2.setEnabled(false);
                    addTicketNumWatchers();
                    loadTickets(productId);
                }

            }
        }
        // Any "f_order" event finishes this screen unless it is already finishing.
        orderSubscription = RxBus.getInstance().observe("f_order");
        RxBus.getInstance().subscribe(orderSubscription, new Action1<Object>() {

            @Override
            public void call(Object o) {
                if (isFinishing()) {
                    return;
                }
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Removes the subscription made in initData before the activity goes away.
        RxBus.getInstance().removeSubscription("f_order", orderSubscription);
        super.onDestroy();
    }

    private void addTicketNumWatchers() {
        etTicketNum.addTextChangedListener(ticketNumWatcher);
        etTicketNum2.addTextChangedListener(ticketNumWatcher);
    }

    @OnClick(R.id.tvBuyNow)
    public void btnTvBuyNow(View view) {
        // A ticket is chosen only after a day and a time slot have set selectedTimeItem, so that
        // field is read below without a null check.
        if (selectedTicket == null) {
            ToastUtils.show(this, "请选择");
            return;
        }
        Intent intent = new Intent(this, Yczl2ParkConfirmOrderActivity.class);
        intent.putExtra("data", hotelData);
        intent.putExtra("total_price", totalPrice);//总价 选中的票种的价格 *数量
        intent.putExtra("ticket_type_data", selectedTicket);//选中的票
        // When the slot has no showText, only the start is sent; otherwise start and showText are
        // joined by a space.
        String ticketTime = selectedTimeItem.start + " " + selectedTimeItem.showText;
        intent.putExtra("ticket_time", TextUtils.isEmpty(selectedTimeItem.showText) ? selectedTimeItem.start : ticketTime);
        intent.putExtra("ticket_number", ticketNum);
        startActivity(intent);
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }

    @OnClick(R.id.ivLeft)
    public void btnIvLeft(View view) {
        // Months are items of the calendar's list, and the first visible item counts as the
        // current month; at position 0 there is no earlier month, so only the arrow is switched
        // off.
        int gotPosition = dayPickerView.getLinearLayoutManager().findFirstVisibleItemPosition();
        if (gotPosition > 0) {
            dayPickerView.scrollToPosition(gotPosition - 1);
            releaseOnce();
        } else {
            ivLeft.setEnabled(false);
        }
        if (gotPosition > dayPickerView.getLinearLayoutManager().getItemCount() - 1) {
            ivRight.setEnabled(true);
        }
    }

    @OnClick(R.id.ivRight)
    public void btnIvRight(View view) {
        // Unlike the left arrow, this uses a smooth scroll; the label is advanced by
        // moveToNextMonth instead of being read back from the list.
        int gotPosition = dayPickerView.getLinearLayoutManager().findFirstVisibleItemPosition();
        int totalIndex = dayPickerView.getLinearLayoutManager().getItemCount() - 1;
        if (gotPosition < totalIndex) {
            dayPickerView.smoothScrollToPosition(gotPosition + 1);
            moveToNextMonth();
        }
        // Disabled when this step lands on the last index. For example, if getItemCount() gives 3, totalIndex
        // is 2, and a move from 1 to 2 disables the right arrow.
        if (gotPosition + 1 >= totalIndex) {
            ivRight.setEnabled(false);
        }
    }

    @Override
    public void onDaySelected(String days) {
        Logger.i(TAG, "选中的=" + days);
        if (DateUtils.toMonthIndex(days) == DateUtils.toMonthIndex(currentMonthText)) {
            ivLeft.setEnabled(false);
        } else if (DateUtils.toMonthIndex(days) > DateUtils.toMonthIndex(currentMonthText)) {
            ivLeft.setEnabled(true);
        }
        if (DateUtils.toMonthIndex(days) >= DateUtils.toMonthIndexOrDefault(lastTicketDate)) {
            ivRight.setEnabled(false);
        } else {
            ivRight.setEnabled(true);
        }
        tvMonth.setText(days);

    }

    /**
     * Steps the tvMonth label back one month by parsing it with dateFormat, so the label must keep
     * that format; if parsing fails, the stack trace is printed and the label and arrows stay
     * unchanged.
     */
    public void releaseOnce() {
        String currentTvString = tvMonth.getText().toString();
        Date date = null;
        try {
            date = dateFormat.parse(currentTvString);
            calendar.setTime(date);
            calendar.add(Calendar.MONTH, -1);
            String formatCurrentMonthText = dateFormat.format(calendar.getTime());
            tvMonth.setText(formatCurrentMonthText);
            // btnIvLeft calls this right after starting the scroll. A reading of 1 matches the
            // step from position 1 to month 0, the first month, so the left arrow is switched off
            // there.
            if (dayPickerView.getLinearLayoutManager().findFirstVisibleItemPosition() == 1) {
                ivLeft.setEnabled(false);
            }
            ivRight.setEnabled(true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forward version of releaseOnce: adds one month to the parsed label and always enables the
     * left arrow, since a previous month now exists.
     */
    public void moveToNextMonth() {
        String currentTvString = tvMonth.getText().toString();
        Date date = null;
        try {
            date = dateFormat.parse(currentTvString);
            calendar.setTime(date);
            calendar.add(Calendar.MONTH, 1);
            String formatCurrentMonthText = dateFormat.format(calendar.getTime());
            tvMonth.setText(formatCurrentMonthText);
            ivLeft.setEnabled(true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.ivSubtract2)
    public void btnIvSubtract2(View view) {
        decreaseTicketNum();
    }

    /**
     * Both subtract buttons lead here. The count changes only once a ticket type is chosen,
     * because the price needs selectedTicket.
     */
    private void decreaseTicketNum() {
        if (selectedTicket == null) {
            ToastUtils.show(this, "请选择");
            return;
        }
        // Any decrease leaves room below the stock, so both add buttons are switched back on.
        if (!ivAdd.isEnabled()) {
            ivAdd.setEnabled(true);
        }
        if (!ivAdd2.isEnabled()) {
            ivAdd2.setEnabled(true);
        }
        //最小只有一张
        if (ticketNum <= minTicketNum) {
            ivSubtract.setEnabled(false);
            ivSubtract2.setEnabled(false);
            ToastUtils.show(this, R.string.reduce_warn);
        } else {
            // Reaching 1 here writes "1" to the fields below, and ticketNumWatcher then switches
            // off the subtract buttons.
            ticketNum = ticketNum - 1;
        }
        etTicketNum.setText("" + ticketNum);
        etTicketNum2.setText("" + ticketNum);
        refreshTicketNumAndPrice();

    }

    @OnClick(R.id.ivSubtract)
    public void btnIvSubtract(View view) {
        decreaseTicketNum();
    }

    /**
     * Both add buttons lead here; the quantity is capped by maxTicketNum, the stock of the chosen
     * ticket.
     */
    private void increaseTicketNum() {
        if (selectedTicket == null) {
            ToastUtils.show(this, "请选择");
            return;
        }
        if (!ivSubtract.isEnabled()) {
            ivSubtract.setEnabled(true);
        }
        if (!ivSubtract2.isEnabled()) {
            ivSubtract2.setEnabled(true);
        }
        //大于最大张数
        if (ticketNum >= maxTicketNum) {
            ivAdd.setEnabled(false);
            ivAdd2.setEnabled(false);
            ToastUtils.show(this, R.string.add_warn);
        } else {
            // Example: with stock 3 and a count of 2, this raises the count to 3, and the check
            // below switches off both add buttons at once instead of waiting for a further tap.
            ticketNum = ticketNum + 1;
        }
        //大于最大张数
        if (ticketNum >= maxTicketNum) {
            ivAdd.setEnabled(false);
            ivAdd2.setEnabled(false);
        }

        etTicketNum.setText("" + ticketNum);
        etTicketNum2.setText("" + ticketNum);
        refreshTicketNumAndPrice();
    }


    @OnClick(R.id.ivAdd2)
    public void btnIvAdd2(View view) {
        increaseTicketNum();
    }

    @OnClick(R.id.ivAdd)
    public void btnIvAdd(View view) {
        increaseTicketNum();
    }


    /**
     * Shows a progress dialog and fetches the product's tickets with the stored token;
     * handleTickets or onFailure dismisses the dialog.
     */
    private void loadTickets(String productId) {
        showProgressDialog(true);
        ApiClient2.getProductTickets(AppDataStore.getInstance(this).getToken(), "v1", productId)
                .subscribe(new BaseHttpResultSubscriber<V1ProductTickets>(this) {
                    @Override
                    public void onNext(V1ProductTickets v1ProductTickets) {
                        handleTickets(v1ProductTickets);
                    }

                    @Override
                    public void onFailure(String errorCode, String message, Throwable error) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissProgressDialog();
                        // A specific error code goes to LoginHelper with the server message and
                        // product id; all other failures show the message or a generic error.
                        // Either way the screen closes.
                        if ("0210031002".equals(errorCode)) {
                            LoginHelper.showCommentEvent(message, hotelData.productId);
                            finish();
                        } else {
                            ToastUtils.showShortToast(TextUtils.isEmpty(message) ? getString(R.string.tv_error) : message);
                            finish();
                        }

                    }


                    // The order matters: setupCalendar must create dataModel and
                    // datePickerController before they are filled here, and collectTicketTypes
                    // must fill ticketTypeIds before any day selection builds type tags.
                    public void handleTickets(V1ProductTickets v1ProductTickets) {
                        dismissProgressDialog();
                        if (v1ProductTickets.data != null) {
                            monthCount = v1ProductTickets.data.monthNum;
                            setupCalendar(monthCount);
                            ticketItems = v1ProductTickets.data.list;
                            collectTicketTypes(ticketItems);
                            // Each date with a parseable start becomes a calendar day tagged with
                            // a single space, which marks it as bookable on the calendar; a date
                            // with several time slots is added once per slot.
                            List<SimpleMonthAdapter.CalendarDay> itemList = new ArrayList<>();
                            for (int i = 0; i < v1ProductTickets.data.list.size(); i++) {
                                Calendar caldr = DateUtils.parseCalendar(v1ProductTickets.data.list.get(i).start);
                                if (caldr != null) {
                                    SimpleMonthAdapter.CalendarDay c = new SimpleMonthAdapter.CalendarDay(caldr.get(Calendar.YEAR),
                                            caldr.get(Calendar.MONTH), caldr.get(Calendar.DAY_OF_MONTH));
                                    c.setTag(" ");
                                    itemList.add(c);
                                }
                            }

                            //显示首个可购的日期
                            //所有日期初始calendar
                            Calendar date = null;
                            int indexFore = 0;
                            // Finds the earliest parseable start. The strict comparison keeps the
                            // first index among equal dates, so indexFore points at that date's
                            // first slot.
                            for (int j = 0; j < ticketItems.size(); j++) {
                                Calendar dateIndex = DateUtils.parseCalendar(ticketItems.get(j).start);
                                if (dateIndex != null && (date == null || dateIndex.getTimeInMillis() < date.getTimeInMillis())) {
                                    date = dateIndex;
                                    indexFore = j;
                                }

                            }
                            // With no parseable date, the calendar never receives parameters and
                            // lastTicketDate stays unset.
                            if (date == null) {
                                return;
                            }

                            SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays = new SimpleMonthAdapter.SelectedDays<>();
                            SimpleMonthAdapter.CalendarDay calendarDay = new SimpleMonthAdapter.CalendarDay();
                            //第一个日历
                            Calendar firstDate = null;//日历第一个日期
                            // Parsed again from the same entry that gave date above, so it is not
                            // null here.
                            firstDate = DateUtils.parseCalendar(ticketItems.get(indexFore).start);
                            calendarDay.year = firstDate.get(Calendar.YEAR);
                            calendarDay.month = firstDate.get(Calendar.MONTH);
                            calendarDay.day = firstDate.get(Calendar.DAY_OF_MONTH);
                            calendarDay.tag = " ";

                            String selectData = DateUtils.formatMonth(firstDate);

                            //如果可以订票月份只有一个月，则不显示切换
                            if (monthCount == 1) {
                                // With a single month there is nothing to scroll to. With several
                                // months, the arrows are set only when the first bookable month is
                                // the present one; otherwise they keep their current state.
                                ivLeft.setEnabled(false);
                                ivRight.setEnabled(false);
                            } else if (monthCount > 1 && currentMonthText.equals(selectData)) {
                                //第一个月是否为当前月
                                ivLeft.setEnabled(false);
                                ivRight.setEnabled(true);
                            }

                            tvMonth.setText(selectData);
                            Logger.i(TAG, "初始化日期=" + selectData);

                            // The earliest day becomes the preselected single day of the calendar.
                            selectedDays.setFirst(calendarDay);
                            dataModel.tags = itemList;
                            dataModel.selectedDays = selectedDays;

                            // Called directly before setParameters so the time and ticket-type
                            // tags for the preselected day are built without a tap.
                            datePickerController.onDaySelected(calendarDay);
                            dayPickerView.setParameters(dataModel, datePickerController);
                            //记住最后一个可订日期，上限控制，使用
                            if (ticketItems != null && !ticketItems.isEmpty()) {
                                // Taken from the final list entry, not from the earliest-date
                                // search above.
                                lastTicketDate = ticketItems.get(ticketItems.size() - 1).start;
                            }
                        }
                    }
                });
    }

    /**
     * Lays out monthNum months starting at the present year and month, and allows exactly one
     * selected day.
     */
    private void setupCalendar(int monthNum) {
        dataModel = new DayPickerView.DataModel();
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);

        dataModel.yearStart = c.get(Calendar.YEAR);
        dataModel.monthStart = month;
        dataModel.monthCount = monthNum;
        dataModel.leastDaysNum = 1;
        dataModel.mostDaysNum = 1;
        dayPickerView.setMonth2YearListener(this);
        datePickerController = new DatePickerController() {

            @Override
            public void onDaySelected(SimpleMonthAdapter.CalendarDay day) {
                // The selected day is formatted with DateUtils.formatDate and matched by string
                // equality against each item's start, so both must use the same text format; every
                // matching item is one time slot of that day.
                String date = DateUtils.formatDate(day.getDate());

                //选择时间
                if (ticketItems != null && ticketItems.size() > 0) {
                    List<V1ProductTickets.Data.Item> selectedTimes = new ArrayList<>();
                    for (int i = 0; i < ticketItems.size(); i++) {
                        if (date.equals(ticketItems.get(i).start)) {
                            selectedTimes.add(ticketItems.get(i));
                        }
                    }
                    //设置时间
                    setupTimeTags(selectedTimes);

                    // Runs after each day's tags are rebuilt, passing the scroll view and the
                    // bottom views to UiTools.adjustBottomBar.
                    updateOrderLayout();
                }
            }

            @Override
            public void onDaysSelected(List<SimpleMonthAdapter.CalendarDay> days) {

            }

            @Override
            public void onSelectFailed(FailEven failEven) {

            }

        };
    }

    /**
     * With no slots, nothing changes, so earlier tags and the earlier selection remain. A single
     * slot without showText skips the time tags and goes straight to its ticket types.
     */
    private void setupTimeTags(List<V1ProductTickets.Data.Item> selectedTimes) {
        if (selectedTimes == null || selectedTimes.isEmpty()) {

        } else if (selectedTimes.size() == 1 && TextUtils.isEmpty(selectedTimes.get(0).showText)) {
            selectedTimeItem = selectedTimes.get(0);
            setupTicketTypeTags(selectedTimeItem.tickets);
        } else {
            //显示时间
            final List<V1ProductTickets.Data.Item> selecteTime = selectedTimes;
            // Each time tag shows the slot's showText, with null shown as empty.
            tflTime.setAdapter(new TagAdapter<V1ProductTickets.Data.Item>(selectedTimes) {
                @Override
                public View getView(FlowLayout parent, int position, V1ProductTickets.Data.Item s) {
                    final View inflate = LayoutInflater.from(CalendarSqlActivity.this).inflate(R.layout.item_tag_buy_ticket1,
                            tflTime, false);

                    final String showText = selecteTime.get(position).showText;

                    TextView tvPerLost = (TextView) inflate.findViewById(R.id.tvPerLost);
                    tvPerLost.setText(CommonUtils.nullToEmpty(showText));
                    return inflate;
                }
            });
            TagFlowLayout.OnTagClickListener onTagClickListener = new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    Logger.d(TAG, "TFLtime position " + position + ",check status " + view.isSelected());
                    // Rebuilds the ticket-type tags before recording the slot; both steps run
                    // inside the same click, so btnTvBuyNow sees a matching slot and ticket.
                    setupTicketTypeTags(selecteTime.get(position).tickets);
                    selectedTimeItem = selecteTime.get(position);//保存选中的时间
                    return true;
                }
            };
            tflTime.setOnTagClickListener(onTagClickListener);
            //默认选中第一个时间段
            tflTime.selectTag((com.base.view.tag.TagView) tflTime.getChildAt(0), 0);
            // Firing the listener by hand makes the first slot's ticket types appear as if it had
            // been tapped.
            onTagClickListener.onTagClick((com.base.view.tag.TagView) tflTime.getChildAt(0), 0, tflTime);
        }
    }


    /**
     * Builds the tags from ticketTypeIds, not from ticketsList, so tag positions line up with
     * ticketTypeIds; ticketsList only decides which tags are usable and which ticket a click
     * picks.
     */
    private void setupTicketTypeTags(final List<V1ProductTickets.Data.Item.Ticket> ticketsList) {
        if (ticketsList == null || ticketsList.isEmpty()) {

        } else {
            tflType.setAdapter(new TagAdapter<String>(ticketTypeIds) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    final View inflate = LayoutInflater.from(CalendarSqlActivity.this).inflate(R.layout.item_tag_buy_ticket1, tflType, false);
                    TextView tvPerLost = (TextView) inflate.findViewById(R.id.tvPerLost);
                    // The label comes from ticketMap, because the id may belong to a ticket from a
                    // different date.
                    final V1ProductTickets.Data.Item.Ticket ticket = ticketMap.get(ticketTypeIds.get(position));
                    tvPerLost.setText(ticket.ticketName);
                    return inflate;
                }
            });

            // Every ticket type from all dates gets a tag, not only this slot's types. Each tag
            // starts disabled with its sold-out label showing, and is enabled only if this slot
            // has that ticket id with stock other than zero (-1 is unlimited). This reads the
            // children right after setAdapter, so the adapter must have built them by now.
            int count = tflType.getChildCount();
            //加载完成，控制可点击状态
            for (int i = 0; i < count; i++) {
                final View childAt = tflType.getChildAt(i);
                childAt.setEnabled(false);
                TextView tvPerLost = (TextView) childAt.findViewById(R.id.tvPerLost);
                tvPerLost.setEnabled(false);
                final TextView tvTicketSoldOut = (TextView) childAt.findViewById(R.id.tv_ticket_out);

                //判断库存
                for (int j = 0; j < ticketsList.size(); j++) {
                    if (ticketTypeIds.get(i).equals(ticketsList.get(j).ticketId)) {
                        if (ticketsList.get(j).stock != 0) {
                            childAt.setEnabled(true);
                            tvPerLost.setEnabled(true);
                            tvTicketSoldOut.setVisibility(View.GONE);
                        }
                    }
                }
            }
            TagFlowLayout.OnTagClickListener onTagClickListener = new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    Logger.d(TAG, "TflTicketType position " + position);

                    //可点击，执行选中操作
                    String itemKey = ticketTypeIds.get(position);
                    for (int i = 0; i < ticketsList.size(); i++) {
                        if (itemKey.equals(ticketsList.get(i).ticketId)) {
                            // Choosing a type starts the count again at one and takes its stock as
                            // the upper limit.
                            ticketNum = 1;
                            selectedTicket = ticketsList.get(i);
                            maxTicketNum = ticketsList.get(i).stock;
                            // The add buttons are switched on only when more than one ticket is in
                            // stock; otherwise they keep their current state.
                            if (maxTicketNum > 1) {
                                if (!ivAdd.isEnabled()) {
                                    ivAdd.setEnabled(true);
                                }
                                if (!ivAdd2.isEnabled()) {
                                    ivAdd2.setEnabled(true);
                                }
                            }
                            refreshTicketNumAndPrice();
                            break;
                        }
                    }
                    return true;
                }
            };
            tflType.setOnTagClickListener(onTagClickListener);
            // The first enabled tag becomes the default. If none is enabled, no ticket is
            // selected.
            int maxPosCount = -1;
            int count2 = tflType.getChildCount();
            for (int i2 = 0; i2 < count2; i2++) {
                if (((TagView) tflType.getChildAt(i2)).isEnabled()) {
                    maxPosCount = i2;
                    break;
                }
            }

            Logger.d(TAG, "有效票种为..." + maxPosCount);
            // Clearing selectedTicket makes the buy, add and subtract handlers stop with a prompt
            // until a usable type is chosen.
            if (maxPosCount < 0) {
                selectedTicket = null;
                return;
            }
            tflType.selectTag((com.base.view.tag.TagView) tflType.getChildAt(maxPosCount), maxPosCount);
            // Firing the listener by hand sets selectedTicket, ticketNum and the price for the
            // default tag.
            onTagClickListener.onTagClick((com.base.view.tag.TagView) tflType.getChildAt(maxPosCount), maxPosCount, tflType);
        }
    }

    /**
     * Requires selectedTicket to be set; every caller either checks it first or has just set it.
     */
    private void refreshTicketNumAndPrice() {
        etTicketNum.setText("" + ticketNum);
        etTicketNum2.setText("" + ticketNum);
        tvMaxWarn.setText(String.format(getString(R.string.num_max), "" + maxTicketNum));
        // Exact decimal product of the price string and the count, e.g. "12.50" times 3 gives
        // "37.50" before StringUtils.trimTrailingZeros processes it.
        totalPrice = "" + new BigDecimal(selectedTicket.showPrice).multiply(new
                BigDecimal(ticketNum)).toString();
        totalPrice = StringUtils.trimTrailingZeros(totalPrice);
        tvPayNeed.setText(totalPrice);
        tvPayTicketNum.setText(String.format(getString(R.string.pay_ticket_num), "" + ticketNum));
    }

    /*
    * 获取所有票种
    * */
    private void collectTicketTypes(List<V1ProductTickets.Data.Item> list) {
        // Walks every ticket of every item: ticketMap keeps the last ticket seen for each id, and
        // ticketList keeps all of them for sorting.
        ticketMap = new HashMap<>();
        List<V1ProductTickets.Data.Item.Ticket> ticketList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            final List<V1ProductTickets.Data.Item.Ticket> tickets = list.get(i).tickets;
            if (tickets != null && tickets.size() > 0) {
                for (int ii = 0; ii < tickets.size(); ii++) {
                    ticketMap.put(tickets.get(ii).ticketId, tickets.get(ii));
                    ticketList.add(tickets.get(ii));
                }
            }
        }
        // Sorted with Ticket's own natural ordering, which sets the tag order.
        Collections.sort(ticketList);
        for (int j = 0; j < ticketList.size(); j++) {
            ticketTypeIds.add(ticketList.get(j).ticketId);
        }

        // Keeps only the first occurrence of each id in sorted order, e.g. A, B, A, C becomes A,
        // B, C.
        Set set = new HashSet();
        List<String> result = new ArrayList<>();
        for (String str : ticketTypeIds) {
            if (set.add(str)) {
                result.add(str);
            }
        }
        // The list is rebuilt in place, so the same list object stays bound to any adapter that
        // already uses it.
        ticketTypeIds.clear();
        ticketTypeIds.addAll(result);

    }

    /**
     * 共体布局
     */
    private void updateOrderLayout() {
        // UiTools.adjustBottomBar gets the scroll view, the calendar, the order row and the other
        // bottom views.
        UiTools.adjustBottomBar(this, sc_view, ll_order_item, ll_sql_calendar, rl_order_num, rl_test, v_order_num);

    }


}
