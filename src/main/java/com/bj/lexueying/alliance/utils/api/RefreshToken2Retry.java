/*
 * Supplies an onErrorResumeNext function: when a request fails with AccessDenyException it fetches
 * a new token and then resubscribes to the original Observable, so that request runs again. Any
 * other error is passed on unchanged through Observable.error.
 */
package com.bj.lexueying.alliance.utils.api;

import com.bj.lexueying.alliance.bean.response.RespToken;

import logging.Logger;
import rx.Observable;
import rx.functions.Func1;
import app.event.RxSchedulers;

/**
 * 失败后刷新token，并重新请求数据
 */
public class RefreshToken2Retry {
    private static final String TAG = RefreshToken2Retry.class.getSimpleName();
    public static class AccessDenyException extends RuntimeException {
        public AccessDenyException(String detailMessage) {
            super(detailMessage);
        }
    }

    public static boolean isAccessDenied(Throwable throwable){
        return throwable instanceof AccessDenyException;
    }

    public static <T>Func1<Throwable,Observable<? extends T>> retryOnTokenExpired(final Observable<T> source){
        return new Func1<Throwable, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(Throwable e) {//onError
                e.printStackTrace();
                Logger.d(TAG,"Token is out of date. \nstart refresh token......");
                if(isAccessDenied(e)){
                    // The RespToken is ignored; flatMap only runs the token fetch before source is
                    // re-subscribed, and source's errors on that second run go straight
                    // downstream, so a second denial is not retried.
                    return ApiClient2.fetchToken("","","","")
                            .flatMap(new Func1<RespToken, Observable<? extends T>>() {
                                @Override
                                public Observable<? extends T> call(RespToken respToken) { //由于最后一次请求只需要Observable，所以略过item
                                    Logger.d(TAG,"refresh token success,token's validity is 10s\nResume last request");
                                    return source;
                                }
                            }).subscribeOn(RxSchedulers.io());
                }
                return Observable.error(e);
            }
        };
    }
}
