/*
 * Single-method listener that receives one String per call.
 */
package com.midelix.cleangod.callback;

public interface StringCallback {
    void onString(String string);
}
