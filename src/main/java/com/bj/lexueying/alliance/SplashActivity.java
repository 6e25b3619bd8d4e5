/*
 * Launch screen that asks for external storage write permission, waits one second, then sends the
 * user on. initView either closes a copy that was only brought back to the front, or starts the
 * permission request. The permission callback starts the countdown whatever the answer. The
 * countdown's completion calls navigateNext, which the button handler can also call early.
 */
package com.bj.lexueying.alliance;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import logging.Logger;

import butterknife.BindView;

import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.NavigationHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

import java.util.concurrent.TimeUnit;

import app.event.RxSchedulers;

/**
 * 引导页
 */
public class SplashActivity extends AppBaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * 开屏页倒计时
     */
    private static final int DELAY_MS = 1000;
    @BindView(R.id.tv_splash)
    TextView tv_splash;

    private RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "初次创建");
    }


    @Override
    protected void initView() {
        super.initView();
        /*
         * 如果Activity在，不是第一个启动的Activity，则不在启动，直接返回
         */
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // A set FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was only moved forward,
            // so finishing and returning here skips both the permission request and the countdown.
            finish();
            return;
        }
        rxPermissions = new RxPermissions(this);
        requestPermissions();
    }

    public void btnGoHome(View view) {
        /*
         * 跳转
         */
        navigateNext();
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // interval emits its first value after DELAY_MS, so with take(1) the stream emits 0L once,
        // about 1000 ms later, and then completes. observeOn delivers the callbacks on the main
        // thread, where navigateNext starts activities.
        subscription = rx.Observable.interval(DELAY_MS, TimeUnit.MILLISECONDS).take(1).observeOn(RxSchedulers.mainThread()).subscribe(new rx.Observer() {

            @Override
            public void onCompleted() {
                // Navigation is tied to completion, not to onNext, so it runs once after the
                // single tick.
                Logger.debug(TAG, "执行这里onCompleted");
                // 跳转
                navigateNext();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object aLong) {
                onTick((Long) aLong);
            }

            public void onTick(Long tick) {
            }
        });
    }

    /**
     * 跳转到下一个界面
     */
    private void navigateNext() {
        // 判断是否用户已登陆，如果没有登陆跳转到登陆页，否则跳转到主页

        final boolean isLogin = AppDataStore.getInstance(this).isLoggedIn();

        // With no stored login, the launching intent is not forwarded; only the main-screen path
        // passes it on.
        if (!isLogin) {
            NavigationHelper.startLogin(this);
            finish();
            return;
        }
        // The redirect extras this screen was started with go on to MainActivity, which opens them.
        NavigationHelper.startMainWithIntent(this, getIntent());
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    private void requestPermissions() {
        // RxPermissions reports the single requested permission as one Boolean through onNext,
        // true when granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        Boolean permissions = (Boolean) o;

                        onPermissionResult(permissions);
                    }

                    public void onPermissionResult(Boolean isPermissions) {
                        // The countdown starts whether isPermissions is true or false, so a denial
                        // still leaves the splash screen. If the request errors, only the empty
                        // onError runs and no countdown starts.
                        startCountdown();
                        Logger.debug(TAG, "initBaiduLocationPermission Permissions: " + isPermissions);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
