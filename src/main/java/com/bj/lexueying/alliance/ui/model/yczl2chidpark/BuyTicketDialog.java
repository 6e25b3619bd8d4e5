/*
 * Shows a dialog that loads a product's tickets, lets the user pick a session and then a ticket
 * type, keeps a ticket count between a minimum and that type's stock, and sends the choice to an
 * order confirmation screen. newInstance puts the product in the arguments. onCreateDialog binds
 * the views and calls initData, which starts loadTickets. On success, loadTickets runs
 * indexTickets and then setupTimeTags, whose default selection flows into setupTicketTypes and
 * updateTicketViews. The click handlers share the chosen session, ticket, count, bounds and total
 * as fields, and an RxBus subscription on "f_order" closes the dialog until onDestroy removes it.
 */
package com.bj.lexueying.alliance.ui.model.yczl2chidpark;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.event.RxBus;

import logging.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.view.tag.FlowLayout;
import com.base.view.tag.TagAdapter;
import com.base.view.tag.TagFlowLayout;
import com.base.view.tag.TagView;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.bean.response.V1ProductTickets;
import com.bj.lexueying.alliance.ui.base.app.BaseDialogFragment;
import com.bj.lexueying.alliance.ui.model.common.LoginHelper;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.DecimalUtils;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.view.EmptyLayout;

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

public class BuyTicketDialog extends BaseDialogFragment {

    private static final String LOG_TAG = BuyTicketDialog.class.getSimpleName();
    protected View rootView;
    @BindView(R.id.elGoodsListContains)
    EmptyLayout elGoodsListContains;
    @BindView(R.id.ll_item)
    LinearLayout ll_item;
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
    @BindView(R.id.sc_view)
    ScrollView sc_view;
    @BindView(R.id.llSeatImg)
    LinearLayout llSeatImg;
    /**
     * Sessions from the ticket request, shown as time tags in list order; each carries its own
     * tickets list.
     */
    private List<V1ProductTickets.Data.Item> ticketItems;
    /**
     * Ticket chosen in the type tags for the current session; null until a type is picked, and
     * reset to null when a session has no enabled type, which makes add, subtract and buy stop
     * with a toast.
     */
    private V1ProductTickets.Data.Item.Ticket selectedTicket;
    /**
     * Tickets of every session keyed by ticketId; when two sessions share an id, the later
     * session's ticket replaces the earlier one, so only its ticketName labels the tag.
     */
    private Map<String, V1ProductTickets.Data.Item.Ticket> ticketById;
    /**
     * Distinct ticket ids across all sessions, in the sorted order of their tickets; every session
     * shows this same set of type tags and disables the ones it does not sell.
     */
    private List<String> ticketTypeIds;
    private int minTicketNum = 1;
    /**
     * Copied from the chosen ticket's stock on each type click; addTicketNum stops at it.
     */
    private int maxTicketNum = 1;
    private String seatImageUrl;
    /**
     * Reset to minTicketNum whenever a type is chosen.
     */
    private int ticketNum = 1;
    private Observable<String> orderSubject;
    private V1ProductHotel.Data hotelData;

    @BindView(R.id.tvPayNeed)
    TextView tvPayNeed;
    @BindView(R.id.tvPayTicketNum)
    TextView tvPayTicketNum;
    /**
     * Written only by updateTicketViews and passed unchanged to the confirm screen.
     */
    private String totalPrice;
    /**
     * Session whose time tag was last clicked; its showText goes to the confirm screen.
     */
    private V1ProductTickets.Data.Item selectedItem;

