/*
 * Supplies RxJava schedulers and a transformer for background work. The transformer subscribes and
 * unsubscribes on the IO pool and delivers results on the Android main thread. RxBus.subscribe
 * uses mainThread directly.
 */
package app.event;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 统一处理线程的方法
 */
public class RxSchedulers {

    /**
     * 线程切换的 Transformer：后台订阅，结果在主线程处理
     */
    public static <T> Observable.Transformer<T, T> ioToMainTransformer() {
        return new Observable.Transformer<T, T>( ) {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                // Both the subscription work and its teardown run on IO; only emissions move to
                // the main thread, so results can safely reach UI code after this is composed.
                return tObservable.subscribeOn(io( ))
                        .unsubscribeOn(io( ))
                        .observeOn(mainThread( ));
            }
        };
    }

    /**
     * 后台 IO 线程
     */
    public static Scheduler io() {
        return Schedulers.io( );
    }

    /**
     * Android 主线程
     */
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread( );
    }

}
