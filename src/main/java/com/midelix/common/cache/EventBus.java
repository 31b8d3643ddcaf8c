/*
 * A process-wide publish/subscribe channel. post wraps a code and payload in a BusEvent and pushes
 * it into one shared subject. observe returns the payloads whose code matches and whose type fits.
 */
package com.midelix.common.cache;

import rx.functions.Func1;
import rx.subjects.Subject;

public class EventBus {
    //多线程版本
    private static volatile EventBus instance = null;

    private EventBus() {
    }

    /**
     * Double-checked locking. volatile makes the finished instance visible to threads that skip
     * the lock.
     */
    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    /**
     * The serialized wrapper allows post from several threads. PublishSubject replays nothing to
     * late subscribers.
     */
    private final Subject<Object, Object> bus = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());

    public void post(int code, Object payload) {
        bus.onNext(new BusEvent(code, payload));
    }

    // 只发出 code 相同且负载为 type 类型的事件
    public <T> rx.Observable<T> observe(final int code, final Class<T> type) {
        return bus.ofType(BusEvent.class)
                .filter(new Func1<BusEvent, Boolean>() {
                    @Override
                    public Boolean call(BusEvent event) {
                        // A null payload fails isInstance, so such events reach no observer.
                        return (event.getCode() == code) && type.isInstance(event.getPayload());
                    }
                })
                .map(new Func1<BusEvent, Object>() {
                    @Override
                    public Object call(BusEvent event) {
                        return event.getPayload();
                    }
                })
                .cast(type);
    }
}