    /**
     * The product goes under the "data" argument, where initData reads it back; without arguments
     * the dialog dismisses itself.
     */
    public static BuyTicketDialog newInstance(V1ProductHotel.Data data) {
        BuyTicketDialog buyTicketDialog = new BuyTicketDialog();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        buyTicketDialog.setArguments(args);
        return buyTicketDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // activity must be set before initData, because the token lookup, the ticket request and
        // the tag inflation all use it.
        activity = getActivity();
        Logger.debug("ShowDialogUtils", "创建弹框");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.activity_yczl2park_buy_ticket, null);
        // Binding has to come before initData, which already disables the bound subtract buttons.
        ButterKnife.bind(this, rootView);
        initData();
        builder.setView(rootView);
        Dialog dialog = builder.create();
        dialog.getWindow().setWindowAnimations(R.style.PopAnimStyle);
        return dialog;
    }

    /**
     * Starts loading tickets only when productId is non-empty; with an empty productId no tags are
     * ever built and selectedTicket stays null. Hides the seat-map entry when the product has no
     * seatsImage.
     */
    private void initData() {
        ticketTypeIds = new ArrayList<>();
        if (getArguments() != null) {
            Serializable serializable = getArguments().getSerializable("data");
            if (serializable != null && serializable instanceof V1ProductHotel.Data) {
                hotelData = (V1ProductHotel.Data) serializable;
                seatImageUrl = hotelData.seatsImage;
                String productId = hotelData.productId;
                if (!TextUtils.isEmpty(productId)) {
                    // Subtract starts disabled because ticketNum starts at the minimum.
                    ivSubtract.setEnabled(false);
                    ivSubtract2.setEnabled(false);
                    bindNumberWatchers();
                    loadTickets(productId);
                }
                if (TextUtils.isEmpty(seatImageUrl)) {
                    llSeatImg.setVisibility(View.GONE);
                } else {
                    llSeatImg.setVisibility(View.VISIBLE);
                }
            }
        } else {
            dismiss();
        }
        // Any event posted on "f_order" closes this dialog, unless isActivityGone reports the host
        // is already gone.
        orderSubject = RxBus.getInstance().observe("f_order");
        RxBus.getInstance().subscribe(orderSubject, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (isActivityGone()) {
                    return;
                }
                dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the "f_order" subscription made in initData so events stop reaching a destroyed
        // fragment.
        RxBus.getInstance().removeSubscription("f_order", orderSubject);
    }

    /**
     * Labels each time tag with its session's showText, then selects the first tag and calls its
     * listener directly, so the first session's types are built without a tap. This relies on
     * handleTickets having checked that ticketItems is non-empty.
     */
    private void setupTimeTags() {
        tflTime.setAdapter(new TagAdapter<V1ProductTickets.Data.Item>(ticketItems) {
            @Override
            public View getView(FlowLayout parent, int position, V1ProductTickets.Data.Item item) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_tag_buy_ticket1, tflTime, false);
                TextView tvPerLost = (TextView) view.findViewById(R.id.tvPerLost);
                tvPerLost.setText(ticketItems.get(position).showText);
                return view;
            }
        });

        TagFlowLayout.OnTagClickListener tagClickListener = new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Logger.debug(LOG_TAG, "TFLtime position " + position + ",check status " + view.isSelected());
                // Rebuilding the type tags resets the type selection, count and total for the
                // newly chosen session.
                setupTicketTypes(ticketItems.get(position).tickets);
                selectedItem = ticketItems.get(position);
                adjustListHeight();
                return true;
            }
        };
        tflTime.setOnTagClickListener(tagClickListener);
        tflTime.selectTag((TagView) tflTime.getChildAt(0), 0);
        tagClickListener.onTagClick((TagView) tflTime.getChildAt(0), 0, tflTime);
    }

    /**
     * Rebuilds the type tags for one session: every id in ticketTypeIds gets a tag labelled from
     * ticketById, availability is set from this session's tickets, and the first enabled tag is
     * auto-selected through the same listener a tap uses.
     */
    private void setupTicketTypes(final List<V1ProductTickets.Data.Item.Ticket> tickets) {
        tflType.setAdapter(new TagAdapter<String>(ticketTypeIds) {
            @Override
            public View getView(FlowLayout parent, int position, String typeId) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_tag_buy_ticket1, tflType, false);
                TextView tvPerLost = (TextView) view.findViewById(R.id.tvPerLost);
                tvPerLost.setText(ticketById.get(typeId).ticketName);
                return view;
            }
        });
        int j = tflType.getChildCount();
        int indexEnable = 0;
        // A type is enabled, and its tv_ticket_out hidden, only when this session sells it with
        // stock != 0 (-1 is unlimited). All other types stay disabled.
        for (int i = 0; i < j; i++) {
            View tagItemView = tflType.getChildAt(i);
            tagItemView.setEnabled(false);
            TextView tvPerLost = (TextView) tagItemView.findViewById(R.id.tvPerLost);
            tvPerLost.setEnabled(false);
            TextView tv_ticket_out = (TextView) tagItemView.findViewById(R.id.tv_ticket_out);
            for (int m = 0; m < tickets.size(); m++) {
                // E.g. session tickets [A stock 5, B stock 0] with types A, B, C: only A is
                // enabled and has its sold-out marker hidden, while B and C stay disabled.
                if (ticketTypeIds.get(i).equals(tickets.get(m).ticketId) && tickets.get(m).stock != 0) {
                    tagItemView.setEnabled(true);
                    tvPerLost.setEnabled(true);
                    tv_ticket_out.setVisibility(View.GONE);
                }
            }
        }
        TagFlowLayout.OnTagClickListener ticketTypeClickListener = new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Logger.debug(LOG_TAG, "TflTicketType position " + position);
                // Searches only this session's tickets; if the session does not sell the tapped
                // type, no field changes.
                String typeId = ticketTypeIds.get(position);
                for (int i = 0; i < tickets.size(); i++) {
                    if (!typeId.equals(tickets.get(i).ticketId)) {
                        continue;
                    }
                    // Restarting at the minimum means updateTicketViews writes that value into
                    // both count views, where the watcher disables subtract.
                    ticketNum = minTicketNum;
                    selectedTicket = tickets.get(i);
                    maxTicketNum = tickets.get(i).stock;
                    // Add is re-enabled only when the stock leaves room above the minimum;
                    // otherwise it keeps the state the last add or subtract left.
                    if (maxTicketNum > minTicketNum) {
                        if (!ivAdd.isEnabled()) {
                            ivAdd.setEnabled(true);
                        }
                        if (!ivAdd2.isEnabled()) {
                            ivAdd2.setEnabled(true);
                        }
                    }
                    updateTicketViews();
                    break;
                }
                return true;
            }
        };
        tflType.setOnTagClickListener(ticketTypeClickListener);
        // The default is the first enabled type. If none is enabled, no type is selected.
        int idx = -1;
        for (int i = 0; i < j; i++) {
            if (((TagView) tflType.getChildAt(i)).isEnabled()) {
                idx = i;
                break;
            }
        }
        // With no enabled type, the count, total and buttons keep the previous session's values,
        // but the null selection makes add, subtract and buy refuse to act.
        if (idx < 0) {
            selectedTicket = null;
            return;
        }
        Logger.debug(LOG_TAG, "有效票种为..." + idx);
        tflType.selectTag((TagView) tflType.getChildAt(idx), idx);
        ticketTypeClickListener.onTagClick((TagView) tflType.getChildAt(idx), idx, tflType);
    }

    /**
     * Reads selectedTicket.showPrice, so it is called only after a ticket is selected. The total
     * is showPrice times ticketNum through DecimalUtils, e.g. showPrice 20 and three tickets give
     * 60, and is kept in totalPrice for the buy button.
     */
    private void updateTicketViews() {
        etTicketNum.setText(ticketNum + "");
        etTicketNum2.setText(ticketNum + "");
        tvMaxWarn.setText(String.format(getString(R.string.num_max), maxTicketNum + ""));
        this.totalPrice = DecimalUtils.multiplyString(this.selectedTicket.showPrice, ticketNum);
        this.tvPayNeed.setText(StringUtils.trimTrailingZeros(String.valueOf(totalPrice)));
        this.tvPayTicketNum.setText(String.format(getString(R.string.pay_ticket_num), ticketNum + ""));
    }

    /**
     * Lowers the count by one, never below minTicketNum. Add is re-enabled first because a
     * decrement moves away from the maximum.
     */
    private void reduceTicketNum() {
        if (selectedTicket == null) {
            ToastUtils.showShortToast("请选择");
            return;
        }
        if (!ivAdd.isEnabled()) {
            ivAdd.setEnabled(true);
        }
        if (!ivAdd2.isEnabled()) {
            ivAdd2.setEnabled(true);
        }
        // At the minimum the count stays and subtract is disabled. Otherwise it drops, e.g. 2 to 1
        // with a minimum of 1, and the watcher then disables subtract because the text equals the
        // minimum.
        if (ticketNum <= minTicketNum) {
            ivSubtract.setEnabled(false);
            ivSubtract2.setEnabled(false);
            ToastUtils.showShortToast(getString(R.string.reduce_warn));
        } else {
            ticketNum--;
        }
        etTicketNum.setText(ticketNum + "");
        etTicketNum2.setText(ticketNum + "");
        updateTicketViews();
    }

    @OnClick(R.id.ivSubtract)
    public void btnIvSubtract(View view) {
        reduceTicketNum();
    }

    public void addTicketNum() {
        if (selectedTicket == null) {
            ToastUtils.showShortToast("请选择");
            return;
        }
        // Subtract is enabled before the change; if the count stays at the minimum, e.g. stock 1,
        // the watcher disables it again when the text is rewritten.
        if (!ivSubtract.isEnabled()) {
            ivSubtract.setEnabled(true);
        }
        if (!ivSubtract2.isEnabled()) {
            ivSubtract2.setEnabled(true);
        }
        // Already at the maximum: the count stays and add is disabled with a warning.
        if (ticketNum >= maxTicketNum) {
            ivAdd.setEnabled(false);
            ivAdd2.setEnabled(false);
            ToastUtils.showShortToast(getString(R.string.add_warn));
        } else {
            ticketNum++;
        }
        // Disables add as soon as the increment reaches the maximum, so no extra tap is needed to
        // hit the limit; e.g. stock 3 and count 2 becomes 3 with add disabled.
        if (ticketNum >= maxTicketNum) {
            ivAdd.setEnabled(false);
            ivAdd2.setEnabled(false);
        }
        etTicketNum.setText(ticketNum + "");
        etTicketNum2.setText(ticketNum + "");
        updateTicketViews();
    }

    @OnClick(R.id.ivAdd)
    public void btnIvAdd(View view) {
        addTicketNum();
    }

    /**
     * Shared by both count views; only afterTextChanged acts, disabling both subtract buttons when
     * either view shows exactly the minimum as text. It never re-enables them; addTicketNum does
     * that.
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
            if (s != null && s.toString().equals(minTicketNum + "")) {
                ivSubtract.setEnabled(false);
                ivSubtract2.setEnabled(false);
            }
        }
    };

    /**
     * Called once from initData before any count is written, so the first update is already
     * observed.
     */
    private void bindNumberWatchers() {
        etTicketNum.addTextChangedListener(ticketNumWatcher);
        etTicketNum2.addTextChangedListener(ticketNumWatcher);
    }

    @OnClick(R.id.llSeatImg)
    public void btnLlSeatImg(View view) {
        // Opens the seat map with the URL under "seat_image"; with no seat image nothing happens,
        // matching the hidden entry.
        if (!TextUtils.isEmpty(seatImageUrl)) {
            Intent i = new Intent(activity, SeatActivity.class);
            i.putExtra("seat_image", seatImageUrl);
            startActivity(i);
        }
    }

    @OnClick(R.id.tvBuyNow)
    public void btnTvBuyNow(View view) {
        // selectedItem is non-null whenever selectedTicket is, since a ticket is only selected
        // inside a time-tag click, which assigns selectedItem right after.
        if (selectedTicket == null) {
            ToastUtils.showShortToast("请选择");
            return;
        }
        Intent i = new Intent(activity, Yczl2ParkConfirmOrderActivity.class);
        i.putExtra("data", hotelData);
        i.putExtra("total_price", totalPrice);
        i.putExtra("ticket_type_data", selectedTicket);
        i.putExtra("ticket_time", selectedItem.showText);
        i.putExtra("ticket_number", ticketNum);
        startActivity(i);
    }

    private void loadTickets(String productId) {
        // Both the success and the failure path hide this loading layout entirely. Each result is
        // dropped when isActivityGone reports the host is gone, so no view is touched after that.
        elGoodsListContains.showLoading(R.string.listview_loading, R.drawable.progressbar, false);
        String token = AppDataStore.getInstance(activity).getToken();
        ApiClient2.getProductTickets(token, "v1", productId).subscribe(new BaseHttpResultSubscriber(activity) {
            @Override
            public void onNext(Object o) {
                handleTickets((V1ProductTickets) o);
            }

            public void handleTickets(V1ProductTickets tickets) {
                if (isActivityGone()) {
                    return;
                }
                elGoodsListContains.showContent();
                elGoodsListContains.setVisibility(View.GONE);
                // A response without data only shows its message; a null or empty list leaves the
                // tag areas unbuilt.
                if (tickets.data != null) {
                    ticketItems = tickets.data.list;
                    if (ticketItems != null && ticketItems.size() > 0) {
                        indexTickets(ticketItems);
                        setupTimeTags();
                    }
                } else {
                    ToastUtils.showShortToast(tickets.message);
                }
            }

            @Override
            public void onFailure(String code, String message, Throwable throwable) {
                if (isActivityGone()) {
                    return;
                }
                elGoodsListContains.showContent();
                elGoodsListContains.setVisibility(View.GONE);
                // This one error code hands the message and productId to
                // LoginHelper.showCommentEvent and closes the dialog; any other failure shows the
                // server message or a generic error string.
                if ("0210031002".equals(code)) {
                    LoginHelper.showCommentEvent(message, hotelData.productId);
                    dismiss();
                } else {
                    String msg = TextUtils.isEmpty(message) ? getString(R.string.tv_error) : message;
                    ToastUtils.showShortToast(msg);
                }
            }
        });
    }

    /**
     * Skips sessions with null or empty tickets. Sorting uses the tickets' own compareTo before
     * the ids are taken, and de-duplication keeps the first position of each id; e.g. sorted ids
     * A, B, A, C give the types A, B, C.
     */
    private void indexTickets(List<V1ProductTickets.Data.Item> ticketItems) {
        ticketById = new HashMap<>();
        List<V1ProductTickets.Data.Item.Ticket> ts = new ArrayList<>();
        for (int j = 0; j < ticketItems.size(); j++) {
            List<V1ProductTickets.Data.Item.Ticket> temp = ticketItems.get(j).tickets;
            if (temp != null && temp.size() > 0) {
                for (int k = 0; k < temp.size(); k++) {
                    ticketById.put(temp.get(k).ticketId, temp.get(k));
                    ts.add(temp.get(k));
                }
            }
        }
        // 排序输出
        Collections.sort(ts);

        for (int j = 0; j < ts.size(); j++) {
            ticketTypeIds.add(ts.get(j).ticketId);
        }
        // 清理一下 ticketTypeIds 的重复数据
        Set ticketIds = new HashSet<String>();
        List<String> tempList = new ArrayList<String>();
        for (String ticket : ticketTypeIds) {
            if (ticketIds.add(ticket)) {
                tempList.add(ticket);
            }
        }
        // Rewrites the list in place, so it stays the same object created in initData.
        ticketTypeIds.clear();
        ticketTypeIds.addAll(tempList);
    }

    @OnClick(R.id.v_close)
    public void btnClose(View view) {
        dismiss();
    }

    @OnClick(R.id.iv_close)
    public void btnClose2(View view) {
        dismiss();
    }

    /**
     * Caps the scroll view at the screen height minus 250dp. The work is posted so the height is
     * read after the new tags have had a chance to lay out. E.g. on a 1920-pixel screen where
     * 250dp converts to 750 pixels the cap is 1170: a 1300-pixel list is set to 1170 and a shorter
     * one keeps its height. No code here raises the height again.
     */
    private void adjustListHeight() {

        sc_view.post(new Runnable() {
            @Override
            public void run() {
                if (isActivityGone()) {
                    return;
                }
                int scHeight = sc_view.getHeight();
                Logger.info(LOG_TAG, "列表的高度=" + scHeight);
                int maxscHeight = CommonUtils.getScreenHeight(activity) - CommonUtils.dpToPixels(activity, 250);
                if (scHeight >= maxscHeight) {
                    RelativeLayout.LayoutParams sc_view_layoutParams = (RelativeLayout.LayoutParams) sc_view.getLayoutParams();
                    sc_view_layoutParams.height = maxscHeight;
                    sc_view.setLayoutParams(sc_view_layoutParams);
                }
            }
        });

    }

}
