/*
 * Keeps one RxBus for the process, holding a map from an action key to the PublishSubjects created
 * for that key. observe creates and registers a new subject per call. dispatch pushes content into
 * every subject under a key, and post does the same using the object's class name as the key.
 * subscribe attaches a handler that runs on the main thread. removeSubscription drops one subject
 * and unregister drops every subject under a key. A PublishSubject keeps no history, so a caller
 * must observe a key before anything is dispatched to it, or those events are lost.
 */
package app.event;

import android.content.Intent;
import android.support.annotation.NonNull;

import rx.functions.Action1;

import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;

/**
 * 基于RxJava实现的事件总线，单例使用
 */
public class RxBus {

    /**
     * 单例对象实例
     */
    private volatile static RxBus instance;

    /**
     * Each key maps to a copy-on-write list, so dispatch can iterate it while another thread adds
     * or removes a subject.
     */
    private ConcurrentHashMap<Object, List<Subject>> subscriptions = new ConcurrentHashMap<>();

    private RxBus() {
    }

    /**
     * 单例，RxBus实例化
     *
     * @return RxBus ， 单例实例化获取 RxBus
     */
    public static synchronized RxBus getInstance() {
        // The instance is created lazily on the first call, and every later call returns that same
        // object.
        if (null == instance) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus( );
                }
            }
        }
        return instance;
    }

    /**
     * 订阅事件流，出错时打印异常堆栈
     *
     * @param observable  事件流
     * @param eventAction 事件处理
     */
    public RxBus subscribe(Observable<?> observable, Action1<Object> eventAction) {
        // The error action only prints the stack trace.
        observable
                .observeOn(RxSchedulers.mainThread( ))
                .subscribe(eventAction, new Action1<Throwable>( ) {
                    @Override
                    public void call(Throwable throwable) {
                        // An error ends the subscription; the only handling is printing the stack
                        // trace.
                        printError(throwable);
                    }

                    private void printError(Throwable throwable) {
                        throwable.printStackTrace( );
                    }
                });
        // Returns the singleton so that calls can be chained.
        return RxBus.getInstance( );
    }

    /**
     * 为指定的事件创建一个新的 Subject 并返回
     *
     * @return 该事件的事件流
     */
    public <T> Observable<T> observe(@NonNull Object action) {
        List<Subject> subscription = subscriptions.get(action);
        if (subscription == null) {
            subscription = new CopyOnWriteArrayList<>( );
            subscriptions.put(action, subscription);
        }

        // Each call makes its own PublishSubject, so every caller gets a separate stream that only
        // sees content dispatched after this point.
        PublishSubject<T> proc = PublishSubject.create( );
        subscription.add(proc);
        return proc;
    }

    /**
     * 移除该事件的全部订阅
     */
    public void unregister(@NonNull Object action) {
        // Drops the whole list for the key; observables already handed out stay subscribed but get
        // no further dispatches.
        if (subscriptions.get(action) != null) {
            subscriptions.remove(action);
        }
    }

    /**
     * 用于解除RXBUS注册
     *
     * @param action    订阅时使用的单一事件
     */
    public RxBus removeSubscription(@NonNull Object action, @NonNull Observable<?> observable) {
        List<Subject> subscriptionSet = subscriptions.get(action);
        if (subscriptionSet != null) {
            // The cast needs the exact observable returned by observe; an observable that is not a
            // Subject, such as one wrapped by observeOn, throws ClassCastException.
            subscriptionSet.remove((Subject) observable);
            // The key is removed once its last subject is gone.
            if (isEmpty(subscriptionSet)) {
                subscriptions.remove(action);
            }
        }
        return RxBus.getInstance( );
    }

    /**
     * 用于发送单一事件，以对象的类名作为事件
     *
     * @param action 发送的对象
     */
    public void post(@NonNull Object action) {
        // The key is the fully qualified class name as a String, so posting a String uses the key
        // java.lang.String and subscribers must observe that same text.
        dispatch(action.getClass( ).getName( ), action);
    }

    /**
     * 向该事件的所有订阅者发送内容
     */
    public void dispatch(@NonNull Object action, @NonNull Object content) {
        List<Subject> subscriptionSet = subscriptions.get(action);
        // With no list or an empty list, the content is dropped without notice.
        if (!isEmpty(subscriptionSet)) {
            for (Subject proc : subscriptionSet) {
                // Delivery happens synchronously on the caller's thread; subscribe is what moves
                // handling to the main thread.
                proc.onNext(content);
            }
        }
    }

    public void postCommentEvent(Intent intent, int resultCode) {
        EventMessage message = new EventMessage(intent, resultCode);
        // Dispatches under EVENT_COMMENT rather than by class name, so listeners must observe that
        // key.
        getInstance().dispatch(EventKeys.EVENT_COMMENT, message);
    }

    private static boolean isEmpty(Collection<Subject> subjects) {
        // Treats null the same as an empty list.
        return subjects == null || subjects.isEmpty( );
    }
}
