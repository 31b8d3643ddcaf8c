/*
 * An immutable pair of an integer code and any payload, carried by EventBus.
 */
package com.midelix.common.cache;

public class BusEvent {
    private int code;
    private Object payload;

    private BusEvent() {
    }

    public int getCode() {
        return code;
    }

    public Object getPayload() {
        return payload;
    }

    public BusEvent(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }
}
