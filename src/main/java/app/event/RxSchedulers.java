package app.event;

import rxschedulers.SchedulerProvider;

import rxui.UiSchedulers;

import rx.Observable;

/**
 * 统一处理线程的方法
 */
public class RxSchedulers {

    /**
     * 线程切换的 Transformer：后台订阅，结果在主线程处理
     */
    public static <T> Observable.Transformer<T, T> ioToMainTransformer() {
        // Returns a new transformer on each call. It holds no state shared between streams.
        return new Observable.Transformer<T, T>( ) {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.d(SchedulerProvider.io( ))
                        .g(SchedulerProvider.io( ))
                        .a(UiSchedulers.mainThread( ));
            }
        };
    }

}
