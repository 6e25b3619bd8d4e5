/*
 * Screen for binding a new phone number with an SMS code. A throttled click on the obtain-code
 * label checks for an 11-character number, sends the code request, starts a 60-second countdown on
 * the label and unlocks the code field. Typing four or more characters in that field then checks
 * both fields and starts submission. The countdown lives in the base class's subscription field,
 * and onDestroy cancels it together with the click and send-code subscriptions.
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
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends AppBaseActivity {
    private static final String TAG = BindPhoneActivity.class.getSimpleName();

    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.et_login_code)
    EditText et_login_code;
    @BindView(R.id.tvBindPhoneStr)
    TextView tvBindPhoneStr;
    @BindView(R.id.tvObtainCode)
    TextView tvObtainCode;

    /**
     * Subscription to the throttled click stream on tvObtainCode, cancelled in onDestroy.
     */
    private Subscription obtainCodeSubscription;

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
        // Disables the code field and attaches its watcher as soon as the view is set up.
        releaseOnce();
    }

    @Override
    protected void initData() {
        super.initData();

        tvCommonTitle.setText(getString(R.string.phone_bind_new));
        tvBindPhoneStr.setVisibility(View.VISIBLE);

        setupObtainCodeClick();
    }

    private void setupObtainCodeClick() {
        // The limit of 11 matches the exact length the click handler requires.
        etPhone.addTextChangedListener(new MaxLengthTextWatcher(this, 11, etPhone, getString(R.string.phone_length_max_limit)));
        obtainCodeSubscription = RxView.clicks(tvObtainCode)
                .throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onObtainCodeClick(aVoid);
                    }

                    private void onObtainCodeClick(Void aVoid) {
                        Logger.debug(TAG, "Button tvVerifyCode");

                        String phone = etPhone.getText().toString();

                        // Only a non-empty 11-character value is accepted; anything else shows a
                        // warning and leaves the label and code field unchanged.
                        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                            sendVerifyCode(phone);
                            startCountdown();
                            // The label stays disabled while counting down; the countdown's filter
                            // or resetObtainCode enables it again.
                            tvObtainCode.setEnabled(false);
                            et_login_code.setEnabled(true);
                            et_login_code.requestFocus();
                            et_login_code.setText("");
                        } else {
                            ToastUtils.show(BindPhoneActivity.this, R.string.input_phone_warn);
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each subscription is cancelled only if it was created and is still live; the base-class
        // subscription holds the countdown.
        if (obtainCodeSubscription != null && !obtainCodeSubscription.isUnsubscribed()) {
            obtainCodeSubscription.unsubscribe();
        }
        if (sendCodeSubscription != null && !sendCodeSubscription.isUnsubscribed()) {
            sendCodeSubscription.unsubscribe();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    @OnClick(R.id.tvObtainCode)
    public void btnTvObtianCode(View view) {
        //验证码
    }

    public void releaseOnce() {
        et_login_code.setEnabled(false);
        et_login_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change that leaves four or more characters, so typing a fifth
                // character submits again; fewer than four characters does nothing.
                if (s != null && s.length() >= 4) {
                    //触发登录
                    verifyAndSubmit();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void startCountdown() {
        // Any earlier countdown is cancelled first, so two timers never write to the label at
        // once.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // interval emits 0, 1, 2 and so on once a second, starting immediately, and never
        // completes by itself, so the stream runs until unsubscribed. The first observeOn puts the
        // filter on the main thread, which lets it change the label.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long seconds) {
                        // Ticks 0 to 60 pass through, giving 61 label updates that count from 60
                        // down to 0. From tick 61 on, the label is restored once, guarded by
                        // isEnabled, and every later tick is dropped.
                        if (seconds <= 60) {
                            return true;
                        } else {
                            if(!tvObtainCode.isEnabled()) {
                                tvObtainCode.setEnabled(true);
                                tvObtainCode.setText(getString(R.string.obtain_code));
                            }

                            return false;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        Logger.debug(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug(TAG, "onError");
                    }

                    @Override
                    public void onNext(Long seconds) {
                        updateCountdown(seconds);
                    }

                    private void updateCountdown(Long seconds) {
                        String formatStr = BindPhoneActivity.this.getString(R.string.again_code_time);
                        // The format string receives the remaining seconds, which is 60 minus the
                        // tick; tick 15 shows 45.
                        tvObtainCode.setText(String.format(formatStr,""+(60-seconds)));
                    }
                });
    }


    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }


    private void sendVerifyCode(final String phone) {//发送验证码
        sendCodeSubscription = ApiClient2.sendSmsCode("v1", phone, 2, 2).subscribe(new BaseHttpResultSubscriber<RespCommon>() {
            @Override
            public void onNext(RespCommon respCommon) {
                handleSendResult(respCommon);
            }

            @Override
            public void onFailure(String code, String message, Throwable e) {
                super.onFailure(code, message, e);
                // On failure the server's message is shown if there is one, otherwise a generic
                // code error, and the countdown is stopped so the user can request a code again at
                // once.
                ToastUtils.showShortToast(TextUtils.isEmpty(message)
                        ? BindPhoneActivity.this.getString(R.string.code_error) : message);
                resetObtainCode();
            }

            private void handleSendResult(RespCommon respCommon) {
                // No toast is shown if the screen is already closing when the reply arrives.
                if (BindPhoneActivity.this.isFinishing()) {
                    return;
                }
                ToastUtils.show(BindPhoneActivity.this, R.string.code_send_success);
            }
        });
    }

    private void resetObtainCode() {
        // Stops the countdown and restores the label at once, instead of waiting for tick 61.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        tvObtainCode.setEnabled(true);
        tvObtainCode.setText(getString(R.string.obtain_code));
    }

    private void verifyAndSubmit() {

        //手机号码
        String phone = etPhone.getText().toString();
        // Each check stops at the first empty field and shows that field's own toast; the code
        // already had at least four characters when the watcher called this.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getString(R.string.phone_number_hint));
            return;
        }

        //验证码
        String code = et_login_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToast(getString(R.string.input_code_warn));
            return;
        }

        submitLogin(phone, code);
    }

    private void submitLogin(final String phone, String code) {
        // Shows the progress dialog and reads the stored token from AppDataStore.
        showProgressDialog(true);
        String token = AppDataStore.getInstance(this).getToken();
    }


}
