/*
 * Listener with onReset and onElapsed hooks, each passed one long value.
 */
package com.midelix.cleangod.callback;

public interface TimeCallback {
    void onReset(long longValue);

    void onElapsed(long longValue);
}
