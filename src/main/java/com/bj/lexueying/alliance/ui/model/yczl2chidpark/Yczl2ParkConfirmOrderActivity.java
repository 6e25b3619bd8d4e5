/*
 * Runs the order confirmation screen for one ticket selection. It reads the product, ticket type,
 * date, count and total price from the launching Intent. It then either loads a delivery address,
 * when the product form is "4", or builds ticket-holder rows prefilled from the current user. On
 * submit it checks the phone and holder data, verifies each pending identity number one request at
 * a time through verifyIdCard and checkIdCardsVerified, and only then calls requestPayment, which
 * creates the order and passes the returned payment to startWeChatPay. productData, orderPrice,
 * payPrice, wxApi, orderId and payFrom come from ConfirmOrderBaseActivity and are shared with it.
 */
package com.bj.lexueying.alliance.ui.model.yczl2chidpark;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import app.ticket.adapter.TicketPersonAdapter;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.PersonBean;
import com.bj.lexueying.alliance.bean.response.RespCommon;
import com.bj.lexueying.alliance.bean.response.V1Consignee;
import com.bj.lexueying.alliance.bean.response.V1Consignee2;
import com.bj.lexueying.alliance.bean.response.V1Payment;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.bean.response.V1ProductTickets;
import com.bj.lexueying.alliance.bean.response.V1Users;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.DateUtils;
import com.bj.lexueying.alliance.utils.DecimalUtils;
import com.bj.lexueying.alliance.utils.MaxLengthTextWatcher;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.AppInstallChecker;
import com.bj.lexueying.alliance.utils.StringUtils;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.UiTools;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.view.CheckableRelativeLayout;
import com.bj.lexueying.alliance.view.MyRecycleListView;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Yczl2ParkConfirmOrderActivity extends ConfirmOrderBaseActivity implements View.OnClickListener {

    private static final String TAG = Yczl2ParkConfirmOrderActivity.class.getSimpleName();


    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.crlAlipay)
    CheckableRelativeLayout crlAlipay;
    @BindView(R.id.crlWebChat)
    CheckableRelativeLayout crlWebChat;
    @BindView(R.id.llConfirmType)
    LinearLayout llConfirmType;
    @BindView(R.id.llConfirmDate)
    LinearLayout llConfirmDate;
    @BindView(R.id.crlUnion)
    CheckableRelativeLayout crlUnion;
    @BindView(R.id.tvConfirmTitle)
    TextView tvConfirmTitle;
    @BindView(R.id.tvConfirmDate)
    TextView tvConfirmDate;
    @BindView(R.id.tvConfirmType)
    TextView tvConfirmType;
    @BindView(R.id.tvConfirmTicketNum)
    TextView tvConfirmTicketNum;
    @BindView(R.id.etHONote)
    EditText etHONote;
    @BindView(R.id.tvOrderCloseTime)
    TextView tvOrderCloseTime;
    @BindView(R.id.ll_order_consignee)
    LinearLayout ll_order_consignee;
    @BindView(R.id.rl_ticket_user)
    MyRecycleListView rl_ticket_user;
    @BindView(R.id.ll_order_user)
    LinearLayout ll_order_user;



    @BindView(R.id.rl_order_consignee)
    RelativeLayout rl_order_consignee;
    @BindView(R.id.tvConsigneeName)
    TextView tvConsigneeName;
    @BindView(R.id.tvConsigneePhone)
    TextView tvConsigneePhone;
    @BindView(R.id.tvConsigneeAddress)
    TextView tvConsigneeAddress;

    private MaxLengthTextWatcher noteTextWatcher;

    /**
     * Copied from the selected ticket's needIDcard. A value of 1 gives one type-1 row. A value of
     * 2 gives per-ticket rows when more than one ticket is bought. Any other value gives one
     * type-0 row (see setupTicketUsers).
     */
    private int needIdCardType;

    /**
     * Read from the "ticket_number" extra, or 0 when it is absent. It is used for the price line,
     * the coupon lookup and the payment request.
     */
    private int ticketCount;

    //票型数据
    private V1ProductTickets.Data.Item.Ticket selectedTicket;

    //收货地址
    private String consigneeProvince;
    /**
     * These address parts, together with consigneeProvince, are set only by applyConsignee and are
     * sent in the payment request. They stay null until an address has been applied.
     */
    private String consigneeCity;
    private String consigneeArea;
    private String consigneeDetail;

    //乘机人数据适配
    private TicketPersonAdapter passengerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yczl2park_confirm_order;
    }

    @Override
    protected void initViews() {
        super.initViews();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        tvCommonTitle.setText(getString(R.string.order_confirm));
        // WeChat is the preselected payment method. The three crl* click handlers below keep
        // exactly one option checked.
        crlWebChat.setChecked(true);
        // Limits the note to 50 characters, using the given warning text. The watcher is kept in a
        // field so releaseResources can detach the same instance.
        noteTextWatcher = new MaxLengthTextWatcher(this, 50, etHONote, getString(R.string.note_length_max_limit));
        etHONote.addTextChangedListener(noteTextWatcher);
        // Giving focus to the title makes the screen open with focus on it rather than on the note
        // field.
        tvCommonTitle.setFocusableInTouchMode(true);
        tvCommonTitle.requestFocus();
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        // The field may not be bound when resources are released, so the watcher is removed only
        // from an existing view.
        if (etHONote != null) {
            etHONote.removeTextChangedListener(noteTextWatcher);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Both callbacks are registered before the login check, so they are in place even when the
        // user is sent to login and the method returns early.
        registerWxPayCallback();
        registerLoginCallbacks();
        //是否登录
        if (!AppDataStore.getInstance(this).isLoggedIn()) {
            NavigationHelper.startLogin(this);
            return;
        }
        // The actual screen setup lives in releaseOnce, and here it runs only for a logged-in
        // user.
        releaseOnce();
    }

    @Override
    protected void releaseOnce() {
        //读取票型数据
        readIntentData();
        //统一收货地址
        if (productData != null && "4".equals(productData.form)) {
            loadConsignee();
        } else {
            //乘机人数据
            setupTicketUsers();
            //获取默认乘机人
            if (AppDataStore.getInstance(this).getUserBean() != null) {
                loadCustomerInfo();
            }
        }
    }

    private void setupTicketUsers() {
        List<PersonBean> persons = new ArrayList();
        // Example: needIdCardType 2 with ticketCount 3 builds a header row (id -1, type 3) and
        // then rows with ids 0, 1 and 2 of type 2, four rows in all. With ticketCount 1 it builds
        // a single row (0, 1).
        switch (needIdCardType) {
            case 1: {
                PersonBean person = new PersonBean(0, 1);
                persons.add(person);
                break;
            }
            case 2: {
                //不同人
                if (ticketCount > 1) {

                    persons.add(new PersonBean(-1, 3));
                    for (int i = 0; i < ticketCount; i++) {
                        //乘机人
                        PersonBean ticketPerson = new PersonBean(i, 2);
                        persons.add(ticketPerson);
                    }
                } else {
                    PersonBean person = new PersonBean(0, 1);
                    persons.add(person);
                }
                break;
            }
            default: {
                //同一个人
                PersonBean person = new PersonBean(0, 0);
                persons.add(person);
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置是纵向的还是横向的
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_ticket_user.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the list scrolls with the surrounding page instead of
        // on its own.
        rl_ticket_user.setNestedScrollingEnabled(false);
        passengerAdapter = new TicketPersonAdapter(this, persons, 0);
        rl_ticket_user.setAdapter(passengerAdapter);
    }

    //加载乘机人信息
    private void loadCustomerInfo() {
        showProgressDialog(true);
        // Fetches the current user with the stored token, to prefill the holder rows that
        // setupTicketUsers has already created.
        ApiClient2.getCurrentUser(AppDataStore.getInstance(this).getToken(), "v1").subscribe(new BaseHttpResultSubscriber(Yczl2ParkConfirmOrderActivity.this) {

            @Override
            public void onNext(Object o) {
                handleUsers((V1Users) o);
            }

            @Override
            public void onFailure(String code, String msg, Throwable t) {
                //错误信息
                super.onFailure(code, msg, t);
                // The response may arrive after the screen has closed. In that case the dialog and
                // toast are skipped.
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                ToastUtils.showShortToast(msg);
            }

            public void handleUsers(V1Users basicUsers) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                if (basicUsers.data != null) {
                    //联系人名字
                    if (passengerAdapter != null) {
                        // Row 0 is either the single person row or, in the per-ticket layout, the
                        // header row. It gets both the user's name and phone.
                        PersonBean firstPerson = passengerAdapter.getPerson(0);
                        //乘机人
                        firstPerson.name = basicUsers.data.customer;
                        //联系人手机号
                        firstPerson.phone = basicUsers.data.phone;
                        if (needIdCardType == 2 && ticketCount > 1) {
                            //不同人
                            PersonBean secondPerson = passengerAdapter.getPerson(1);
                            if (secondPerson != null) {
                                secondPerson.name = basicUsers.data.customer;
                            }
                        }
                        //刷新列表
                        passengerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void readIntentData() {
        if (getIntent() != null) {
            // Expected extras are "data" (product), "ticket_type_data" (ticket type),
            // "ticket_time", "ticket_number" and "total_price". The product and ticket objects are
            // dereferenced directly below.
            productData = (V1ProductHotel.Data) getIntent().getSerializableExtra("data");
            tvConfirmTitle.setText(productData.productName);
            selectedTicket = (V1ProductTickets.Data.Item.Ticket) getIntent().getSerializableExtra("ticket_type_data");

            String strTicketDate = getIntent().getStringExtra("ticket_time");
            tvConfirmDate.setText(strTicketDate);
            //选中的票型
            tvConfirmType.setText(selectedTicket.ticketName);
            //身份证类型
            needIdCardType = selectedTicket.needIDcard;
            //购票数量
            ticketCount = getIntent().getIntExtra("ticket_number", 0);
            // Fills the per-ticket format string with the ticket's showPrice and the count
            // converted to a string.
            tvConfirmTicketNum.setText(String.format(getString(R.string.per_price_per_ticket), selectedTicket.showPrice, ticketCount + ""));
            //总价格
            orderPrice = getIntent().getStringExtra("total_price");
            payPrice = orderPrice;
            // The same total fills both price views, with trailing zeros trimmed by StringUtils.
            tvConfirmTotalPrice.setText(StringUtils.trimTrailingZeros(String.valueOf(orderPrice)));
            tvHOPayShould.setText(StringUtils.trimTrailingZeros(String.valueOf(orderPrice)));
            //自动关闭时间
            String orderCloseTime = productData.orderCloseTime;
            if (!TextUtils.isEmpty(orderCloseTime)) {
                // orderCloseTime must be numeric text, because Long.valueOf throws on anything
                // else. An empty value leaves the close-time notice unset.
                String closeTimeStr = DateUtils.formatTime(Long.valueOf(orderCloseTime).longValue());
                tvOrderCloseTime.setText(String.format(getString(R.string.s_hotel_pay_warn), closeTimeStr));
            }
            //订单中的总价格
            tv_order_price.setText(getString(R.string.tv_coupon_price2, StringUtils.trimTrailingZeros(String.valueOf(orderPrice))));
            showConsigneeSection(productData);
            // Coupons are requested for this product, the ticket's scheId and the ticket count.
            loadCoupons(productData.productId, selectedTicket.scheId, ticketCount);
        }
    }
    /**
     * 根据form判断是否显示收货地址
     */
    private void showConsigneeSection(V1ProductHotel.Data itemData) {
        // For form "4", the empty address row is shown and the filled address card stays hidden
        // until applyConsignee swaps them. The holder list is hidden, and both address views get
        // this activity as click listener.
        if ("4".equals(itemData.form)) {
            ll_order_consignee.setVisibility(View.VISIBLE);
            ll_order_user.setVisibility(View.GONE);
            rl_order_consignee.setVisibility(View.GONE);
            ll_order_consignee.setOnClickListener(this);
            rl_order_consignee.setOnClickListener(this);
        } else {
            ll_order_consignee.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping either address view sends a logged-out user to login. A logged-in user gets no
        // further action in this method.
        if (id == R.id.ll_order_consignee || id == R.id.rl_order_consignee) {
            if (!AppDataStore.getInstance(this).isLoggedIn()) {
                NavigationHelper.startLogin(this);
                return;
            }
        }
    }

    @OnClick(R.id.crlAlipay)
    public void btnCrlAlipay(View view) {
        // Checking Alipay unchecks the other two options, so only one method is selected at a
        // time.
        crlAlipay.setChecked(true);
        crlUnion.setChecked(false);
        crlWebChat.setChecked(false);
    }

    @OnClick(R.id.crlUnion)
    public void btnCrlUnion(View view) {
        crlAlipay.setChecked(false);
        crlUnion.setChecked(true);
        crlWebChat.setChecked(false);
    }

    @OnClick(R.id.crlWebChat)
    public void btnCrlWebChat(View view) {
        crlAlipay.setChecked(false);
        crlUnion.setChecked(false);
        crlWebChat.setChecked(true);
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }

    //提交订单
    @OnClick(R.id.tvHOSubmitOrder)
    public void btnTvHOSubmitOrder(View view) {
        submitOrder();
    }

    @Override
    protected void submitOrder() {
        // Checks run in this order: WeChat installed, product loaded, then form-specific data.
        // Each failure shows a toast or returns before any request is made.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShortToast(getString(R.string.app_weixin));
            return;
        }
        if (productData == null) {
            return;
        }
        if ("4".equals(productData.form)) {
            if (TextUtils.isEmpty(tvConsigneeName.getText().toString())) {
                ToastUtils.show(this, getString(R.string.tv_input_address));
                return;
            }
            String phone = tvConsigneePhone.getText().toString();
            // The contact phone must be exactly 11 characters, so an empty value or any other
            // length is rejected.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                ToastUtils.showShortToast(getString(R.string.ticket_person_phone2));
                return;
            }
        }
        // Holder checks apply only when the holder list exists, which means non-"4" forms.
        if (!"4".equals(productData.form) && passengerAdapter != null) {
            String phone = passengerAdapter.getFirstPhone();
            // Logs only whether names, identity numbers and phone are present, not their values.
            Logger.log(TAG, "用户名称已填写=" + !TextUtils.isEmpty(passengerAdapter.joinField(0)));
            Logger.log(TAG, "用户身份证已填写=" + !TextUtils.isEmpty(passengerAdapter.joinField(1)));
            Logger.log(TAG, "用户手机已填写=" + !TextUtils.isEmpty(phone));
            //联系人手机号
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                ToastUtils.showShortToast(getString(R.string.ticket_person_phone2));
                return;
            }

            //检查身份证和联系人信息是否完整
            if (!passengerAdapter.validateAll()) {
                return;
            }
            // When an identity still needs checking, verifyIdCard runs asynchronously and calls
            // requestPayment itself after the last one passes, so submit stops here.
            if (!checkIdCardsVerified()) {
                showProgressDialog(false);
                return;
            }
        }
        //没有异常则正式下单
        Logger.log(TAG, "正式下单");
        showProgressDialog(true);
        requestPayment();
    }

    //创建支付订单
    private void requestPayment() {
        if (productData == null) return;
        // These stay empty strings, and the identity list stays null, when neither the form-"4"
        // branch nor the holder branch applies.
        String consignee = "";
        String phoneNum = "";
        String note = etHONote.getText().toString();

        String uncompressedIdCards = null;
        //印刷票获取收件人
        if ("4".equals(productData.form)) {
            consignee = tvConsigneeName.getText().toString();
            phoneNum = tvConsigneePhone.getText().toString();
        } else if (passengerAdapter != null) {
            // The joined name and identity fields of all holder rows go to the server. The phone
            // comes from the first phone in the list.
            consignee = passengerAdapter.joinField(0);
            phoneNum = passengerAdapter.getFirstPhone();
            uncompressedIdCards = passengerAdapter.joinField(1);
        }
        String price = "";
        if (!TextUtils.isEmpty(orderPrice)) {
            // The total is passed through DecimalUtils.multiplyString with 100 before sending. An
            // empty total leaves the price as an empty string.
            price = DecimalUtils.multiplyString(orderPrice, 100);
        }
        String token = AppDataStore.getInstance(Yczl2ParkConfirmOrderActivity.this).getToken();
        Logger.log(TAG, "订单来源---=" + productData.app_form);
        // The coupon id and price come from the base class, the device id from AppInstallChecker,
        // and the order source from UiTools.getPushFrom on the product's app_form.
        ApiClient2.createPaymentWithExtras(token, "v1", "payment", productData.productId, StringUtils.trimTrailingZeros(price), ticketCount, consignee, phoneNum, selectedTicket.scheId, -1, null, null,
                -1, Integer.valueOf(selectedTicket.ticketId), note, consigneeProvince, consigneeCity, consigneeArea, consigneeDetail,
                userCouponId, couponPrice, AppInstallChecker.getDeviceId(AppApplication.getAppContext()), UiTools.getPushFrom(productData.app_form), uncompressedIdCards)
                .subscribe(new BaseHttpResultSubscriber(Yczl2ParkConfirmOrderActivity.this) {

                    @Override
                    public void onNext(Object o) {
                        handlePayment((V1Payment) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.log(TAG, "getV1Payment onCompleted");
                    }

                    @Override
                    public void onFailure(String code, String msg, Throwable t) {
                        //错误信息
                        super.onFailure(code, msg, t);
                        if (isFinishing()) {
                            return;
                        }
                        dismissProgressDialog();
                        // A blank server message falls back to the generic order error text.
                        ToastUtils.showShortToast(TextUtils.isEmpty(msg) ? getString(R.string.order_error) : msg);
                        // Only these two server codes also reload the coupons. Every
                        // other failure just shows the message.
                        if ("0210041006".equals(code) || "0210041008".equals(code)) {
                            refreshCoupons();
                        }
                    }

                    public void handlePayment(V1Payment response) {
                        Logger.log(TAG, "getV1Payment onNext");
                        if (isFinishing()) {
                            return;
                        }
                        // A response without data shows its message. A response with data but no
                        // payment shows the generic error.
                        if (response.data != null) {
                            if (response.data.payment != null) {
                                startWeChatPay(response.data.payment);
                            } else {
                                dismissProgressDialog();
                                ToastUtils.showShortToast(getString(R.string.order_error));
                            }
                            // orderId and payFrom are stored whenever data is present, including
                            // when payment is missing.
                            orderId = response.data.orderId;
                            payFrom = response.data.leid;
                        } else {
                            dismissProgressDialog();
                            ToastUtils.show(Yczl2ParkConfirmOrderActivity.this, response.message);
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 2001 or 2006 are read. Any other request code is ignored
        // here after the base class has handled it.
        if (requestCode == 2001 || requestCode == 2006) {
            if (data != null) {
                //显示联系人信息
                Serializable serializable = data.getSerializableExtra("consignee_data");
                // The instanceof test rejects both a missing extra and an object of another type.
                if (serializable != null && serializable instanceof V1Consignee.Consignee) {
                    applyConsignee((V1Consignee.Consignee) serializable);
                }
            }
        }
    }

    private void applyConsignee(V1Consignee.Consignee consignee) {
        // An address without expDetail is ignored completely, so the screen keeps its previous
        // address state.
        if (consignee == null || TextUtils.isEmpty(consignee.expDetail)) return;

        // Swaps the empty address row for the filled address card.
        ll_order_consignee.setVisibility(View.GONE);
        rl_order_consignee.setVisibility(View.VISIBLE);

        tvConsigneeName.setText(CommonUtils.nullToEmpty(consignee.customer));
        tvConsigneePhone.setText(CommonUtils.nullToEmpty(consignee.phone));

        // Null parts are converted to empty strings through CommonUtils before they are stored.
        // Example: province "A", city "B", area "C" and detail "D" display as "A B C D".
        consigneeProvince = CommonUtils.nullToEmpty(consignee.expProvince);
        consigneeCity = CommonUtils.nullToEmpty(consignee.expCity);
        consigneeArea = CommonUtils.nullToEmpty(consignee.expArea);
        consigneeDetail = CommonUtils.nullToEmpty(consignee.expDetail);
        tvConsigneeAddress.setText(consigneeProvince + " " + consigneeCity + " " + consigneeArea + " " + consigneeDetail);

    }

    /**
     * 获取收货地址
     */
    private void loadConsignee() {
        showProgressDialog(true);
        // Fetches the stored address with the current token. A returned address fills the card
        // through applyConsignee, the same path as an address picked via onActivityResult.
        ApiClient2.getConsignees(AppDataStore.getInstance(this).getToken(), "v1").subscribe(new BaseHttpResultSubscriber(Yczl2ParkConfirmOrderActivity.this) {

            @Override
            public void onNext(Object o) {
                handleConsignee((V1Consignee2) o);
            }

            @Override
            public void onFailure(String code, String msg, Throwable t) {
                //错误信息
                super.onFailure(code, msg, t);
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                ToastUtils.showShortToast(msg);
            }

            public void handleConsignee(V1Consignee2 model) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                if (model.data != null) {
                    applyConsignee(model.data);
                }
            }
        });
    }

    /**
     * 检查实名制信息是否完善，有一个没通过验证，直接返回
     */
    private boolean checkIdCardsVerified() {
        // With no holder list there is nothing to verify, so the dialog is closed and the order
        // may proceed.
        if (passengerAdapter == null) {
            dismissProgressDialog();
            return true;
        }
        // Only the first unverified person is sent for checking. Later ones are reached when
        // handleVerifyResult calls this method again.
        PersonBean personBean = passengerAdapter.getFirstUnverified();
        if (personBean != null) {
            Logger.log(TAG, "检查身份证中。。。");
            verifyIdCard(personBean);
            return false;
        }
        return true;
    }

    private void verifyIdCard(PersonBean personBean) {
        if (isFinishing()) {
            return;
        }
        // A person without an identity number is not sent. The dialog closes and the submit chain
        // ends without an order.
        if (personBean == null || TextUtils.isEmpty(personBean.identity)) {
            dismissProgressDialog();
            return;
        }
        // The id is captured in a final local so the callbacks can mark the right row after the
        // request returns.
        final int personId = personBean.id;
        ApiClient2.verifyIdCard("v1", personBean.identity).subscribe(new BaseHttpResultSubscriber(Yczl2ParkConfirmOrderActivity.this) {

            @Override
            public void onNext(Object o) {
                handleVerifyResult((RespCommon) o);
            }

            @Override
            public void onFailure(String code, String msg, Throwable t) {
                //错误信息
                super.onFailure(code, msg, t);
                if (isFinishing()) {
                    return;
                }
                if (passengerAdapter != null) {
                    //标记未验证通过
                    passengerAdapter.setIdentityFlag(personId, false);
                }
                dismissProgressDialog();
            }

            public void handleVerifyResult(RespCommon response) {
                if (isFinishing()) {
                    return;
                }
                if (passengerAdapter != null) {
                    //标记验证通过
                    passengerAdapter.setIdentityFlag(personId, true);
                }
                // Each success re-checks the list. Example: with three unverified rows, three
                // requests run one after another, and the third success calls requestPayment while
                // the dialog shown in submitOrder is still open.
                if (checkIdCardsVerified()) {
                    Logger.log(TAG, "全部验证完毕拉起订单。。。");
                    //全部验证，则下单
                    requestPayment();
                }
            }
        });
    }
}
