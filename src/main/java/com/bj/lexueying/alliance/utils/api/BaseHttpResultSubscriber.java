/*
 * Turns any Rx error from an API call into a code and message passed to onFailure, so subclasses
 * override onNext and the failure hooks instead of onError. Connectivity is checked first, with
 * the application context; only when a network is available does the exception type choose the
 * code. Server ResultExceptions also reach onFailureWithBody with the raw JSON and, when a Context
 * was given, LoginHelper's token handling.
 */
package com.bj.lexueying.alliance.utils.api;

import android.content.Context;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.ui.model.common.LoginHelper;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import rx.Subscriber;

/**
 * 处理异常
 */
public abstract class BaseHttpResultSubscriber<T> extends Subscriber<T> {

    /**
     * Optional and used only for token handling, so a subscriber built with the no-argument
     * constructor never reacts to token error codes.
     */
    private Context context;

    public BaseHttpResultSubscriber() {
    }

    public BaseHttpResultSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // With no network, even a server or parse error is reported as -1, the same code a timeout
        // gets.
        if (!CommonUtils.isNetworkAvailable(AppApplication.getAppContext())) {
            onFailure("-1", "网络开小差了", e);
        } else {
            if ((e instanceof SocketTimeoutException)
                    || (e instanceof ConnectException)) {
                onFailure("-1", "请求超时", e);
            } else if (e instanceof HttpException) {
                onFailure("-3", "服务器开小差了", e);
            } else if (e instanceof ResultException) {
                ResultException resultException = (ResultException) e;
                String errMsg = null;
                // 该错误码不带提示信息
                if (!"0210011002".equals(resultException.getErrCode())) {
                    errMsg = resultException.getErrMsg();
                }
                // Runs onFailure, then onFailureWithBody, then token handling; onFailure's first
                // parameter, named msg, receives the code, and the throwable is null here.
                onFailure(String.valueOf(resultException.getErrCode()), errMsg, null);
                onFailureWithBody(String.valueOf(resultException.getErrCode()), errMsg, resultException.getJsonStr(), null);
                handleResultException(resultException);
            } else if (e instanceof JsonSyntaxException) {
                onFailure(null, "解析异常", e);
            } else {
                onFailure(null, "未知异常", e);
            }
        }
    }

    private void handleResultException(ResultException resultException) {
        if (context == null) {
            return;
        }
        LoginHelper.handleTokenError(context, resultException.getErrCode());
    }

    @Override
    public void onNext(T o) {
    }

    public void onFailure(String msg, String err, Throwable e) {
    }

    public void onFailureWithBody(String code, String err, String msg, Throwable e) {
    }

}
