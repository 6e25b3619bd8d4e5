/*
 * Hotel product detail page. It shows a horizontal strip of bookable dates, a list of packages
 * that have rooms, and HTML notes, and it opens the pre-order screen for a chosen room. Product
 * data may arrive before or after the views exist, so showDetailImages stores it and renders only
 * once the view is ready. Choosing a date in the strip or in SimpleCalendarActivity reloads the
 * packages for that date, while the all-dates entry restores the product's own package list;
 * setupBanner is the one place that list is filtered and passed to the adapter. onDestroy removes
 * the "hotel_select_date" bus subscription and destroys the web views.
 */
package com.bj.lexueying.alliance.ui.model.hotel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.listing.HotelPackageAdapter;

import app.adapter.hotel.DateAdapter;

import app.event.EventMessage;
import app.event.RxBus;

import logging.Logger;

import butterknife.BindView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.GoodsItem;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.bean.response.V1ProductPackageRoom;
import com.bj.lexueying.alliance.bean.response.V1ProductPackages;
import com.bj.lexueying.alliance.ui.model.calendar.CalendarPreOrderActivity;
import com.bj.lexueying.alliance.ui.model.calendar.SimpleCalendarActivity;
import com.bj.lexueying.alliance.ui.model.sql.BaseProductFragment;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.DateUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.UiTools;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.view.MyRecycleListView;
import com.henry.calendarview.order.SimpleMonthAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

import rx.Observable;

