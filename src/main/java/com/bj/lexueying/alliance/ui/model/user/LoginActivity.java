/*
 * Runs the login screen, which offers two ways to sign in: an SMS code sent to an 11-character
 * phone number, or WeChat authorization, whose code comes back as a String on the RxBus
 * "wx_code_notification" channel. Both paths need the agreement toggle switched on and show a
 * progress dialog while the server call runs. A response that carries a token goes to
 * onLoginSuccess, which stores the user, broadcasts "user_login" and opens the main tab.
 * initListeners sets up the bus subscriptions, the phone-length watcher and a version check
 * guarded by AppApplication.versionChecked, and onDestroy removes those subscriptions and stops
 * the obtain-code countdown.
 */
package com.bj.lexueying.alliance.ui.model.user;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tools.KeyboardUtils;
import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.RespCommon;
import com.bj.lexueying.alliance.bean.response.UserBean;
import com.bj.lexueying.alliance.bean.response.V1Login;
import com.bj.lexueying.alliance.bean.response.V1Login2;
import com.bj.lexueying.alliance.bean.response.V1Version;
import com.bj.lexueying.alliance.config.UrlConfig;
import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.ui.utils.DialogTextViewFragment;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.AppInstallChecker;
import com.bj.lexueying.alliance.utils.ClickThrottle;
import com.bj.lexueying.alliance.utils.EventTracker;
import com.bj.lexueying.alliance.utils.MaxLengthTextWatcher;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.bj.lexueying.alliance.utils.ToastUtils;
import com.bj.lexueying.alliance.utils.api.ApiClient2;
import com.bj.lexueying.alliance.utils.api.BaseHttpResultSubscriber;
import com.bj.lexueying.alliance.utils.update.ApkUpdateManager;
import com.bj.lexueying.alliance.utils.update.InstallHelper;
import com.bj.lexueying.alliance.view.MyEditText;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.event.RxBus;
import com.bj.lexueying.alliance.utils.CommonUtils;

import listener.OnFocusChangeCallback;

