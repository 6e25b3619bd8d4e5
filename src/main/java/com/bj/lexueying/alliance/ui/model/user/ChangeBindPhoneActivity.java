/*
 * Lets the user bind a new phone number with the stored token. Tapping the code view checks for an
 * 11-digit number, requests an SMS code and starts a countdown that keeps the view disabled. The
 * code field stays disabled until then. Once the field holds four or more characters, a text
 * watcher checks both fields and sends phone, code and token to the profile update call. Success
 * dispatches a "user_bind" event and closes the screen, while failures show the server message or
 * a fallback string. onDestroy cancels the countdown and any pending code request.
 */
package com.bj.lexueying.alliance.ui.model.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.RespCommon;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.MaxLengthTextWatcher;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;

import app.event.RxBus;

import app.event.RxSchedulers;

import rx.functions.Func1;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.concurrent.TimeUnit;

/**
 * 绑定手机
 */
public class ChangeBindPhoneActivity extends AppBaseActivity {
    private static final String TAG = ChangeBindPhoneActivity.class.getSimpleName();
    @BindView(R.id.tvObtainCode)
    TextView tvObtainCode;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.et_login_code)
    EditText et_login_code;
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.tvUpdatePhoneStr2)
    TextView tvUpdatePhoneStr2;
    private boolean isPressedOnce = false;
    /**
     * Kept so a pending send-code request can be cancelled in onDestroy.
     */
    private Subscription sendCodeSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(R.string.phone_binded2));
        tvUpdatePhoneStr2.setVisibility(View.VISIBLE);
        // Gives etPhone an 11-character limit with a message, matching the exact length that
        // btnTvObtianCode requires.
        addPhoneLengthWatcher();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Runs after initView, so the code field starts disabled and gets its auto-submit watcher
        // before any input arrives.
        releaseOnce();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止倒计时
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (sendCodeSubscription != null && !sendCodeSubscription.isUnsubscribed()) {
            sendCodeSubscription.unsubscribe();
        }
    }

    @OnClick(R.id.tvObtainCode)
    public void btnTvObtianCode(View view) {
        Logger.log(TAG, "Button tvVerifyCode");
        String phone = etPhone.getText().toString();
        // An empty or wrongly sized number stops here, before any request or countdown starts; for
        // example, a 10-digit entry only shows a toast.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.show(this, R.string.input_phone_warn);
            return;
        }
        // The request and the countdown start together, so the view is disabled right away, before
        // the server answers.
        requestVerifyCode(phone);
        // 验证码倒计时
        startCountdown();
        // Clearing the field after enabling it fires the watcher with length 0, which returns
        // early without submitting.
        et_login_code.setEnabled(true);
        et_login_code.requestFocus();
        et_login_code.setText("");
        // Stays disabled until the countdown passes 60 or resetObtainCode runs, which blocks
        // repeat requests.
        tvObtainCode.setEnabled(false);
    }

    /**
     * 禁用验证码输入框，输入满4位后自动提交绑定
     */
    public void releaseOnce() {
        et_login_code.setEnabled(false);
        // Added once and never removed, so every edit that leaves at least four characters calls
        // validateAndBind again.
        et_login_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                if (s == null || s.length() < 4)
                    return;
                validateAndBind();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 校验输入，调用绑定接口
     */
    private void validateAndBind() {
        // The phone is re-read here rather than reused from the code request, so it may differ
        // from the number the code was sent to.
        String phone = etPhone.getText().toString();
        // 手机号码非空校验
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getString(R.string.phone_number_hint));
            return;
        }

        // 验证码非空校验
        String loginCode = et_login_code.getText().toString();
        if (TextUtils.isEmpty(loginCode)) {
            ToastUtils.showShortToast(getString(R.string.input_code_warn));
            return;
        }
        bindPhone(phone, loginCode);
    }

    /**
     * 开始验证码的倒计时60s
     */
    private void startCountdown() {
        // Cancelling any earlier countdown first prevents two intervals from writing to the same
        // view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // interval emits 0, 1, 2 and so on each second, starting at once. It never completes, so
        // it runs until it is unsubscribed.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.mainThread())
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        // Ticks 0 through 60 pass, which is 61 updates in total.
                        if (aLong <= 60) {
                            return true;
                        } else {
                            // At tick 61 and later, the button is restored once; the enabled check
                            // skips later ticks, and those ticks are filtered out.
                            if (!tvObtainCode.isEnabled()) {
                                tvObtainCode.setEnabled(true);
                                tvObtainCode.setText(getString(R.string.obtain_code));
                            }
                            return false;
                        }
                    }
                })
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                        Logger.log(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(TAG, "onError");
                    }

                    @Override
                    public void onNext(Object o) {
                        Long aLong = (Long) o;
                        // Shows the seconds left, 60 minus the tick; for example, tick 15 shows 45
                        // and tick 60 shows 0.
                        tvObtainCode.setText(String.format(getString
                                (R.string.again_code_time), (1 * 60 - aLong) + ""));
                    }
                });

    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }

    /**
     * 创建验证码请求
     *
     * @param phone 电话号码
     */
    private void requestVerifyCode(final String phone) {
        // Stored so onDestroy can cancel the request if it is still pending.
        sendCodeSubscription = ApiClient2.sendSmsCode("v1", phone, 2, 2).subscribe(new BaseHttpResultSubscriber() {
            @Override
            public void onNext(Object o) {
                onSuccess((RespCommon) o);
            }

            public void onSuccess(RespCommon t) {
                // Skips the toast once the screen is closing.
                if (isFinishing()) {
                    return;
                }
                ToastUtils.show(ChangeBindPhoneActivity.this, R.string.code_send_success);
            }

            @Override
            public void onFailure(String e, String errorMessage, Throwable t) {
                super.onFailure(e, errorMessage, t);
                ToastUtils.showShortToast(TextUtils.isEmpty(errorMessage)?getString(R.string.code_error):errorMessage);
                // Stops the countdown and re-enables the code view at once, so the user can retry
                // without waiting 60 seconds.
                resetObtainCode();
            }
        });

    }
    private void resetObtainCode() {
        // Unsubscribing does not fire the filter, so the button text is reset explicitly here.
        if (subscription != null)
            subscription.unsubscribe();
        tvObtainCode.setEnabled(true);
        tvObtainCode.setText(getString(R.string.obtain_code));
    }

    private void bindPhone(String phone, String code) {
        // The dialog is dismissed in both callbacks unless the activity is already finishing.
        showProgressDialog(true);
        ApiClient2.updateProfile(AppDataStore.getInstance(this).getToken(), "v1", null, phone, code, 2).subscribe(new BaseHttpResultSubscriber(this) {
            @Override
            public void onNext(Object o) {
                onSuccess((RespCommon) o);
            }

            public void onSuccess(RespCommon t) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                // Dispatched before finish so listeners on "user_bind" can refresh while this
                // screen closes.
                RxBus.getInstance().dispatch("user_bind", "");
                ToastUtils.showShortToast(getString(R.string.bind_success));
                finish();
            }

            @Override
            public void onFailure(String e, String errorMessage, Throwable t) {
                super.onFailure(e, errorMessage, t);
                // The superclass failure handling runs first; only the local dialog and toast are
                // skipped once the screen is closing.
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                ToastUtils.showShortToast(TextUtils.isEmpty(errorMessage)?getString(R.string.update_error):errorMessage);
            }
        });
    }
    private void addPhoneLengthWatcher() {
        etPhone.addTextChangedListener(new MaxLengthTextWatcher(this, 11, etPhone,
                getString(R.string.phone_length_max_limit)));
    }
}
