/*
 * Listener receiving a title and its value as two strings.
 */
package com.midelix.cleangod.callback;

public interface PairCallback {
    void onPair(String title, String value);
}