import app.event.RxSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class LoginActivity extends AppBaseActivity implements View.OnClickListener{

    private static final String logTag = LoginActivity.class.getSimpleName();


    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;

    @BindView(R.id.tv_login_register)
    TextView tv_login_register;

    @BindView(R.id.iv_login_wechat)
    ImageView iv_login_wechat;

    @BindView(R.id.llCode)
    LinearLayout llCode;

    @BindView(R.id.et_login_code)
    MyEditText et_login_code;

    @BindView(R.id.et_login_phone)
    MyEditText et_login_phone;

    @BindView(R.id.tvObtainCode)
    TextView tvObtainCode;

    @BindView(R.id.v_login_phone)
    View v_login_phone;

    @BindView(R.id.v_login_code)
    View v_login_code;

    @BindView(R.id.ivAgreement)
    ImageView ivAgreement;


    /**
     * Starts as true, so the agreement counts as accepted until the user taps ivAgreement. Login,
     * code requests and WeChat clicks each check this flag before doing anything else.
     */
    private boolean agreementChecked = true;
    private Observable<String> wxCodeSubscription;
    private Observable<String> wxLoginSubscription;

    /**
     * Counts WeChat code notifications since the last reset. Only the one that makes the count 1
     * starts a server login. The count goes back to 0 on a login response, a login failure, or a
     * "wx_code_login_c" event.
     */
    private int wxCallbackCount = 0;

    /**
     * When true, onLoginSuccess sends the intent's "fromId" extra as the "user_login" payload;
     * when false it sends an empty string.
     */
    private boolean hasFromId = false;

    /**
     * The bus observables are kept in fields so onDestroy can remove exactly these subscriptions
     * from their channels.
     */
    private Observable<String> backSubscription;
    private Observable<String> installPermissionSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(R.string.login));
        // Both fields share one callback, which highlights the underline view that belongs to the
        // focused field.
        et_login_phone.setTexFocusListener(focusChangeListener);
        et_login_code.setTexFocusListener(focusChangeListener);
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        // This must run before any click can reach onClick or sendWeChatAuth, because it creates
        // the wxApi they use.
        initWeChat();
        releaseOnce();
        setPhoneTextWatcher();

        //微信
        iv_login_wechat.setOnClickListener(this);
        //用户注册
        tv_login_register.setOnClickListener(this);
        //返回关闭事件
        backSubscription = RxBus.getInstance().observe("app_back");
        // Any "app_back" dispatch closes this activity, including the one this screen sends itself
        // from onBackPressed.
        RxBus.getInstance().subscribe(backSubscription, new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });

        //初始化apk安装权限拒绝事件监听
        installPermissionSubscription = RxBus.getInstance().observe("APP_INSTALL_PERMISSION");
        RxBus.getInstance().subscribe(installPermissionSubscription, new Action1<Object>() {
            @Override
            @RequiresApi(26)
            public void call(Object o) {
                // Built when an "APP_INSTALL_PERMISSION" event arrives. Confirming calls
                // InstallHelper.requestUnknownSourcesPermission; the left button does nothing.
                DialogTextViewFragment dialogFragment = DialogTextViewFragment.newInstance(
                        getString(R.string.install_hint),
                        getString(R.string.confirm),
                        ContextCompat.getColor(LoginActivity.this,R.color.c_0076FF)
                );
                dialogFragment.setCallback(new DialogTextViewFragment.ButtonCallback() {
                    @Override
                    public void onRightClick() {
                        InstallHelper.requestUnknownSourcesPermission(LoginActivity.this);
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
                dialogFragment.show(getFragmentManager(), "updateHintFragment");
            }
        });

        //检测版本
        checkAppVersion();

    }



    private void initWeChat() {
        // The third argument, false, turns off the WeChat SDK's signature check for this API
        // object.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        wxCodeSubscription = RxBus.getInstance().observe("wx_code_notification");
        RxBus.getInstance().subscribe(wxCodeSubscription, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Bus events can arrive after finish() has been called. Returning early keeps a
                // closing screen from starting a login or touching its dialog.
                if(isFinishing()){
                    return;
                }
                Logger.log(logTag, "initWeChat");
                wxCallbackCount++;

                // Example: two notifications arrive for one authorization. The first raises the
                // count to 1 and logs in; the second raises it to 2 and is dropped.
                if (wxCallbackCount == 1) {
                    requestWeChatLogin((String) o);
                }
            }
        });

        // This event resets the counter and closes the progress dialog, so the next WeChat code
        // can start a fresh login.
        wxLoginSubscription = RxBus.getInstance().observe("wx_code_login_c");
        RxBus.getInstance().subscribe(wxLoginSubscription, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if(isFinishing()){
                    return;
                }
                wxCallbackCount = 0;
                dismissProgressDialog();
            }
        });
    }

    /**
     * Trades the WeChat code for a V1Login. A user with isDistributor == 1 is logged in directly;
     * anyone else is sent to registration with the returned data, and nothing is stored.
     */
    private void requestWeChatLogin(String code) {
        showProgressDialog(true);
        ApiClient2.loginByCode("v1", code).subscribe(new BaseHttpResultSubscriber<V1Login>() {
            @Override
            public void onNext(V1Login result) {
                handleLoginResponse(result);
            }

            @Override
            public void onCompleted() {
                Logger.log(logTag, "getV1Login onCompleted");
            }

            @Override
            public void onFailure(String code, String message, Throwable throwable) {
                super.onFailure(code, message, throwable);
                if (isFinishing()){
                    return;
                }
                dismissProgressDialog();
                // When the server sends no message, the generic WeChat failure text is shown
                // instead.
                ToastUtils.showShortToast(TextUtils.isEmpty(message) ? getString(R.string.login_wx_failure) : message);
                // Resetting the counter lets a later WeChat code trigger a new login.
                wxCallbackCount = 0;
            }

            public void handleLoginResponse(V1Login result){
                if (isFinishing()){
                    return;
                }
                wxCallbackCount = 0;
                dismissProgressDialog();
                if (result.data != null) {
                    // Without a token the session cannot be stored, so the method stops here with
                    // only an error toast. The progress dialog has already been dismissed.
                    if (TextUtils.isEmpty(result.data.token)) {
                        ToastUtils.show(LoginActivity.this, R.string.token_error);
                        return;
                    }

                    // loginType 1 marks a WeChat login; the SMS path sets it to 0.
                    result.data.loginType = 1;
                    if (result.data.isDistributor == 1) {
                        onLoginSuccess(result.data);
                    } else {
                        //不是分销商进注册页面
                        NavigationHelper.startRegister(LoginActivity.this, null, result.data);
                    }
                } else {
                    // A null data field means the login was refused, so the server's message is
                    // shown instead.
                    ToastUtils.show(LoginActivity.this, result.message);
                }
            }
        });
    }

    private void setPhoneTextWatcher() {
        // Caps the phone field at 11 characters, the same length btnTvObtainCode requires, using
        // the phone_length_max_limit text.
        et_login_phone.addTextChangedListener(new MaxLengthTextWatcher(this, 11, et_login_phone, getString(R.string.phone_length_max_limit)));
    }

    private void requestVerifyCode(final String phone) {
        // If the send fails, the countdown stops and the button is restored, so the user can ask
        // again right away instead of waiting out the 60 seconds.
        ApiClient2.sendSmsCode("v1", phone, 1, 1).subscribe(new BaseHttpResultSubscriber<RespCommon>() {
            @Override
            public void onNext(RespCommon result) {
                handleSendCodeResponse(result);
            }

            @Override
            public void onFailure(String code, String message, Throwable throwable) {
                super.onFailure(code, message, throwable);
                ToastUtils.showShortToast(TextUtils.isEmpty(message) ?
                        getString(R.string.code_error) : message);
                resetObtainCodeButton();
            }

            public void handleSendCodeResponse(RespCommon result){
                if (isFinishing()){
                    return;
                }
                ToastUtils.show(LoginActivity.this, R.string.code_send_success);
            }
        });

    }

    /**
     * 重置倒计时重新获取验证码按钮
     */
    private void resetObtainCodeButton() {
        // subscription holds the countdown started by startCountdown. Unsubscribing stops later
        // ticks from overwriting the restored button text.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        tvObtainCode.setEnabled(true);
        tvObtainCode.setText(getString(R.string.obtain_code));
    }

    @Override
    protected void onDestroy() {
        // Clearing the static flag means the version check runs again the next time this screen is
        // created.
        AppApplication.versionChecked = false;
        if (wxCodeSubscription != null) {
            RxBus.getInstance().removeSubscription("wx_code_notification", wxCodeSubscription);
        }
        if (wxLoginSubscription != null) {
            RxBus.getInstance().removeSubscription("wx_code_login_c", wxLoginSubscription);
        }
        super.onDestroy();
        // Stopping the interval keeps its ticks from updating the button of a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (wxApi != null) {
            // Detaching drops the WeChat API object's link to this activity.
            wxApi.detach();
        }
        // The WeChat channels are removed above, and these two remove the remaining subscriptions
        // made in initListeners.
        RxBus.getInstance().removeSubscription("APP_INSTALL_PERMISSION", installPermissionSubscription);
        RxBus.getInstance().removeSubscription("app_back", backSubscription);
    }

    private void slideCodeLayout() {
        // Slides the code row down from 110 dp above its laid-out position to that position over
        // one second, speeding up as it goes.
        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(llCode, "translationY", -CommonUtils.dpToPixels(this, 110), 0f);
        topAnimator.setDuration(1000);
        topAnimator.setInterpolator(new AccelerateInterpolator());
        topAnimator.start();
    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        // Tells listeners the user left without logging in, then closes.
        RxBus.getInstance().dispatch("user_login_close", "");
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The broadcast also reaches this activity's own "app_back" subscription, which calls
        // finish() once more.
        RxBus.getInstance().dispatch("app_back", "");
    }

    public void releaseOnce() {
    }

   /**
    * Checks the phone, then the code, then the agreement. It shows the hint for the first check
    * that fails and stops there. Only emptiness is checked, so a short phone number still reaches
    * loginWithPhone.
    */
   private void submitLogin(){
       final String phone = et_login_phone.getText().toString();
       if(TextUtils.isEmpty(phone)){
           ToastUtils.showShortToast(getString(R.string.phone_number_hint));
           return;
       }
       final String loginCode = et_login_code.getText().toString();
       if(TextUtils.isEmpty(loginCode)){
           ToastUtils.showShortToast(getString(R.string.login_code_hint));
           return;
       }
       if(!agreementChecked){
           ToastUtils.showShortToast(getString(R.string.please_agree_useragreement));
           return;
       }

       loginWithPhone(phone, loginCode);
   }

    /**
     * Logs in with the phone number and SMS code. Any response with a token goes straight to
     * onLoginSuccess with loginType 0, without the distributor check the WeChat path makes.
     */
    private void loginWithPhone(String phone, String loginCode) {
        showProgressDialog(true);
        int type = 1;

        ApiClient2.loginBySms("v1", phone, loginCode, type).subscribe(new BaseHttpResultSubscriber<V1Login2>() {
            @Override
            public void onNext(V1Login2 result) {
                handleLoginResponse(result);
            }

            @Override
            public void onFailure(String code, String message, Throwable throwable) {
                super.onFailure(code, message, throwable);
                if (isFinishing()){
                    return;
                }
                dismissProgressDialog();
                // The WeChat failure string is reused here when the server gives no message.
                ToastUtils.showShortToast(TextUtils.isEmpty(message) ? getString(R.string.login_wx_failure) : message);
                wxCallbackCount = 0;
            }

            public void handleLoginResponse(V1Login2 result){
                if (isFinishing()){
                    return;
                }
                wxCallbackCount = 0;
                dismissProgressDialog();
                if (result.data != null) {
                    if (TextUtils.isEmpty(result.data.token)) {
                        ToastUtils.show(LoginActivity.this, R.string.token_error);
                        return;
                    }
                    result.data.loginType = 0;
                    onLoginSuccess(result.data);
                } else {
                    ToastUtils.show(LoginActivity.this, result.message);
                }
            }
        });

    }

    /**
     * Stores the user through AppDataStore, announces the login on "user_login", posts event 10011
     * for the launching intent, opens the main tab and finishes. A null user does nothing at all.
     */
    private void onLoginSuccess(UserBean userBean) {
        if (null != userBean) {
            AppDataStore.getInstance(this).setUserBean(userBean);
            ToastUtils.showShortToast(getString(R.string.login_success));
            KeyboardUtils.hideKeyboard(this);
            // The fromId extra is read only when hasFromId is set and an intent exists; otherwise
            // subscribers receive an empty string.
            if (hasFromId && getIntent() != null) {
                String fromId = getIntent().getStringExtra("fromId");
                RxBus.getInstance().dispatch("user_login", fromId);
            } else {
                RxBus.getInstance().dispatch("user_login", "");
            }
            RxBus.getInstance().postCommentEvent(getIntent(), 10011);
            NavigationHelper.startMainTab(this);
            finish();
        }
    }

    /**
     * Views whose id matches neither case are ignored.
     */
    private OnFocusChangeCallback focusChangeListener = new OnFocusChangeCallback() {
        @Override
        public void onFocusChange(View view, boolean isFocus) {
            switch (view.getId()) {
                case R.id.et_login_code:
                    v_login_code.setSelected(isFocus);
                    break;
                case R.id.et_login_phone:
                    v_login_phone.setSelected(isFocus);
                    break;
            }
        }
    };


    /**
     * Needs the agreement accepted and exactly 11 characters in the phone field. It then requests
     * the code, starts the countdown, clears and focuses the code field, and disables the button.
     * Example: a 10-digit entry only shows input_phone_warn.
     */
    @OnClick(R.id.tvObtainCode)
    public void btnTvObtainCode(View view) {
        Logger.log(LoginActivity.logTag, "Button tvVerifyCode");

        if (!agreementChecked) {
            ToastUtils.show(this, R.string.please_agree_useragreement);
            return;
        }

        String phoneNumber = et_login_phone.getText().toString();

        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            requestVerifyCode(phoneNumber);
            startCountdown();
            et_login_code.setEnabled(true);
            et_login_code.requestFocus();
            et_login_code.setText("");
            tvObtainCode.setEnabled(false);
        } else {
            ToastUtils.show(this, R.string.input_phone_warn);
        }
    }

    @OnClick(R.id.tv_login)
    public void btnLogin(View view) {
        submitLogin();
    }

    @OnClick(R.id.tv_login_register)
    public void btnRegister(View view) {
        // Passes the current phone text, which may be empty, and no user data to the register
        // screen.
        NavigationHelper.startRegister(this, et_login_phone.getText().toString(), null);
    }

    /**
     * Emits a tick every second, starting at 0. Ticks 0 through 60 set the button to 60 minus the
     * tick, so it counts 60 down to 0. From tick 61 on, ticks are filtered out and the button is
     * re-enabled. The interval never completes on its own, so it runs until it is unsubscribed.
     */
    private void startCountdown() {
        // Cancels any earlier countdown so two timers never write to the same button.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.mainThread())
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        Logger.log(logTag, "aLong = " + aLong);
                        if (aLong <= 60) {
                            return true;
                        } else {
                            // The isEnabled check makes the reset happen only once, even though
                            // the filter keeps running every second after tick 60.
                            if (!tvObtainCode.isEnabled()) {
                                tvObtainCode.setEnabled(true);
                                tvObtainCode.setText(getString(R.string.obtain_code));
                            }
                            return false;
                        }
                    }
                })
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        Logger.log(logTag, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(logTag, "onError");
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Logger.log(logTag, "onNext" + aLong);
                        // Example: tick 15 shows 45 in the again_code_time format.
                        tvObtainCode.setText(String.format(getString(R.string.again_code_time), "" + (60L - aLong.longValue())));
                    }
                });
    }

    /**
     * Asks the WeChat app for user-info authorization, with the current time in milliseconds as
     * the state value.
     */
    private void sendWeChatAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "" + System.currentTimeMillis();
        wxApi.sendReq(req);
        Logger.log(logTag, "执行打开微信");
    }

    @OnClick(R.id.ivAgreement)
    public void btnIvUserAgreement(View view) {
        // Flips the flag and swaps the checkbox image to match the new state.
        if (agreementChecked) {
            ivAgreement.setImageResource(R.mipmap.btn_agreement_no);
            agreementChecked = false;
        } else {
            ivAgreement.setImageResource(R.mipmap.btn_agreement_ok);
            agreementChecked = true;
        }

    }

    private IWXAPI wxApi;

    /**
     * Clicks on the WeChat icon and on the register text both start WeChat authorization. Three
     * checks come first: the ClickThrottle interval, the agreement flag, and whether WeChat is
     * installed. Each click that passes them also records tracking event "111".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_wechat:
            case R.id.tv_login_register:
                boolean shouldLoginWeChat = ClickThrottle.isIntervalElapsed();
                if (!shouldLoginWeChat) {
                    return;
                }
                Logger.log(logTag, "执行点击事件");
                if (!agreementChecked) {
                    ToastUtils.show(this, R.string.please_agree_useragreement);
                    return;
                }
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.showShortToast(getString(R.string.app_weixin));
                    return;
                }
                sendWeChatAuth();
                EventTracker.trackEvent(this, "111");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 10086 is handled. With RESULT_OK, the APK whose download id
        // AppDataStore saved is installed; any other result is only logged.
        if (resultCode == RESULT_OK && requestCode == 10086) {
            //用户允许安装未知来源应用
            Log.e(logTag, "未知来源应用权限已开启");
            InstallHelper.installDownloadedApk(this, AppDataStore.getInstance(LoginActivity.this).getDownloadId());
        } else if (requestCode == 10086) {
            Log.e(logTag, "未知来源应用权限拒绝");
        }
    }

    @OnClick(R.id.tvAgreement)
    public void btnTvUserAgreement(View view) {
        // Opens the privacy URL in the web detail screen, using the tv_login string as the title.
        NavigationHelper.startWebDetail(this, UrlConfig.getPrivacyUrl(),getString(R.string.tv_login),true);
    }


    //====检测apk版本==========================================
    public void checkAppVersion() {
        // The flag is set only after a response arrives, so a failed request leaves it false and a
        // later check tries again.
        if (AppApplication.versionChecked) {
            return;
        }
        ApiClient2.checkVersion("v1", "version", AppInstallChecker.getVersionName(this)).subscribe(new BaseHttpResultSubscriber<V1Version>() {
            @Override
            public void onNext(V1Version result) {
                handleVersionResponse(result);
            }

            public void handleVersionResponse(V1Version v1Version){
                if(isFinishing()){
                    return;
                }
                //用来判断App进入第一个界面 启动App后版本检测只走一次
                AppApplication.versionChecked = true;
                // A response without data still marks the check as done, so no retry happens while
                // the flag stays set.
                if (v1Version == null || v1Version.data == null) {
                    return;
                }

                int updateType = v1Version.data.updateType;
                if (updateType == 0) {
                    return;
                }

                // updateType 0 shows nothing. Type 2 maps to updateMode 3, and any other non-zero
                // type maps to 2; for example, updateType 1 gives mode 2.
                int updateMode = 2;
                if (updateType == 2) {
                    updateMode = 3;
                }
                // The update notes are passed to the dialog as a one-element list.
                ArrayList<String> used = new ArrayList<>();
                used.add(v1Version.data.content);
                String downloadUrl = v1Version.data.downloadUrl;
                RxPermissions rxPermissions = new RxPermissions(LoginActivity.this);
                ApkUpdateManager.showUpdateDialog(LoginActivity.this, rxPermissions, v1Version.data.version, updateMode, used, downloadUrl);
            }

        });
    }


}
