/*
 * Fits RxJava's retryWhen. Each error from the source is mapped to a timer of retryDelayMillis,
 * and the timer's emission triggers a resubscription. Once the shared count passes maxRetries, the
 * error is emitted instead and the sequence ends with it.
 */
package com.bj.lexueying.alliance.utils.api;

import rx.functions.Func1;

import java.util.concurrent.TimeUnit;

import logging.Logger;
import rx.Observable;

public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Never reset, so an instance counts errors across every subscription that shares it.
     */
    private int retryCount;
    private static final String TAG = RetryWithDelay.class.getSimpleName();

    public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(final Throwable throwable) {
                // With maxRetries 3, errors one to three each wait and retry; the fourth error
                // makes the count 4, and it is passed on.
                if (++retryCount <= maxRetries) {
                    Logger.log(TAG, "get error, it will try after "
                            + retryDelayMillis + " millisecond, retry count " + retryCount);
                    return Observable.timer(retryDelayMillis,
                            TimeUnit.MILLISECONDS);
                }
                // Max retries hit. Just pass the error along.
                return Observable.error(throwable);
            }
        });
    }
}
