/*
 * Listener receiving a boolean outcome together with a message string.
 */
package com.midelix.cleangod.callback;

public interface ResultCallback {
    void onResult(boolean result, String msg);
}
