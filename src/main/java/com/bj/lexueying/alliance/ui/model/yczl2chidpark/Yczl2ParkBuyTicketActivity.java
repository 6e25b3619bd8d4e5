/*
 * Lets the user pick a time slot, a ticket type and a quantity for a product passed in the
 * launching Intent, then hands the choice to the order-confirmation screen. initData reads the
 * product and fetches its tickets. On success, buildTypeIds collects the distinct type ids, and
 * then setupTimeTags draws the slot tags and selects the first slot. Selecting a slot rebuilds the
 * type tags for that slot through setupTypeTags, which selects the first enabled type; selecting a
 * type resets the count to 1 and takes the maximum from that ticket's stock. The add and subtract
 * buttons keep ticketCount between minTicketNum and maxTicketNum, and refreshTicketViews
 * recomputes the total after each change, while an "f_order" event on RxBus closes the screen.
 */
package com.bj.lexueying.alliance.ui.model.yczl2chidpark;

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
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.DecimalUtils;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.UiTools;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;

import rx.functions.Action1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public class Yczl2ParkBuyTicketActivity extends AppBaseActivity {

    private final static String TAG = Yczl2ParkBuyTicketActivity.class.getSimpleName();
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.tflTime)
    TagFlowLayout tflTime;
    @BindView(R.id.tflType)
    TagFlowLayout tflType;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.ivSubtract)
    ImageView ivSubtract;
    @BindView(R.id.etTicketNum)
    TextView etTicketNum;
    @BindView(R.id.ivAdd2)
    ImageView ivAdd2;
    @BindView(R.id.ivSubtract2)
    ImageView ivSubtract2;
    @BindView(R.id.etTicketNum2)
    TextView etTicketNum2;
    @BindView(R.id.tvMaxWarn)
    TextView tvMaxWarn;
    @BindView(R.id.llSeatImg)
    LinearLayout llSeatImg;
    @BindView(R.id.tvPayNeed)
    TextView tvPayNeed;
    @BindView(R.id.tvPayTicketNum)
    TextView tvPayTicketNum;
    @BindView(R.id.rlTopCommonTitle)
    RelativeLayout rlTopCommonTitle;
    @BindView(R.id.rl_test)
    RelativeLayout rl_test;
    @BindView(R.id.rl_order_num)
    RelativeLayout rl_order_num;
    @BindView(R.id.v_order_num)
    View v_order_num;
    @BindView(R.id.sc_view)
    ScrollView sc_view;
    @BindView(R.id.ll_order_buy)
    LinearLayout ll_order_buy;
    @BindView(R.id.ll_order_item)
    LinearLayout ll_order_item;

    /**
     * Lower bound for ticketCount; decreaseTicket refuses to go below it.
     */
    private int minTicketNum = 1;
    /**
     * Upper bound, copied from the selected ticket's stock whenever a type is chosen; releaseOnce
     * stops at it.
     */
    private int maxTicketNum = 1;
    /**
     * Quantity shown in both count views; reset to 1 on every type selection.
     */
    private int ticketCount = 1;
    /**
     * Result of showPrice times ticketCount from the last refreshTicketViews call, passed
     * unchanged to the confirmation screen.
     */
    private String totalPrice;
    private V1ProductHotel.Data productData;
    /**
     * Ticket of the chosen type in the chosen slot; null until a type with stock is selected, and
     * every quantity and buy action checks it first.
     */
    private V1ProductTickets.Data.Item.Ticket selectedTicket;
    /**
     * Slot whose tickets feed the type tags. It is set in the same click handler that sets
     * selectedTicket, so it is non-null whenever selectedTicket is.
     */
    private V1ProductTickets.Data.Item selectedItem;
    private String seatImageUrl;
    /**
     * Kept so onDestroy can remove this exact subscription from RxBus.
     */
    private Observable<String> orderSubscription;

    /**
     * Time slots from the last successful response, indexed by the slot tags' positions.
     */
    private List<V1ProductTickets.Data.Item> ticketItems;
    /**
     * Distinct ticket ids across all slots in sorted order; there is one type tag per entry, and
     * tag position i stands for entry i.
     */
    private List<String> ticketTypeIds;
    /**
     * Ticket for each id across all slots, used only for the type tag labels; when two slots share
     * an id, the later slot's ticket wins.
     */
    private Map<String, V1ProductTickets.Data.Item.Ticket> ticketMap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yczl2park_buy_ticket;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvCommonTitle.setText(getString(R.string.buy_ticket));
    }

    @Override
    protected void initData() {
        super.initData();

        ticketTypeIds = new ArrayList<>();

        Intent intent = getIntent();
        if (intent != null) {
            // Only a V1ProductHotel.Data extra starts the flow; any other value leaves the screen
            // open with no tickets loaded.
            Serializable dataObj = intent.getSerializableExtra("data");
            if (dataObj != null && dataObj instanceof V1ProductHotel.Data) {
                productData = (V1ProductHotel.Data) dataObj;
                seatImageUrl = productData.seatsImage;
                String productId = productData.productId;
                if (!TextUtils.isEmpty(productId)) {
                    // The quantity starts at 1, so subtracting stays disabled until add is tapped.
                    ivSubtract.setEnabled(false);
                    ivSubtract2.setEnabled(false);

                    bindTicketNumWatchers();

                    loadTickets(productId);
                }

                // The seat-map entry is shown only when the product has an image URL for
                // btnLlSeatImg to open.
                if (TextUtils.isEmpty(seatImageUrl)) {
                    llSeatImg.setVisibility(View.GONE);
                } else {
                    llSeatImg.setVisibility(View.VISIBLE);
                }
            }
        } else {
            finish();
        }

        // close this page once an order has been placed
        orderSubscription = RxBus.getInstance().observe("f_order");
        RxBus.getInstance().subscribe(orderSubscription, new Action1<Object>() {
            @Override
            public void call(Object str) {
                // The event can arrive while the screen is already closing, so a second finish is
                // skipped.
                if (isFinishing()) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters the "f_order" handler that initData registered, using the stored observable.
        RxBus.getInstance().removeSubscription("f_order", orderSubscription);
        super.onDestroy();
    }

    private void setupTimeTags() {
        // Each slot tag shows the slot's showText; the adapter and the click positions both index
        // ticketItems.
        tflTime.setAdapter(new TagAdapter<V1ProductTickets.Data.Item>(ticketItems) {
            @Override
            public View getView(FlowLayout parent, int position, V1ProductTickets.Data.Item s) {
                View tv = LayoutInflater.from(Yczl2ParkBuyTicketActivity.this).inflate(R.layout.item_tag_buy_ticket1, tflTime, false);
                TextView tvPerLost = tv.findViewById(R.id.tvPerLost);
                tvPerLost.setText(ticketItems.get(position).showText);
                return tv;
            }
        });
        TagFlowLayout.OnTagClickListener tagListener = new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Logger.d(TAG, "TFLtime position " + position + ",check status " + view.isSelected());

                // setupTypeTags and refreshTicketViews never read selectedItem, so assigning it
                // after rebuilding the type tags gives the same result.
                setupTypeTags(ticketItems.get(position).tickets);
                selectedItem = ticketItems.get(position);
                updateOrderLayout();
                return true;
            }
        };

        tflTime.setOnTagClickListener(tagListener);
        // preselect the first time slot and run its click handling
        tflTime.selectTag((TagView) tflTime.getChildAt(0), 0);
        tagListener.onTagClick((TagView) tflTime.getChildAt(0), 0, tflTime);
    }

    /**
     * Shows every ticket type from all slots. A type is enabled only if this slot has a ticket
     * with that id and stock other than 0 (-1 is unlimited). All other types stay disabled and
     * keep their out-of-stock label.
     */
    private void setupTypeTags(final List<V1ProductTickets.Data.Item.Ticket> subItems) {
        tflType.setAdapter(new TagAdapter<String>(ticketTypeIds) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View tv = LayoutInflater.from(Yczl2ParkBuyTicketActivity.this).inflate(R.layout.item_tag_buy_ticket1, tflType, false);
                TextView tvPerLost = tv.findViewById(R.id.tvPerLost);
                // This lookup finds a ticket for each id, since buildTypeIds put every id in
                // ticketTypeIds into ticketMap as well.
                tvPerLost.setText(ticketMap.get(s).ticketName);
                return tv;
            }
        });

        //设置无票状态
        int i;

        // Child i stands for ticketTypeIds.get(i). Example: ids [a, b, c] where this slot has a
        // with stock 5 and b with stock 0; a is enabled and its out-of-stock label hidden, while b
        // and c stay disabled.
        int count = tflType.getChildCount();
        for (i = 0; i < count; i++) {
            View view = tflType.getChildAt(i);
            view.setEnabled(false);
            TextView ivPerLost = view.findViewById(R.id.tvPerLost);
            ivPerLost.setEnabled(false);
            TextView tv_ticket_out = view.findViewById(R.id.tv_ticket_out);

            for (int j = 0; j < subItems.size(); j++) {
                if (ticketTypeIds.get(i).equals(subItems.get(j).ticketId)) {
                    if (subItems.get(j).stock != 0) {
                        view.setEnabled(true);
                        ivPerLost.setEnabled(true);
                        tv_ticket_out.setVisibility(View.GONE);
                    }
                }
            }
        }

        TagFlowLayout.OnTagClickListener tagListener = new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Logger.d(TAG, "TflTicketType position " + position);
                // Looks for this slot's ticket with the tapped id; if the slot has no such ticket,
                // nothing changes.
                String ticketTypeId = ticketTypeIds.get(position);
                for (int i = 0; i < subItems.size(); i++) {
                    if (ticketTypeId.equals(subItems.get(i).ticketId)) {
                        // A new type always restarts at one ticket; the resulting text "1" trips
                        // ticketNumWatcher, which disables subtract.
                        ticketCount = 1;
                        selectedTicket = subItems.get(i);
                        maxTicketNum = subItems.get(i).stock;
                        // The add buttons are re-enabled only when more than one ticket can be
                        // bought. With a maximum of 1 they keep their earlier state, and
                        // releaseOnce disables them on the next tap.
                        if (maxTicketNum > 1) {
                            if (!ivAdd.isEnabled()) {
                                ivAdd.setEnabled(true);
                            }
                            if (!ivAdd2.isEnabled()) {
                                ivAdd2.setEnabled(true);
                            }
                        }
                        refreshTicketViews();
                        break;
                    }
                }
                return true;
            }
        };

        tflType.setOnTagClickListener(tagListener);
        int selIdx = -1;
        // Picks the first enabled type. If every type is sold out, selIdx stays -1 and no ticket
        // is selected.
        for (int i1 = 0, len = tflType.getChildCount(); i1 < len; i1++) {
            TagView tagView = (TagView) tflType.getChildAt(i1);
            if (tagView.isEnabled()) {
                selIdx = i1;
                break;
            }
        }

        Logger.d(TAG, "有效票种为..." + selIdx);
        if (selIdx < 0) {
            selectedTicket = null;
            return;
        }

        tflType.selectTag((TagView) tflType.getChildAt(selIdx), selIdx);
        // The direct call applies the count, maximum and price for this type just as a tap would.
        tagListener.onTagClick((TagView) tflType.getChildAt(selIdx), selIdx, tflType);
    }

    /**
     * Shared by both count views. Whenever either view reads "1", both subtract buttons are
     * disabled, which covers the reset on a type change and a decrement down to the minimum; other
     * values leave the buttons alone.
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
            if (s != null && s.toString().equals("1")) {
                ivSubtract.setEnabled(false);
                ivSubtract2.setEnabled(false);
            }
        }
    };

    /**
     * Needs a non-null selectedTicket. Redraws both count views, the maximum warning and the
     * total, so totalPrice always matches the count on screen when Buy is tapped.
     */
    private void refreshTicketViews() {
        etTicketNum.setText("" + ticketCount);
        etTicketNum2.setText("" + ticketCount);
        tvMaxWarn.setText(String.format(getString(R.string.num_max), "" + maxTicketNum));
        totalPrice = DecimalUtils.multiplyString(selectedTicket.showPrice, ticketCount);
        tvPayNeed.setText(StringUtils.trimTrailingZeros(String.valueOf(totalPrice)));
        tvPayTicketNum.setText(String.format(getString(R.string.pay_ticket_num), "" + ticketCount));
    }

    @OnClick({R.id.ivSubtract2})
    public void btnIvSubtract2(View view) {
        decreaseTicket();
    }

    /**
     * Lowers ticketCount by one, but not below minTicketNum. Both add buttons are enabled first,
     * because any decrease leaves room to add again. At the floor the count is unchanged and a
     * warning is shown. Example: count 2 becomes 1, the views read "1", and ticketNumWatcher
     * disables subtract.
     */
    private void decreaseTicket() {
        if (selectedTicket == null) {
            ToastUtils.show(this, "请选择");
            return;
        }
        if (!ivAdd.isEnabled()) {
            ivAdd.setEnabled(true);
        }
        if (!ivAdd2.isEnabled()) {
            ivAdd2.setEnabled(true);
        }
        if (ticketCount <= minTicketNum) {
            ivSubtract.setEnabled(false);
            ivSubtract2.setEnabled(false);
            ToastUtils.show(this, R.string.reduce_warn);
        } else {
            ticketCount = ticketCount - 1;
        }
        etTicketNum.setText("" + ticketCount);
        etTicketNum2.setText("" + ticketCount);
        refreshTicketViews();
    }

    @OnClick({R.id.ivSubtract})
    public void btnIvSubtract(View view) {
        decreaseTicket();
    }

    @OnClick({R.id.ivAdd2})
    public void btnIvAdd2(View view) {
        releaseOnce();
    }

    /**
     * Raises ticketCount by one up to maxTicketNum, enabling subtract first. The second check
     * disables add as soon as the maximum is reached: with a maximum of 3, the step from 2 to 3
     * greys out add at once. A tap at the maximum keeps the count and shows a warning.
     */
    public void releaseOnce() {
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
        if (ticketCount >= maxTicketNum) {
            ivAdd.setEnabled(false);
            ivAdd2.setEnabled(false);
            ToastUtils.show(this, R.string.add_warn);
        } else {
            ticketCount = ticketCount + 1;
        }
        if (ticketCount >= maxTicketNum) {
            ivAdd.setEnabled(false);
            ivAdd2.setEnabled(false);
        }
        etTicketNum.setText("" + ticketCount);
        etTicketNum2.setText("" + ticketCount);
        refreshTicketViews();
    }

    @OnClick({R.id.ivAdd})
    public void btnIvAdd(View view) {
        releaseOnce();
    }

    /**
     * Called once from initData before tickets load, so both views are watched before any count is
     * written.
     */
    private void bindTicketNumWatchers() {
        etTicketNum.addTextChangedListener(ticketNumWatcher);
        etTicketNum2.addTextChangedListener(ticketNumWatcher);
    }

    @OnClick(R.id.llSeatImg)
    public void btnLlSeatImg(View view) {
        if (!TextUtils.isEmpty(seatImageUrl)) {
            Intent intent = new Intent(this, SeatActivity.class);
            intent.putExtra("seat_image", seatImageUrl);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        this.finish();
    }

    @OnClick(R.id.tvBuyNow)
    public void btnTvBuyNow(View view) {
        // Once selectedTicket is set, selectedItem is set too, because both are assigned in the
        // same slot click.
        if (selectedTicket == null) {
            ToastUtils.show(this, "请选择");
            return;
        }
        Intent intent = new Intent(this, Yczl2ParkConfirmOrderActivity.class);
        intent.putExtra("data", productData);
        intent.putExtra("total_price", totalPrice);
        intent.putExtra("ticket_type_data", selectedTicket);
        // The slot's display text is passed, not the slot object.
        intent.putExtra("ticket_time", selectedItem.showText);
        intent.putExtra("ticket_number", ticketCount);
        startActivity(intent);
    }

    private void loadTickets(String productId) {
        showProgressDialog(true);
        // Requests the product's tickets with the stored token. The progress dialog shown above is
        // dismissed in both handleTickets and onFailure.
        ApiClient2.getProductTickets(AppDataStore.getInstance(this).getToken(), "v1", productId)
                .subscribe(new BaseHttpResultSubscriber(this) {
                    @Override
                    public void onNext(Object result) {
                        V1ProductTickets json = (V1ProductTickets) result;
                        handleTickets(json);
                    }

                    @Override
                    public void onFailure(String code, String msg, Throwable e) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissProgressDialog();

                        // This one error code shows a message through LoginHelper with the product
                        // id and closes the screen. Every other failure only shows a toast with
                        // the server message, or a generic error when the message is empty.
                        if ("0210031002".equals(code)) {
                            LoginHelper.showCommentEvent(msg, productData.productId);
                            finish();
                        } else {
                            ToastUtils.showShortToast(TextUtils.isEmpty(msg) ? getString(R.string.tv_error) : msg);
                        }
                    }

                    public void handleTickets(V1ProductTickets json) {
                        dismissProgressDialog();
                        // When data is present but the list is null or empty, nothing is drawn and
                        // no message is shown; when data is missing, the server message is shown.
                        if (json.data != null) {
                            ticketItems = json.data.list;
                            if (ticketItems != null && ticketItems.size() > 0) {
                                // The ids must be built first, because setupTimeTags immediately
                                // selects the first slot, which reads ticketTypeIds and ticketMap.
                                buildTypeIds(ticketItems);
                                setupTimeTags();
                            }
                        } else {
                            ToastUtils.showShortToast(json.message);
                        }
                    }
                });
    }

    /**
     * Gathers every ticket from every slot, sorts them by the ticket class's own ordering, and
     * keeps the first occurrence of each id. Example: slots [x, y] and [y, z] sort to x, y, y, z
     * and give ids [x, y, z]. It appends to ticketTypeIds, which initData created empty.
     */
    private void buildTypeIds(List<V1ProductTickets.Data.Item> items) {
        ticketMap = new HashMap<>();
        List<V1ProductTickets.Data.Item.Ticket> ticketsAll = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            List<V1ProductTickets.Data.Item.Ticket> tickets = items.get(i).tickets;
            if (tickets != null && tickets.size() > 0) {
                for (int j = 0; j < tickets.size(); j++) {
                    ticketMap.put(tickets.get(j).ticketId, tickets.get(j));
                    ticketsAll.add(tickets.get(j));
                }
            }
        }
        Collections.sort(ticketsAll);
        for (int i = 0; i < ticketsAll.size(); i++) {
            ticketTypeIds.add(ticketsAll.get(i).ticketId);
        }

        //去重
        Set<String> set = new HashSet<String>();
        // The set only detects repeats; targetList keeps the sorted order, which a HashSet alone
        // would lose.
        List<String> targetList = new ArrayList<String>();
        for (String item : ticketTypeIds) {
            if (set.add(item)) {
                targetList.add(item);
            }
        }
        ticketTypeIds.clear();
        ticketTypeIds.addAll(targetList);
    }

    private void updateOrderLayout() {
        // Runs after each slot change, once that slot's type tags exist, and passes the scroll
        // view and order bars to UiTools.adjustBottomBar.
        UiTools.adjustBottomBar(this, sc_view, ll_order_item, ll_order_buy, rl_order_num, rl_test, v_order_num);
    }

}