public class HotelProductFragment extends BaseProductFragment
        implements HotelPackageAdapter.HotelListener {
    @BindView(R.id.xrvHotelPackage)
    MyRecycleListView xrvHotelPackage;

    @BindView(R.id.tv_hotel_calendar_hint)
    TextView tv_hotel_calendar_hint;

    @BindView(R.id.rl_hotel_date)
    RecyclerView rl_hotel_date;

    @BindView(R.id.wvBuyKnow)
    WebView wvBuyKnow;
    @BindView(R.id.wvConsumeTip)
    WebView wvConsumeTip;
    @BindView(R.id.wvPersonInfo)
    WebView wvPersonInfo;
    @BindView(R.id.llBuyKnow)
    LinearLayout llBuyKnow;
    @BindView(R.id.llConsumeTip)
    LinearLayout llConsumeTip;
    @BindView(R.id.llPersonInfo)
    LinearLayout llPersonInfo;
    @BindView(R.id.rlHotelCalendar)
    RelativeLayout rlHotelCalendar;
    @BindView(R.id.v_hotel_calendar)
    View v_hotel_calendar;

    /**
     * packageList is the single list instance the adapter holds. setupBanner clears and refills it
     * rather than replacing it, so notifyDataSetChanged shows the new content.
     */
    private HotelPackageAdapter packageAdapter;
    private List<V1ProductHotel.Data.Package> packageList;

    private DateAdapter dateAdapter;

    /**
     * Y position of the calendar block, read in loadRecommendProducts.
     */
    private int calendarTop;

    /**
     * productId2 comes from the loaded product data (set in fillTips) and feeds the calendar and
     * package requests, while the inherited productId from the arguments feeds the room/date
     * request.
     */
    private String productId2, dateFormat = "yyyy-MM-dd";

    /**
     * The day chosen in the date strip or the calendar. Null stands for the all-dates entry and
     * formats to "".
     */
    private SimpleMonthAdapter.CalendarDay selectedDay;

    private static final String TAG = HotelProductFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotel_product;
    }

    @Override
    protected void initViews() {
        // Arguments are optional; without them productId keeps its current value and no goods item
        // is applied.
        GoodsItem goodsData = null;
        if (getArguments() != null) {
            goodsData = (GoodsItem) getArguments().getSerializable("good_data");
            productId = getArguments().getString("goods_id");
        }
        Logger.info(TAG, "数据=执行init");
        // initDateList reads productId, so it has to run after the arguments are read.
        initDateList();
        initPackageList();
        tv_hotel_calendar_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadComments();
            }
        });
        // Renders data that showDetailImages stored before the views were bound.
        if (productData != null) {//数据不为空时,表示已赋值,可以直接展示
            Logger.info(TAG, "数据=setData方法执行，数据不为空");
            showDetailImages(productData);
        }
        if (goodsData != null) {
            onGoodsItemSelected(goodsData);
        }

        // The observable is kept so onDestroy can remove this exact subscription.
        selectDateSubscription = RxBus.getInstance().observe("hotel_select_date");
        RxBus.getInstance().subscribe(selectDateSubscription, new Action1<Object>() {
            @Override
            public void call(Object o) {
                Logger.debug(TAG, "监听------酒店选择日期");
                if (isActivityGone(activity)) {
                    return;
                }

                // Only EventMessage payloads that carry an intent are used. Missing extras reach
                // openPreOrder as null, and a missing scheId arrives as 0.
                if (o != null && o instanceof EventMessage) {
                    EventMessage eventMessage = (EventMessage) o;
                    Intent msg = eventMessage.getIntent();
                    if (msg != null) {
                        String packageId = msg.getStringExtra("package_id");
                        String roomId = msg.getStringExtra("room_id");
                        int scheduleId = msg.getIntExtra("scheId", 0);
                        String date = msg.getStringExtra("select_date");
                        openPreOrder(packageId, roomId, scheduleId, date);
                    }
                }

            }
        });
    }

    /**
     * Always stores the data first. If the scroll view is not bound yet or the fragment is not
     * attached, it returns, and initViews renders the data later.
     */
    public void showDetailImages(V1ProductHotel.Data productData) {
        this.productData = productData;
        Logger.info(TAG, "数据=数据查询完毕");

        if (ssvYczl2parkProduct == null || !isAdded()) {
            Logger.info(TAG, "数据=界面还没有渲染完毕");
            return;
        }

        if (productData != null) {
            // fillTips runs before setupBanner and sets productId2, which later date and package
            // requests use.
            bindGoodsInfoHead(productData);

            fillTips(productData);
            setupBanner(productData.packageList);
        }
    }

    /**
     * Adapter callback; passes a null date, so the pre-order screen gets no preselected date.
     */
    @Override
    public void onRoomSelected(String packageId, String roomId, int scheduleId) {
        openPreOrder(packageId, roomId, scheduleId, null);
    }

    /**
     * Uses the same extra keys that the "hotel_select_date" event carries, plus the full product
     * data under "data".
     */
    public void openPreOrder(String packageId, String roomId, int scheduleId, String date) {
        Intent intent2;
        intent2 = new Intent(getActivity(), CalendarPreOrderActivity.class);
        intent2.putExtra("data", productData);
        intent2.putExtra("package_id", packageId);
        intent2.putExtra("scheId", scheduleId);
        intent2.putExtra("room_id", roomId);
        intent2.putExtra("select_date", date);
        startActivity(intent2);
    }

    @Override
    public String getCheckinDate() {
        // Returns "" when no day is selected.
        return formatDate(selectedDay);
    }

    private void fillTips(V1ProductHotel.Data productData) {
        this.productId2 = productData.productId;
        // TextUtils.isEmpty treats null like an empty string, so each section is hidden when its
        // HTML is missing.
        if (TextUtils.isEmpty(productData.tips)) {
            llBuyKnow.setVisibility(View.GONE);
        } else {
            llBuyKnow.setVisibility(View.VISIBLE);
            UiTools.loadHtmlContent(activity, wvBuyKnow, productData.tips);
        }
        if (TextUtils.isEmpty(productData.notice)) {
            llConsumeTip.setVisibility(View.GONE);
        } else {
            llConsumeTip.setVisibility(View.VISIBLE);
            UiTools.loadHtmlContent(activity, wvConsumeTip, productData.notice);
        }
    }

    /**
     * The first argument is stored under "good_data" and the second under "goods_id"; initViews
     * reads them back as goodsData and productId.
     */
    public static HotelProductFragment newInstance(GoodsItem productId, String roomId) {
        Bundle args = new Bundle();
        args.putSerializable("good_data", productId);
        args.putString("goods_id", roomId);

        HotelProductFragment fragment = new HotelProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initPackageList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        xrvHotelPackage.setLayoutManager(layoutManager);
        // With nested scrolling off, the package list moves with the outer scroll view instead of
        // scrolling on its own.
        xrvHotelPackage.setNestedScrollingEnabled(false);
    }

    private void setupBanner(List<V1ProductHotel.Data.Package> list) {
        // Packages without any room are not shown
        if (list != null && list.size() > 0) {
            // Removal goes through the iterator, which avoids ConcurrentModificationException. It
            // changes the passed list itself, so productData.packageList is pruned when that list
            // is passed. For example, 3 packages where one has an empty roomList leave 2.
            Iterator<V1ProductHotel.Data.Package> iterator = list.iterator();
            while (iterator.hasNext()) {
                V1ProductHotel.Data.Package pack = iterator.next();
                if (pack.roomList == null || pack.roomList.size() == 0) {
                    iterator.remove();
                }
            }
        }
        if (packageList == null) {
            packageList = new ArrayList<>();
        } else {
            packageList.clear();
        }
        if (list != null) {
            packageList.addAll(list);
        }

        // The adapter is created once from productData's fields, so the first call needs
        // productData to be set. Later calls only notify, and the product fields given at creation
        // stay as they were.
        if (packageAdapter == null) {
            packageAdapter = new HotelPackageAdapter(getActivity(),
                    R.layout.item_hotel_package, packageList,
                    productData.productId, productData.productName,
                    productData.orderCloseTime, productData,productData.subTitle);
            packageAdapter.setListener(this);
            xrvHotelPackage.setAdapter(packageAdapter);
        } else {
            packageAdapter.notifyDataSetChanged();
        }
    }

    private void dialTel() {
        if (productData != null) {
            String tel = productData.tel;
            if (!TextUtils.isEmpty(tel)) {
                Intent phoneIntent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:" + tel));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent); // 启动
            }
        }
    }

    public void loadComments() {

        // Opens the calendar with the current day and productId2 under request code 5000, which
        // onActivityResult matches.
        Intent intent = new Intent(getActivity(), SimpleCalendarActivity.class);
        intent.putExtra("selected_date", selectedDay);
        intent.putExtra("productId", productId2);
        startActivityForResult(intent, 5000);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data for request 5000 is applied, whatever its result code.
        if (requestCode == 5000 && data != null) {
            selectedDay = (SimpleMonthAdapter.CalendarDay) data.getSerializableExtra("selected_date");
            String date = formatDate(selectedDay);
            if (dateAdapter != null) {
                int position = dateAdapter.selectByDate(date);
                Logger.debug(TAG, "当前选中的位置=" + position);
                // Scrolls to the item one position before the selected date.
                rl_hotel_date.smoothScrollToPosition(position - 1);
            }
            // The formatted date is used for the request, so a null day requests packages with "".
            loadPackages(date);
        }
    }

    private String formatDate(SimpleMonthAdapter.CalendarDay date) {
        if (date != null) {
            // The pattern gives a four-digit year, then zero-padded month and day joined by
            // hyphens.
            SimpleDateFormat dateFormat = new SimpleDateFormat(this.dateFormat);
            return dateFormat.format(date.getDate());
        } else {
            return "";
        }
    }

    private void loadPackages(String date) {

        // The progress dialog is hidden in both callbacks, except when the activity is already
        // gone.
        showProgressDialogWithCancel(true);

        // A response with no data clears the package list through setupBanner(null).
        ApiClient2.getProductPackages("v1", productId2, date)
                .subscribe(new BaseHttpResultSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handlePackages((V1ProductPackages) o);
                    }

                    @Override
                    public void onFailure(String code, String msg, Throwable t) {
                        if (isActivityGone(activity)) {
                            return;
                        }
                        ToastUtils.showShortToast(msg);
                        hideProgressDialog(true);
                    }

                    public void handlePackages(V1ProductPackages productPackages) {
                        if (isActivityGone(activity)) return;
                        hideProgressDialog(true);
                        Logger.debug(TAG, "getV1ProductPackages onNext");
                        if (productPackages.data != null) {
                            setupBanner(productPackages.data.list);
                        } else {
                            setupBanner((List<V1ProductHotel.Data.Package>) null);
                        }
                    }
                });
    }

    private Observable<String> selectDateSubscription;

    @Override
    public void onDestroy() {
        // The bus subscription is removed first, then each bound web view is destroyed, before the
        // base class cleans up.
        RxBus.getInstance().removeSubscription("hotel_select_date", selectDateSubscription);
        if (wvBuyKnow != null) {
            CommonUtils.destroyWebView(wvBuyKnow);
        }
        if (wvConsumeTip != null) {
            CommonUtils.destroyWebView(wvConsumeTip);
        }
        if (wvPersonInfo != null) {
            CommonUtils.destroyWebView(wvPersonInfo);
        }
        super.onDestroy();
    }

    public void loadRecommendProducts() {
        // Does nothing before the calendar view is bound.
        if (rlHotelCalendar == null) {
            return;
        }

        calendarTop = rlHotelCalendar.getTop();
        Logger.info(TAG, "出行日期y轴位置=" + calendarTop);

        int tabTop = tabHost != null ? tabHost.getCurrentPage() : 0;
        // Scrolls so the calendar top lands at the offset taken from tabHost; for example,
        // calendarTop 800 with getCurrentPage() 1 scrolls to y 799, and with no tabHost to y 800.
        ssvYczl2parkProduct.smoothScrollTo(0, calendarTop - tabTop);
    }

    private void initDateList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rl_hotel_date.setLayoutManager(layoutManager);
        // The date strip is built only from the first non-empty response; an empty or missing list
        // leaves the strip without an adapter.
        ApiClient2.getProductRooms("v1", productId)
                .subscribe(new BaseHttpResultSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleRooms((V1ProductPackageRoom) o);
                    }

                    public void handleRooms(V1ProductPackageRoom productRooms) {
                        if (isActivityGone(activity)) {
                            return;
                        }
                        if (productRooms.data != null) {
                            List<V1ProductPackageRoom.Data.Item> list = productRooms.data.list;
                            if (list == null || list.size() <= 0) {
                                return;
                            }
                            if (dateAdapter == null) {
                                //全部日期
                                V1ProductPackageRoom.Data.Item dateItem = new V1ProductPackageRoom.Data.Item();
                                dateItem.isDef = true;
                                dateItem.isSelect = true;
                                list.add(0, dateItem);

                                dateAdapter = new DateAdapter(activity, list);
                                rl_hotel_date.setAdapter(dateAdapter);
                                dateAdapter.setListener(new DateAdapter.ItemSelectListener() {
                                    @Override
                                    public void onItemSelected(V1ProductPackageRoom.Data.Item item) {
                                        // A dated item reloads the packages for that date. The
                                        // default item clears selectedDay and restores
                                        // productData's package list without making a request.
                                        if (!TextUtils.isEmpty(item.date)) {
                                            Calendar startTime = DateUtils.parseCalendar(item.date);
                                            selectedDay = new SimpleMonthAdapter.CalendarDay(startTime, " ");
                                            loadPackages(item.date);
                                        } else {
                                            selectedDay = null;
                                            if (productData != null)
                                                setupBanner(productData.packageList);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }
}
