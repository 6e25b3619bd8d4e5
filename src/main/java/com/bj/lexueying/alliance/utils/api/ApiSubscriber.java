/*
 * Rx subscriber base that passes each item to handleSuccess and each error, as text, to
 * handleError; completion does nothing.
 */
package com.bj.lexueying.alliance.utils.api;

import rx.Subscriber;

public abstract class ApiSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // A null throwable gives "null"; otherwise this is e.toString().
        String msg = "" + e;
        handleError(msg);
    }

    @Override
    public void onNext(T t) {
        handleSuccess(t);
    }

    protected abstract void handleSuccess(T t);

    protected abstract void handleError(String msg);
}
