/*
 * Registers a user with a phone number, an SMS code and a required invite code. Sending a code
 * starts a 60-second countdown on the send button and enables the code field. Typing an invite
 * code of eight or more characters looks up the inviter and shows them. Submitting checks the
 * three fields and calls the invite login API; on success the user is stored, an "app_back" event
 * is dispatched and the result screen replaces this one. The countdown lives in the inherited
 * subscription field and the SMS request in sendCodeSubscription, and onDestroy cancels both.
 */
package com.bj.lexueying.alliance.ui.model.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tools.KeyboardUtils;
import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.RespCommon;
import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.bean.response.V1Login;
import com.bj.lexueying.alliance.bean.response.V1Login2;
import com.bj.lexueying.alliance.config.UrlConfig;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.utils.MaxLengthTextWatcher;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.view.MyEditText;
import com.facebook.drawee.view.SimpleDraweeView;

import listener.OnFocusChangeCallback;

import app.event.RxBus;

import app.event.RxSchedulers;

import rx.functions.Func1;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class RegisterActivity extends AppBaseActivity {

    private static final String TAG = RegisterActivity.class.getSimpleName();
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.llCode)
    LinearLayout llCode;
    @BindView(R.id.et_register_phone)
    MyEditText et_register_phone;
    @BindView(R.id.et_register_code)
    MyEditText et_register_code;
    @BindView(R.id.tv_register_invite_code)
    MyEditText tv_register_invite_code;

    @BindView(R.id.v_register_phone)
    View v_register_phone;
    @BindView(R.id.v_register_code)
    View v_register_code;
    @BindView(R.id.v_register_invite_code)
    View v_register_invite_code;
    @BindView(R.id.ll_register_invite_info)
    LinearLayout ll_register_invite_info;
    @BindView(R.id.iv_register_invite)
    ImageView iv_register_invite;
    @BindView(R.id.iv_register_invite_head)
    SimpleDraweeView iv_register_invite_head;
    @BindView(R.id.tv_register_invite_name)
    TextView tv_register_invite_name;
    @BindView(R.id.tv_register_send_code)
    TextView tv_register_send_code;

    /**
     * The user passed in the "userBean" intent extra, or null. When present, its token is sent
     * with the registration and this object is what gets saved on success. When null, the user
     * returned by the server is saved instead.
     */
    private UserBean userBean;
    /**
     * Kept so a pending send-code request can be cancelled in onDestroy.
     */
    private Subscription sendCodeSubscription;
    /**
     * Marks the underline view that belongs to whichever of the three inputs gains or loses focus
     * as selected. Ids not listed here are ignored.
     */
    private OnFocusChangeCallback focusListener = new OnFocusChangeCallback() {
        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            switch (v.getId()) {
                case R.id.et_register_phone:
                    v_register_phone.setSelected(hasFocus);
                    break;
                case R.id.tv_register_invite_code:
                    v_register_invite_code.setSelected(hasFocus);
                    break;
                case R.id.et_register_code:
                    v_register_code.setSelected(hasFocus);
                    break;
            }
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        super.initView();
        // A missing extra leaves userBean null, which makes register send an empty token and save
        // the user from the response.
        if (getIntent() != null) {
           userBean = (UserBean)getIntent().getSerializableExtra("userBean");
        }
        tvCommonTitle.setText(getString(R.string.tv_register_t1));
        et_register_phone.setTexFocusListener(focusListener);
        et_register_code.setTexFocusListener(focusListener);
        tv_register_invite_code.setTexFocusListener(focusListener);
    }

    @Override
    protected void initData() {
        super.initData();
        // The code field stays disabled until a code is requested in btnTvObtainCode.
        et_register_code.setEnabled(false);
        // Attaches the invite-code watcher that triggers the inviter lookup.
        releaseOnce();
        // Adds the 11-character phone watcher, which matches the exact length btnTvObtainCode
        // requires.
        addPhoneLengthLimit();
        if (getIntent() != null) {
            String phone = getIntent().getStringExtra("phone");
            // A phone number passed in the intent is prefilled, and the cursor is placed after its
            // last character.
            if (phone != null) {
                et_register_phone.setText(CommonUtils.nullToEmpty(phone));
                et_register_phone.setSelection(phone.length());
            }
        }
    }

    private void addPhoneLengthLimit() {
        et_register_phone.addTextChangedListener(new MaxLengthTextWatcher(RegisterActivity.this, 11, et_register_phone, getString(R.string.phone_length_max_limit)));
    }

    /**
     * 获取验证码
     */
    private void sendVerifyCode(final String phone) {
        // The request is kept so onDestroy can cancel it. The caller starts the countdown
        // separately, so it is already running while this request is pending.
        sendCodeSubscription = ApiClient2.sendSmsCode("v1", phone, 2,
                1).subscribe(new BaseHttpResultSubscriber() {
            @Override
            public void onNext(final Object o) {
                onSendCodeSuccess((RespCommon) o);
            }

            @Override
            public void onFailure(final String code, final String message, final Throwable throwable) {
                // On failure, the server message is shown, or code_error when that message is
                // empty. resetCodeButton then stops the countdown and re-enables the button, so
                // the user can ask again at once.
                super.onFailure(code, message, throwable);
                ToastUtils.showShortToast(TextUtils.isEmpty(message) ? getString(R.string.code_error) : message);
                resetCodeButton();
            }

            public void onSendCodeSuccess(final RespCommon respLogin) {
                // Skips the toast once the activity is finishing, since the response can arrive
                // after the user has left.
                if (isFinishing()) {
                    return;
                }
                ToastUtils.show(RegisterActivity.this, R.string.code_send_success);
            }

        });
    }

    /**
     * Stops the countdown held in the inherited subscription field, then restores the button to
     * its enabled obtain_code state. This is the same state the countdown sets by itself after 60
     * seconds.
     */
    private void resetCodeButton() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        tv_register_send_code.setEnabled(true);
        tv_register_send_code.setText(getString(R.string.obtain_code));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both the countdown and any pending send-code request, so neither calls back into
        // the views of a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (sendCodeSubscription != null && !sendCodeSubscription.isUnsubscribed()) {
            sendCodeSubscription.unsubscribe();
        }
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }

    public void releaseOnce() {
        tv_register_invite_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
                // Runs on every edit. At 8 or more characters, each change sends a new lookup for
                // the current text; for example, typing a ninth character queries again. Deleting
                // below 8 characters hides the inviter views.
                if (s != null && s.length() >= 8) {
                    queryInviteInfo(s.toString());
                } else {
                    hideInviteInfo();
                }
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
    }

    private void queryInviteInfo(final String codeStr) {
        ApiClient2.applyInviteCode("v1",
                codeStr).subscribe(new BaseHttpResultSubscriber() {
            @Override
            public void onNext(final Object o) {
                onInviteInfo((V1Login) o);
            }

            @Override
            public void onFailure(final String code, final String message, final Throwable throwable) {
                super.onFailure(code, message, throwable);
                ToastUtils.showShortToast(message);

            }

            public void onInviteInfo(final V1Login respLogin) {
                if (isFinishing()) {
                    return;
                }

                // With data, the invite icon is shown. The name row with avatar and nickname
                // appears only when an avatar URL is present; otherwise the icon stays alone.
                // Without data, both are hidden.
                if (respLogin.data != null) {
                    iv_register_invite.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(respLogin.data.avatar)) {
                        ll_register_invite_info.setVisibility(View.VISIBLE);
                        iv_register_invite_head.setImageURI(respLogin.data.avatar);
                        tv_register_invite_name.setText(respLogin.data.nickname);
                    } else {
                        ll_register_invite_info.setVisibility(View.GONE);
                    }
                } else {
                    hideInviteInfo();
                }
            }

        });
    }

    private void hideInviteInfo() {
        ll_register_invite_info.setVisibility(View.GONE);
        iv_register_invite.setVisibility(View.GONE);
    }

    private void submitRegister() {
        String phone = et_register_phone.getText().toString();
        // Checks phone, code and invite code in that order, for emptiness only, and stops at the
        // first empty one with its hint toast. The 11-digit rule is enforced when sending the
        // code, not here.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getString(R.string.phone_number_hint));
            return;
        }
        String codeStr = et_register_code.getText().toString();
        if (TextUtils.isEmpty(codeStr)) {
            ToastUtils.showShortToast(getString(R.string.login_code_hint));
            return;
        }
        String inviteCode = tv_register_invite_code.getText().toString();
        if (TextUtils.isEmpty(inviteCode)) {
            ToastUtils.showShortToast(getString(R.string.tv_login3));
            return;
        }
        register(phone, codeStr, inviteCode);
    }

    private void register(final String phone, final String codeStr, final String inviteCode) {
        // The dialog is dismissed in both callbacks, unless the activity is already finishing.
        showProgressDialog(true);
        // The passed-in user's token is sent when userBean is present; otherwise an empty string
        // is sent.
        ApiClient2.loginWithInvite(userBean != null ? userBean.token: "","v1", phone, codeStr, 2,
                inviteCode).subscribe(new BaseHttpResultSubscriber() {
            @Override
            public void onNext(final Object o) {
                onRegisterSuccess((V1Login2) o);
            }

            @Override
            public void onFailure(final String code, final String message, final Throwable throwable) {
                super.onFailure(code, message, throwable);
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                ToastUtils.showShortToast(TextUtils.isEmpty(message) ? getString(R.string.login_wx_failure2) : message);
            }

            public void onRegisterSuccess(final V1Login2 respLogin) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                // With data there are two paths. A passed-in user keeps its own fields and only
                // takes the new inviteCode. Otherwise the returned user must carry a token, is
                // given loginType 0, and is saved as the current user. Without data, the server
                // message is shown.
                if (respLogin.data != null) {
                    if (userBean != null) {
                        userBean.inviteCode = respLogin.data.inviteCode;
                        saveUserAndFinish(userBean);
                    } else {
                        // A response without a token is rejected with token_error3 and nothing is
                        // saved, so the screen stays open.
                        if (TextUtils.isEmpty(respLogin.data.token)) {
                            ToastUtils.show(RegisterActivity.this, R.string.token_error3);
                            return;
                        }
                        respLogin.data.loginType = 0;
                        saveUserAndFinish(respLogin.data);
                    }
                } else {
                    ToastUtils.show(RegisterActivity.this, respLogin.message);
                }
            }

        });
    }

    private void saveUserAndFinish(final UserBean data) {
        if (data != null) {
            // The user is stored before the result screen opens, because RegisterResultActivity
            // reads the invite code from AppDataStore. The keyboard is hidden and "app_back" is
            // dispatched before navigating.
            AppDataStore.getInstance(this).setUserBean(data);
            KeyboardUtils.hideKeyboard(this);
            //发送消息
            RxBus.getInstance().dispatch("app_back", "");
            // Opens the result screen and finishes this one, so back does not return to
            // registration.
            NavigationHelper.startRegisterResult(this);
            finish();
        }
    }

    /*=================  按钮事件 ===================*/
    @OnClick(R.id.tv_register_send_code)
    public void btnTvObtainCode(View view) {
        Logger.log(TAG, "Button tvVerifyCode");
        String phone = et_register_phone.getText().toString();
        // Requires exactly 11 characters; for example, a 10-digit number is rejected with
        // input_phone_warn before any request is made.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.show(this, R.string.input_phone_warn);
            return;
        }
        // Several steps happen together: the request is sent, the countdown starts, the code field
        // is enabled, focused and cleared of any old code, and the button is disabled. The button
        // is re-enabled by the countdown after 60 seconds, or by a send failure.
        sendVerifyCode(phone);
        startCountdown();
        et_register_code.setEnabled(true);
        et_register_code.requestFocus();
        et_register_code.setText("");
        tv_register_send_code.setEnabled(false);
    }

    @OnClick(R.id.tv_register_login)
    public void btnLogin(View view) {
        // Switches to the login screen and closes registration.
        NavigationHelper.startLogin(this);
        finish();
    }

    @OnClick(R.id.tv_register)
    public void btnRegister(View view) {
        submitRegister();
    }

    private void startCountdown() {
        // A countdown that is already running is cancelled first, so only one countdown ever
        // updates the button.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // interval emits 0, 1, 2 … once a second, starting immediately. Values up to 60 pass the
        // filter to onTick, so the label shows 60 at tick 0 and 0 at tick 60. From tick 61 the
        // filter restores the button and drops every later value, while the interval keeps running
        // until it is unsubscribed.
        subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.mainThread())
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(final Long aLong) {
                        Logger.log(TAG, "aLong = " + aLong);
                        if (aLong > 60) {
                            // The isEnabled check limits the restore to the first dropped tick.
                            if (!tv_register_send_code.isEnabled()) {
                                tv_register_send_code.setEnabled(true);
                                tv_register_send_code.setText(getString(R.string.obtain_code));
                            }
                            return false;
                        }
                        return true;
                    }
                })
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        Logger.log(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(final Throwable e) {
                        Logger.log(TAG, "onError");
                    }

                    @Override
                    public void onNext(final Long aLong) {
                        onTick(aLong);
                    }

                    public void onTick(final Long aLong) {
                        Logger.log(TAG, "onNext" + aLong);
                        // Formats again_code_time with the remaining seconds as a string; for
                        // example, tick 15 shows 45.
                        tv_register_send_code.setText(String.format(getString(R.string.again_code_time),
                                (60 - aLong) + ""));
                    }
                });
    }

    @OnClick(R.id.tvAgreement)
    public void btnTvUserAgreement(View view) {
        // Opens the privacy URL in the in-app web screen, with tv_login as its title.
        NavigationHelper.startWebDetail(this, UrlConfig.getPrivacyUrl(), getString(R.string.tv_login),
                true);
    }

}
