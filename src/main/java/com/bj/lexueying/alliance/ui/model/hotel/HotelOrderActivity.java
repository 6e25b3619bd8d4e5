/*
 * Confirms a hotel booking. It reads the chosen package, room and check-in date from the intent
 * and fetches stock for that stay. The user picks a bed type, sets the room count with one guest
 * name per room, and can extend the stay block by block; the order then becomes a payment request
 * that starts WeChat Pay. Stock replies fill stockByDay, whose summed prices set the total and
 * whose smallest stock caps the room count, while persons and personNames follow the room count.
 * Users without a token log in by SMS code during submit, and a new intent resets guests, coupons
 * and stay blocks and fetches stock again.
 */
package com.bj.lexueying.alliance.ui.model.hotel;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.hotel.BedAdapter;
import app.hotel.popup.HotelDetailPopup;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.PersonBean;
import com.bj.lexueying.alliance.bean.response.RespCommon;
import com.bj.lexueying.alliance.bean.response.V1Login2;
import com.bj.lexueying.alliance.bean.response.V1Payment;
import com.bj.lexueying.alliance.bean.response.V1ProductHotel;
import com.bj.lexueying.alliance.bean.response.V1Stock;
import com.bj.lexueying.alliance.bean.response.V1Users;
import com.bj.lexueying.alliance.ui.model.common.LoginHelper;
import com.bj.lexueying.alliance.ui.model.yczl2chidpark.ConfirmOrderBaseActivity;
import com.bj.lexueying.alliance.utils.AppDataStore;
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
import com.bj.lexueying.alliance.view.MyListView;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.Subscriber;

/**
 * 酒店确认订单
 */
public class HotelOrderActivity extends ConfirmOrderBaseActivity {
	private static final String TAG = HotelOrderActivity.class.getSimpleName();
	@BindView(R.id.tvCommonTitle) TextView tvCommonTitle;
	@BindView(R.id.tvHOTitle) TextView tvHOTitle;
	@BindView(R.id.tvHORoomType) TextView tvHORoomType;
	@BindView(R.id.ivSubtract) ImageView ivSubtract;
	@BindView(R.id.tvTicketNum) TextView tvTicketNum;
	@BindView(R.id.ivAdd) ImageView ivAdd;
	@BindView(R.id.tvHOTripDate) TextView tvHOTripDate;
	@BindView(R.id.tvHOCheckInDate) TextView tvHOCheckInDate;
	@BindView(R.id.mlvCheckInDate) MyListView mlvCheckInDate;
	@BindView(R.id.etHONote) EditText etHONote;
	@BindView(R.id.etHOPhone) EditText etHOPhone;
	@BindView(R.id.tvObtainCode) TextView tvObtainCode;
	@BindView(R.id.etHOCode) EditText etHOCode;

	@BindView(R.id.llHOCode) LinearLayout llHOCode;
	@BindView(R.id.tvHORoomTypeContext) TextView tvHORoomTypeContext;
	@BindView(R.id.crlAlipay) CheckableRelativeLayout crlAlipay;
	@BindView(R.id.crlUnion) CheckableRelativeLayout crlUnion;
	@BindView(R.id.crlWebChat) CheckableRelativeLayout crlWebChat;

	private LayoutInflater inflater;
	@BindView(R.id.mlvCheckInPerson) MyListView mlvCheckInPerson;
	@BindView(R.id.tvOrderCloseTime) TextView tvOrderCloseTime;
	private String orderId;
	private String leid;
	private CheckInPersonAdapter personAdapter;
	private List<PersonBean> persons;
	private List<String> checkInDates;
	private CheckInDateAdapter dateAdapter;
	/**
	 * Lower bound for the room counter; btnIvSubtract refuses to go below it.
	 */
	private int minTicketNum = 1;
	private int ticketNum = 1;
	/**
	 * Stock of the first stay block, recorded when the initial stock reply arrives.
	 */
	private int firstDayStock;
	/**
	 * Upper bound for ticketNum: the smallest stock over all stay blocks in stockByDay, and 0
	 * until the first stock reply arrives.
	 */
	private int maxTicketCount;
	private String goodsId, packageId, roomId, checkInDate;
	private int scheduleId;
	private String tripDate;
	/**
	 * Nights per stay block, taken from the package and sent with both the stock and the payment
	 * requests.
	 */
	private int nightCount;
	/**
	 * Check-in date as it came in the intent, kept unchanged while checkInDate moves forward with
	 * each extension; btnHotelSelectDate sends this value.
	 */
	private String initialCheckInDate;
	private String scheduleIds;
	/**
	 * Key 0 holds the first stay block, and key i + 1 holds the block whose date text is at
	 * checkInDates index i, so the keys run from 0 to size - 1 without gaps.
	 */
	private Map<Integer, V1Stock.Data> stockByDay;
	//床位id
	private int bedId = -1;
	@BindView(R.id.rl_hotel_type) RecyclerView rl_hotel_type;

