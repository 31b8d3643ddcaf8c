package com.midelix.common.cache;

import j.h.n;
import j.l.c_2;

public class EventBus {
    //多线程版本
    private static volatile EventBus instance = null;

    private EventBus() {
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance before the lock is released.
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

    private final c_2<Object, Object> bus = new j.l.b_2<>(j.l.a_2.b());

    public void post(int code, Object payload) {
        bus.onNext(new BusEvent(code, payload));
    }

    // 只发出 code 相同且负载为 type 类型的事件
    public <T> j.b_2<T> observe(final int code, final Class<T> type) {
        return bus.b(BusEvent.class)
                .a(new n<BusEvent, Boolean>() {
                    @Override
                    public Boolean call(BusEvent event) {
                        // A null payload never matches, since isInstance(null) is false, so such
                        // posts reach no observer.
                        return (event.getCode() == code) && type.isInstance(event.getPayload());
                    }
                })
                .b(new n<BusEvent, Object>() {
                    @Override
                    public Object call(BusEvent event) {
                        return event.getPayload();
                    }
                })
                .a(type);
    }
}