	@BindView(R.id.iv_order_detail) ImageView iv_order_detail;
	@BindView(R.id.sv_hotel_item) ScrollView sv_hotel_item;
	@BindView(R.id.ll_order_item)
	LinearLayout ll_order_item;
	@BindView(R.id.v_order_code2)
	View v_order_code2;
	private HotelDetailPopup orderDetailPopup;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_hotel_order;
	}

	@Override
	protected void init() {
		super.init();
		// The API object is needed before submitOrder, which checks through it that WeChat is
		// installed before any validation runs.
		this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		tvCommonTitle.setText(getString(R.string.order_confirm));
		// WeChat is the payment option checked when the page opens.
		crlWebChat.setChecked(true);
		registerWxPayCallback();
		// The bed-type RecyclerView scrolls horizontally.
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rl_hotel_type.setLayoutManager(manager);
	}

	private Subscription verifyCodeSubscription;

	/**
	 * throttleFirst drops repeat taps within 2 seconds. A tap with a phone number that is not 11
	 * characters only shows a warning; otherwise the code is sent, the countdown starts and the
	 * button is disabled until resetVerifyButton or the countdown end enables it again.
	 */
	private void setupVerifyButton() {
		//添加验证码的点击事件
		verifyCodeSubscription = RxView.clicks(tvObtainCode).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				Logger.log(TAG, "Button tvVerifyCode");
				String phone = etHOPhone.getText().toString();
				if (TextUtils.isEmpty(phone) || phone.length() != 11) {
					ToastUtils.show(HotelOrderActivity.this, R.string.input_phone_warn);
					return;
				}

				sendVerifyCode(phone);

				startCountdown();

				tvObtainCode.setEnabled(false);
			}
		});
	}

	/**
	 * Any running countdown is cancelled first, so a second start does not leave two timers
	 * writing to the button.
	 */
	private void startCountdown() {
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}

		subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.filter(new Func1<Long, Boolean>() {
				@Override
				public Boolean call(Long aLong) {
					Logger.log(TAG, "aLong = " + aLong);
					// interval emits 0, 1, 2 and so on once a second; values up to 60 pass and
					// onNext shows 60 - value, so the label counts from 60 down to 0. Later ticks
					// re-enable the button once, guarded by isEnabled, and are dropped.
					if (aLong <= 60) {
						return true;
					}

					if (!tvObtainCode.isEnabled()) {
						tvObtainCode.setEnabled(true);
						tvObtainCode.setText(getString(R.string.obtain_code));
					}

					return false;
				}
			})
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<Long>() {
				@Override
				public void onCompleted() {
					Logger.log(TAG, "onCompleted");
				}

				@Override
				public void onError(Throwable e) {
					Logger.log(TAG, "onError");
				}

				@Override
				public void onNext(Long aLong) {
					Logger.log(TAG, "onNext" + aLong);
					tvObtainCode.setText(String.format(getString(R.string.again_code_time), (60 - aLong) + ""));
				}
			});
	}

	@OnClick(R.id.ivCommonTitleBack)
	public void btnIvCommonTitleBack(View v) {
		finish();
	}

	/**
	 * A user who is not logged in is sent to the login screen and the page setup in releaseOnce is
	 * skipped; the login callbacks are registered before that check.
	 */
	@Override protected void loadData() {
		super.loadData();
		registerLoginCallbacks();
		if (!AppDataStore.getInstance(this).isLoggedIn()) {
			NavigationHelper.startLogin(this);
			return;
		}
		releaseOnce();
	}

	/**
	 * inflater is assigned first because both list adapters inflate their rows with it.
	 * initPersons runs before readIntentData because the user-info reply started from there writes
	 * into persons and personNames.
	 */
	@Override
	protected void releaseOnce() {
		super.releaseOnce();
		inflater = LayoutInflater.from(HotelOrderActivity.this);
		initPersons();
		readIntentData();
		etHOPhone.addTextChangedListener(
			new MaxLengthTextWatcher(this, 11, etHOPhone, getString(R.string.phone_length_max_limit)));
		etHOCode.addTextChangedListener(
			new MaxLengthTextWatcher(this, 10, etHOCode, getString(R.string.code_length_max_limit)));
	}

	private Map<Integer, String> personNames;

	/**
	 * Builds one PersonBean and one empty name per room in ticketNum, keyed 0 to ticketNum - 1;
	 * persons and personNames stay parallel from here on.
	 */
	private void initPersons() {
		personAdapter = new CheckInPersonAdapter();
		mlvCheckInPerson.setAdapter(personAdapter);
		personNames = new HashMap<>();
		persons = new ArrayList<>();
		for (int i = 0; i < ticketNum; i++) {
			PersonBean personBean = new PersonBean(i);
			persons.add(personBean);
			personNames.put(i, "");
		}
		personAdapter.setPersons(persons);
	}

	/**
	 * Sums showPrice over stockByDay keys 0 to size - 1, so the keys must have no gaps, and each
	 * showPrice must parse as a float. Example: blocks priced 199.00 and 219.00 give 418.0, which
	 * goes with ticketNum to updatePayPrice; flag is passed through (0 from initStock, 1 on add, 2
	 * on remove).
	 */
	private void updateTotalPrice(int flag) {
		if (stockByDay != null) {
			float dayPriceTotal = 0;
			for (int i = 0; i < stockByDay.size(); i++) {
				dayPriceTotal += Float.parseFloat(stockByDay.get(i).showPrice);
			}

			updatePayPrice(flag, dayPriceTotal, ticketNum);
		}
	}

	/**
	 * Only a package_data extra of type V1ProductHotel.Data.Package sets packageId, nightCount and
	 * the room label.
	 */
	private void readIntentData() {
		Serializable data = null;

		if (getIntent() != null) {
			data = getIntent().getSerializableExtra("package_data");
			productData = (V1ProductHotel.Data) getIntent().getSerializableExtra("package_data_m");
			roomId = getIntent().getStringExtra("room_id");
			scheduleId = getIntent().getIntExtra("scheId", -1);
			if (data instanceof V1ProductHotel.Data.Package) {
				V1ProductHotel.Data.Package p = (V1ProductHotel.Data.Package) data;
				List<V1ProductHotel.Data.Package.RoomList> roomLists = p.roomList;
				packageId = p.packageId;
				String roomName = "";
				// Looks up the display name of roomId in the package's room list; roomId is
				// dereferenced, so this path needs a room_id extra. When no room matches, the
				// label ends with a bare dash.
				for (int i = 0; i < roomLists.size(); i++) {
					if (roomId.equals(roomLists.get(i).roomId)) {
						roomName = roomLists.get(i).roomName;
						break;
					}
				}
				tvHORoomType.setText(p.packageName + '-' + roomName);
				nightCount = p.nightCount;
			}

			String goodsTitle = getIntent().getStringExtra("goods_title");
			tvHOTitle.setText(goodsTitle);

			String subTitle = getIntent().getStringExtra("goods_sub_title");

			goodsId = getIntent().getStringExtra("goods_id");

			String closeTimeText = getIntent().getStringExtra("order_close_time");
			if (!TextUtils.isEmpty(closeTimeText)) {
				// order_close_time must be a numeric string (seconds); anything else throws
				// NumberFormatException.
				String closeTimeStr = DateUtils.formatTime(Long.valueOf(closeTimeText));
				closeTimeStr = String.format(getString(R.string.s_hotel_pay_warn), closeTimeStr);
				tvOrderCloseTime.setText(closeTimeStr);
			}

			// Runs after goodsId, packageId, roomId and nightCount are set, because it starts the
			// stock request that sends them.
			applyIntent(getIntent());

			addTicketWatcher();

			updateCodeVisibility();
		}
	}

	/**
	 * Resets the stay to one room starting at the intent's check-in date. maxTicketCount is 0
	 * until the stock reply arrives, so the add button cannot raise the count before then.
	 */
	private void applyIntent(Intent intent) {
		checkInDate = intent.getStringExtra("checkin_date");
		initialCheckInDate = checkInDate;
		tripDate = DateUtils.getDateText(checkInDate);
		tvHOTripDate.setText(tripDate);
		ivSubtract.setEnabled(false);
		ticketNum = 1;
		maxTicketCount = 0;
		tvTicketNum.setText(ticketNum + "");
		requestStock(true, 1);
	}

	/**
	 * The first bed is preselected so bedId is valid as soon as any bed exists. An empty or null
	 * list leaves bedId and the bed list unchanged.
	 */
	private void setupBeds(List<V1ProductHotel.Data.Package.RoomList.Bed> data) {

		if (data != null && data.size() > 0) {
			V1ProductHotel.Data.Package.RoomList.Bed bed = data.get(0);
			bed.isSelect = true;
			bedId = bed.bedId;
			BedAdapter adapter = new BedAdapter(this, data);
			rl_hotel_type.setAdapter(adapter);
			adapter.setListener(new BedAdapter.BedSelectListener() {
				@Override
				public void onBedSelected(V1ProductHotel.Data.Package.RoomList.Bed bed) {
					bedId = bed.bedId;
				}
			});
		}

	}

	@OnClick(R.id.tvHOSubmitOrder) public void btnTvHOSubmitOrder(View v) {
		submitOrder();
	}

	/**
	 * Checks run in order: WeChat installed, a bed chosen, every guest named, then an 11-character
	 * phone. Without a stored token the SMS code is required and login runs first, and
	 * requestPayment follows from the login reply; with a token the payment is requested directly.
	 */
	@Override protected void submitOrder() {
		if (!this.wxApi.isWXAppInstalled()) {
			ToastUtils.showShortToast(getString(R.string.app_weixin));
			return;
		}

		String phone = etHOPhone.getText().toString();
		if (bedId < 0) {
			ToastUtils.show(this, getString(R.string.sel_bedtype_warn));
			return;
		}

		// The index in the warning is 1-based, so an empty first name reports guest 1.
		if (personNames.size() == 1) {
			if (TextUtils.isEmpty(personNames.get(0))) {
				String checkin = String.format(getString(R.string.checkin), "1");
				ToastUtils.show(this, String.format(getString(R.string.s_checkin_person_null), checkin));
				return;
			}
		}else {
			for (int i = 0; i < personNames.size(); i++) {
				if (TextUtils.isEmpty(personNames.get(i))) {
					String checkin = String.format(getString(R.string.checkin), (i + 1) + "");
					ToastUtils.show(this, String.format(getString(R.string.s_checkin_person_null), checkin));
					return;
				}
			}
		}

		if (TextUtils.isEmpty(phone) || phone.length() != 11) {
			ToastUtils.show(this, getString(R.string.input_phone_warn));
			return;
		}

		String userToken = AppDataStore.getInstance(this).getToken();
		if (TextUtils.isEmpty(userToken)) {
			String code = etHOCode.getText().toString();
			if (TextUtils.isEmpty(code)) {
				ToastUtils.show(this, getString(R.string.code_number_hint));
				return;
			}

			showProgressDialog(true);
			loginByPhone(phone, code);
		} else {
			// 点击【提交订单】后，先去获取预支付交易会话标识，再请求支付
			showProgressDialog(true);
			requestPayment();
		}
	}

	/**
	 * Guest names are checked again because this also runs from the login reply. Names are joined
	 * with commas in index order, so {0: "A", 1: "B"} becomes "A,B".
	 */
	private void requestPayment() {
		String note = etHONote.getText().toString();
		String phone = etHOPhone.getText().toString();
		StringBuilder checkInSb = new StringBuilder();
		if (personNames.size() == 1) {
			if (TextUtils.isEmpty(personNames.get(0))) {
				String checkin = String.format(getString(R.string.checkin), "1");
				ToastUtils.show(this, String.format(getString(R.string.s_checkin_person_null), checkin));
				return;
			}
			checkInSb.append(personNames.get(0));
		}else {
			for (int i = 0; i < personNames.size(); i++) {
				if (TextUtils.isEmpty(personNames.get(i))) {
					String checkin = String.format(getString(R.string.checkin), (i + 1) + "");
					ToastUtils.show(this, String.format(getString(R.string.s_checkin_person_null), checkin));
					return;
				}

				if (i != personNames.size() - 1) {
					checkInSb.append(personNames.get(i)).append(",");
				} else {
					checkInSb.append(personNames.get(i));
				}
			}
		}
		String checkinPerson = checkInSb.toString();

		// Schedule ids are joined in stockByDay key order, so blocks with ids 11, 12 and 13 become
		// "11,12,13"; with no stock data the string is empty.
		StringBuilder sb = new StringBuilder();
		if (stockByDay != null && stockByDay.size() > 0) {
			if (stockByDay.size() == 1) {
				sb.append(stockByDay.get(0).scheId);
			}else {
				for (int i = 0; i < stockByDay.size(); i++) {
					if(i == stockByDay.size() - 1) {
						sb.append(stockByDay.get(i).scheId);
					}else {
						sb.append(stockByDay.get(i).scheId).append(",");
					}
				}
			}

		}
		scheduleIds = sb.toString();
		String userToken = AppDataStore.getInstance(this).getToken();
		String totalPrice = "";
		// payPrice is scaled by 100, so 12.50 becomes 1250 after trailing zeros are trimmed. An
		// empty payPrice sends an empty string.
		if (!TextUtils.isEmpty(payPrice)) {
			totalPrice = DecimalUtils.multiplyString(payPrice, 100);
		}
		Logger.log(TAG, "订单来源---=" + productData.app_form);
		ApiClient2.createPayment(userToken, "v1", "payment", goodsId,
			StringUtils.trimTrailingZeros(totalPrice), ticketNum, checkinPerson, phone, scheduleIds, nightCount, packageId, roomId, bedId, -1, note,
			userCouponId, couponThirdUid, AppInstallChecker.getDeviceId(AppApplication.getAppContext()), UiTools.getPushFrom(productData.app_form))
			.subscribe(new BaseHttpResultSubscriber<V1Payment>(this) {
				@Override public void onCompleted() {
					Logger.log(TAG, "getV1Payment onCompleted");
				}

				@Override public void onNext(V1Payment v1Payment) {
					Logger.log(TAG, "getV1Payment onNext");
					if (isFinishing()) return;

					// A token error is handled by LoginHelper and ends the flow here.
					if (LoginHelper.handleTokenError(HotelOrderActivity.this, v1Payment.code)) {
						dismissProgressDialog();
						return;
					}

					if (v1Payment.data != null) {
						if(v1Payment.data.payment!=null){
							// The progress dialog is left showing while WeChat Pay starts; it is
							// dismissed only on the error paths.
							startWeChatPay(v1Payment.data.payment);
						} else {
							dismissProgressDialog();
							ToastUtils.showShortToast(getString(R.string.order_error));
						}
						// Writes the base class's orderId, which the private orderId field of this
						// class hides. This and payFrom are set whether or not a payment object
						// came back.
						HotelOrderActivity.super.orderId = v1Payment.data.orderId;
						payFrom = v1Payment.data.leid;
					} else {
						dismissProgressDialog();
						ToastUtils.showShortToast(getString(R.string.order_error));
					}
				}

				@Override public void onFailure(String errorCode, String errorMessage, Throwable tr) {
					super.onFailure(errorCode, errorMessage, tr);
					if (isFinishing()) return;
					dismissProgressDialog();
					ToastUtils.showShortToast(TextUtils.isEmpty(errorMessage) ? getString(R.string.order_error) : errorMessage);
					// Only these two codes additionally reload the coupons; any other failure
					// just shows the toast.
					if("0210041006".equals(errorCode) || "0210041008".equals(errorCode)){
						refreshCoupons();
					}
				}
			});
	}

	/**
	 * The subtract button re-enables add. At the minimum it disables itself and warns; otherwise
	 * the last guest is dropped so persons and personNames keep keys 0 to ticketNum - 1. Example:
	 * from 3 rooms, guest index 2 is removed and the count shows 2.
	 */
	@OnClick(R.id.ivSubtract) public void btnIvSubtract(View v) {
		if (!ivAdd.isEnabled()) {
			ivAdd.setEnabled(true);
		}
		if (ticketNum <= minTicketNum) {
			ivSubtract.setEnabled(false);
			ToastUtils.show(this, R.string.reduce_warn);
		} else {
			ticketNum--;
			persons.remove(ticketNum);
			personNames.put(ticketNum, "");
			personNames.remove(ticketNum);
			personAdapter.setPersons(persons);
		}
		Logger.log(TAG, "btnIvSubtract tmp..." + ticketNum);
		tvTicketNum.setText(ticketNum + "");
		updateTotalPrice(2);
	}

	/**
	 * Example: with ticketNum 2 and maxTicketCount 3, guest index 2 is added, ticketNum becomes 3,
	 * and the check below disables add because 3 >= 3.
	 */
	@OnClick(R.id.ivAdd) public void btnIvAdd(View v) {
		if (!ivSubtract.isEnabled()) {
			ivSubtract.setEnabled(true);
		}
		if (ticketNum >= maxTicketCount) {
			ToastUtils.show(this, R.string.add_warn);
			ivAdd.setEnabled(false);
		} else {
			persons.add(new PersonBean(ticketNum));
			personNames.put(ticketNum, "");
			personAdapter.setPersons(persons);

			ticketNum++;
		}

		if (ticketNum >= maxTicketCount) {
			ivAdd.setEnabled(false);
		}

		Logger.log(TAG, "btnIvAdd tmp..." + ticketNum);
		tvTicketNum.setText(ticketNum + "");
		updateTotalPrice(1);
	}

	/**
	 * Disables subtract whenever the counter text becomes "1", including the reset in applyIntent.
	 */
	private void addTicketWatcher() {
		tvTicketNum.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override public void afterTextChanged(Editable s) {
				if (s != null && s.toString().equals("1")) {
					ivSubtract.setEnabled(false);
				}
			}
		});
	}

	/**
	 * Requests the next stay block starting at checkInDate, which initStock and appendStock set to
	 * the end date of the last block, so each tap extends the stay.
	 */
	@OnClick(R.id.tvHOCheckInAgain) public void btnTvHOCheckInAgain(View v) {
		requestStock(false, 0);
	}

	@OnClick(R.id.tvObtainCode) public void btnTvObtianCode(View v) {
	}

	/**
	 * With initial true the reply replaces all stay data and sets up beds; otherwise it is
	 * appended as one more block. applyIntent passes an amount of 1 and the extend button passes
	 * 0.
	 */
	private void requestStock(boolean initial, int amount) {
		showProgressDialog(true);
		ApiClient2.getStock(AppDataStore.getInstance(this).getToken(), "v1", "stock", goodsId,
			packageId, roomId, checkInDate, nightCount + "", amount).subscribe(new BaseHttpResultSubscriber<V1Stock>(this) {
			@Override public void onCompleted() {
				Logger.log(TAG, "getV1Stock onCompleted");
			}

			@Override public void onNext(V1Stock v1Stock) {
				Logger.log(TAG, "getV1Stock onNext");
				if (isFinishing()) return;
				dismissProgressDialog();

				if (initial) {
					initStock(v1Stock);
					if (v1Stock.data != null) {
						setupBeds(v1Stock.data.bedList);
					}
				} else {
					appendStock(v1Stock);
				}
			}

			@Override public void onFailure(String errorCode, String errorMessage, Throwable tr) {
				super.onFailure(errorCode, errorMessage, tr);
				if (isFinishing()) return;
				dismissProgressDialog();
				ToastUtils.showShortToast(errorMessage);
			}
		});
	}

	/**
	 * A new block is accepted only if its stock covers the current room count. Example:
	 * maxTicketCount 5, ticketNum 2, new stock 3: the date is listed, the block is stored under
	 * key checkInDates.size(), and maxTicketCount drops to 3.
	 */
	private void appendStock(V1Stock stock) {
		if (stock.data != null) {
			if (stock.data.stock > 0) {
				if (stock.data.stock >= ticketNum && ticketNum <= maxTicketCount) {
					checkInDates.add(stock.data.dateStr);
					checkInDate = stock.data.endDate;

					stockByDay.put(checkInDates.size(), stock.data);
					dateAdapter.setDates(checkInDates);
					dateAdapter.notifyDataSetChanged();

					// Only lowers maxTicketCount, so it stays the smallest stock across all
					// blocks.
					for (int i = 0; i < stockByDay.size(); i++) {
						if (stockByDay.get(i).stock < maxTicketCount) {
							maxTicketCount = stockByDay.get(i).stock;
						}
					}

					updateTotalPrice(1);
				} else {
					ToastUtils.show(this, getString(R.string.add_warn));
				}
			} else {
				// A block with no stock is not added; the warning names its start date.
				String checkin = String.format(getString(R.string.s_continue_checkin_warn), stock.data.startDate);
				ToastUtils.show(this, checkin);
			}
		}
	}

	/**
	 * Restarts the stay from one block: maxTicketCount becomes its stock, and a reply with no
	 * stock closes the page after a warning.
	 */
	private void initStock(V1Stock stock) {
		if (stock.data != null) {
			if (stock.data.stock > 0) {
				firstDayStock = stock.data.stock;
				maxTicketCount = firstDayStock;
				checkInDate = stock.data.endDate;

				tvHOCheckInDate.setText(stock.data.dateStr);

				if (checkInDates == null) {
					checkInDates = new ArrayList<>();
				} else {
					checkInDates.clear();
				}

				if(stockByDay == null) {
					stockByDay = new HashMap<>();
				} else {
					stockByDay.clear();
				}
				// The first block is shown in tvHOCheckInDate rather than in the date list, so
				// checkInDates starts empty while stockByDay holds key 0.
				stockByDay.put(0, stock.data);

				if (dateAdapter == null) {
					dateAdapter = new CheckInDateAdapter();
					mlvCheckInDate.setAdapter(dateAdapter);
				}
				dateAdapter.setDates(checkInDates);
				updateTotalPrice(0);

				// Coupons are asked for one room of the first night.
				loadCoupons(goodsId, stock.data.scheId, 1);
				ivAdd.setEnabled(true);
			} else {
				ToastUtils.show(this, getString(R.string.add_warn));
				finish();
			}
		}
	}

	/**
	 * Logged-in users get no code field or code button and have their details prefilled;
	 * logged-out users see both, and the code is then needed at submit.
	 */
	private void updateCodeVisibility() {
		boolean userLogin = AppDataStore.getInstance(this).isLoggedIn();
		if (userLogin) {
			llHOCode.setVisibility(View.GONE);
			tvObtainCode.setVisibility(View.GONE);
			v_order_code2.setVisibility(View.GONE);

			requestUserInfo();
		} else {
			llHOCode.setVisibility(View.VISIBLE);
			v_order_code2.setVisibility(View.VISIBLE);

			tvObtainCode.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Prefills the phone and, if a customer name is returned, the first guest's name in both
	 * persons and personNames, then redraws the guest list.
	 */
	private void requestUserInfo() {
		showProgressDialog(true);
		ApiClient2.getCurrentUser(AppDataStore.getInstance(this).getToken(), "v1")
			.subscribe(new BaseHttpResultSubscriber<V1Users>(this) {
				@Override public void onNext(V1Users user) {
					if (isFinishing()) return;
					dismissProgressDialog();

					if (user.data != null) {
						String phone = user.data.phone;

						if (!TextUtils.isEmpty(phone)) {
							etHOPhone.setText(phone);
						}

						if (!TextUtils.isEmpty(user.data.customer)) {
							if (persons != null && persons.size() > 0) {
								persons.get(0).name = user.data.customer;
							}

							if(personNames != null && personNames.size() > 0) {
								personNames.put(0, user.data.customer);
							}

							if (personAdapter != null) {
								personAdapter.notifyDataSetChanged();
							}
						}
					}
				}

				@Override public void onFailure(String errorCode, String errorMessage, Throwable tr) {
					super.onFailure(errorCode, errorMessage, tr);
					if (isFinishing()) return;
					dismissProgressDialog();
					ToastUtils.showShortToast(errorMessage);
				}
			});
	}

	/**
	 * Any reply code other than "0", and any failure, shows the message and re-enables the code
	 * button at once.
	 */
	private void sendVerifyCode(String text) {
		ApiClient2.sendSmsCode("v1", text, 1, 3).subscribe(new BaseHttpResultSubscriber<RespCommon>() {
			@Override public void onNext(RespCommon respCommon) {
				if ("0".equals(respCommon.code)) {
					ToastUtils.show(HotelOrderActivity.this, R.string.code_send_success);
				} else {
					ToastUtils.show(HotelOrderActivity.this, respCommon.message);
					resetVerifyButton();
				}
			}

			@Override public void onFailure(String errorCode, String errorMessage, Throwable tr) {
				super.onFailure(errorCode, errorMessage, tr);
				ToastUtils.showShortToast(TextUtils.isEmpty(errorMessage) ? getString(R.string.code_error) : errorMessage);
				resetVerifyButton();
			}
		});
	}

	/**
	 * Stops the countdown and restores the button label and enabled state.
	 */
	private void resetVerifyButton() {
		if (subscription != null) {
			subscription.unsubscribe();
		}
		tvObtainCode.setEnabled(true);
		tvObtainCode.setText(getString(R.string.obtain_code));
	}

	/**
	 * A reply with a token saves the login and goes on to requestPayment with the progress dialog
	 * still shown. An empty token, a missing data field or a failure dismisses the dialog and
	 * shows a message.
	 */
	private void loginByPhone(String phone, String code) {
		ApiClient2.loginBySms("v1", phone, code, 1).subscribe(new BaseHttpResultSubscriber<V1Login2>() {
			@Override public void onCompleted() {
				Logger.log(TAG, "getV1Login getV1PhoneLogin");
			}

			@Override public void onNext(V1Login2 v1Login) {
				if (isFinishing()) return;
				if (v1Login.data != null) {
					if (TextUtils.isEmpty(v1Login.data.token)) {
						dismissProgressDialog();
						ToastUtils.show(HotelOrderActivity.this, R.string.token_error);
					} else {
						LoginHelper.saveLoginUser(v1Login, HotelOrderActivity.this);
						requestPayment();
					}
					return;
				}

				ToastUtils.show(HotelOrderActivity.this, v1Login.message);
				dismissProgressDialog();
			}

			@Override public void onFailure(String errorCode, String errorMessage, Throwable tr) {
				if (isFinishing()) return;
				dismissProgressDialog();
				ToastUtils.showShortToast(
					TextUtils.isEmpty(errorMessage) ? getString(R.string.login_wx_failure) : errorMessage);
			}
		});
	}



	/**
	 * The popup is built once, with its height measured at that first open; later opens reuse it
	 * with the current blocks, coupon price and room count.
	 */
	@OnClick(R.id.iv_order_detail)
	public void showOrderDetail(View view){
		if (orderDetailPopup == null){
			orderDetailPopup = new HotelDetailPopup(this, calculatePopupHeight());
			orderDetailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					iv_order_detail.setImageResource(R.mipmap.iv_order_detail_up);
				}
			});
		}
		orderDetailPopup.showDetails(ll_order_item, stockByDay, couponPrice, ticketNum);
		iv_order_detail.setImageResource(R.mipmap.iv_order_down);
	}

	/**
	 * Space below the top of the scroll view, minus the bottom bar. Example: screen height 1920,
	 * scroll view top at 200 and bar height 150 give 1570.
	 */
	private int calculatePopupHeight() {
		int const_height = getResources().getDisplayMetrics().heightPixels;
		int[] location = new int[2];
		sv_hotel_item.getLocationInWindow(location);
		int y = location[1];
		int height = const_height - y - ll_order_item.getHeight();
		Logger.log(TAG,"弹出框的高度" + height);
		return height;
	}

	/**
	 * Sends the intent's original check-in date, not the extended checkInDate.
	 */
	public void btnHotelSelectDate(View view){
		NavigationHelper.broadcastHotelSelectDate(packageId, roomId, scheduleId,initialCheckInDate);
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent == null) {
			return;
		}
		handleNewIntent(intent);
	}

	/**
	 * Keeps only the first guest and that guest's name, clears coupons, the date list and
	 * stockByDay, then applyIntent resets the count to 1 and fetches stock for the new date.
	 */
	private void handleNewIntent(Intent intent) {
		//清除多余数据
		if(personNames != null && personNames.size() > 1) {
			if(persons != null && persons.size() > 1) {
				String personName0 = personNames.get(0);
				personNames.clear();
				personNames.put(0, personName0);
				PersonBean personBean = persons.get(0);
				persons.clear();
				persons.add(personBean);
				personAdapter.setPersons(persons);
			}
		}
		resetCouponState();
		tvHOCheckInDate.setText("");
		if(checkInDates != null) {
			checkInDates.clear();
			dateAdapter.notifyDataSetChanged();
		}

		if(stockByDay != null) {
			stockByDay.clear();
		}
		applyIntent(intent);
	}

	/**
	 * Shows the extension dates; setDates is given checkInDates itself, so the lists are the same
	 * object.
	 */
	public class CheckInDateAdapter extends BaseAdapter {
		private List<String> dates;

		@Override public int getCount() {
			return dates != null ? dates.size() : 0;
		}

		@Override public Object getItem(int position) {
			return dates.get(position);
		}

		@Override public long getItemId(int position) {
			return position;
		}

		public void setDates(List<String> dates) {
			this.dates = dates;
			notifyDataSetChanged();
		}

		@Override public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_hotel_checkindate, parent, false);
			}

			TextView tvCheckInDate = (TextView) convertView.findViewById(R.id.tvItemCheckInDate);
			tvCheckInDate.setText(dates.get(position));

			ImageView ivItemCheckInDate = (ImageView) convertView.findViewById(R.id.ivItemCheckInDate);
			// Only the last row has a delete icon, so blocks are removed from the end only, which
			// keeps stockByDay keys free of gaps.
			if (position == dates.size() - 1) {
				ivItemCheckInDate.setVisibility(View.VISIBLE);
			} else {
				ivItemCheckInDate.setVisibility(View.GONE);
			}

			ivItemCheckInDate.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// Date row i maps to stockByDay key i + 1. checkInDate is then set back to the
					// removed block's start date, so the next extension asks for that block again.
					checkInDate = checkInDates.remove(position);
					V1Stock.Data date1 = stockByDay.remove(position + 1);
					checkInDate = date1.startDate;
					// The minimum is computed again from key 0, because removing a block can raise
					// it; add is re-enabled when the new bound exceeds the room count.
					if (stockByDay.size() == 1) {
						maxTicketCount = stockByDay.get(0).stock;
					}else {
						maxTicketCount = stockByDay.get(0).stock;
						for (int i = 0; i <  stockByDay.size(); i++) {
							if(stockByDay.get(i).stock < maxTicketCount) {
								maxTicketCount = stockByDay.get(i).stock;
							}
						}
					}
					if (maxTicketCount > ticketNum) {
						ivAdd.setEnabled(true);
					}
					// Refreshes the list, which now has one row less.
					setDates(dates);

					updateTotalPrice(2);
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds the label and name field of one guest row, found once when the row is inflated.
	 */
	public static class PersonViewHolder {
		public TextView label;
		public EditText nameInput;
		public View itemView;

		public PersonViewHolder(View itemView) {
			this.itemView = itemView;
			label = (TextView) itemView.findViewById(R.id.tvItemCheckInPerson);
			nameInput = (EditText) itemView.findViewById(R.id.etItemCheckInPerson);
		}
	}

	/**
	 * Guest-name rows over the persons list. Text typed into a row is written back into persons
	 * and personNames.
	 */
	public class CheckInPersonAdapter extends BaseAdapter {
		private List<PersonBean> persons;

		@Override public int getCount() {
			return persons != null ? persons.size() : 0;
		}

		@Override public Object getItem(int position) {
			return persons.get(position);
		}

		@Override public long getItemId(int position) {
			return position;
		}

		public void setPersons(List<PersonBean> persons) {
			this.persons = persons;
			notifyDataSetChanged();
		}

		@Override public View getView(final int position, View convertView, ViewGroup parent) {
			PersonViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_hotel_checkinperson, parent, false);

				viewHolder = new PersonViewHolder(convertView);
				convertView.setTag(viewHolder);

				viewHolder.nameInput.addTextChangedListener(new PersonNameWatcher(viewHolder));
			} else {
				viewHolder = (PersonViewHolder) convertView.getTag();
			}

			PersonBean personBean = persons.get(position);
			int realPos = position + 1;
			// Positions 1 to 9 use the checkin2 label format and 10 upward use checkin.
			if (realPos <= 9) {
				viewHolder.label.setText(String.format(getString(R.string.checkin2), String.valueOf(realPos)));
			} else {
				viewHolder.label.setText(String.format(getString(R.string.checkin), String.valueOf(realPos)));
			}

			// The position tag is set before setText because setText fires the row's watcher,
			// which writes to the position read from the tag; a recycled row then updates the
			// guest it now shows.
			viewHolder.nameInput.setTag(position);
			if (!TextUtils.isEmpty(personBean.name)) {
				viewHolder.nameInput.setText(personBean.name);
			} else {
				viewHolder.nameInput.setText("");
			}

			Logger.log(TAG, "getView()_position..." + position + "===" + !TextUtils.isEmpty(personNames.get(position)));

			return convertView;
		}

		/**
		 * One watcher is attached per inflated row and reads the row's current position from the
		 * name field's tag on each change.
		 */
		public class PersonNameWatcher implements TextWatcher {
			public PersonViewHolder holder;

			public PersonNameWatcher(PersonViewHolder holder) {
				this.holder = holder;
			}

			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override public void afterTextChanged(Editable s) {
				// Writes the text into both persons and personNames, so submit sees exactly what
				// is typed.
				int position = (int) holder.nameInput.getTag();
				persons.get(position).name = s.toString();
				personNames.put(position, s.toString());

				Logger.log(TAG, "afterTextChanged_position..." + position + "===" + !TextUtils.isEmpty(personNames.get(position)));
			}
		}
	}
}
