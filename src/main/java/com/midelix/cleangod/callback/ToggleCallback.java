/*
 * Single-method listener passed a checked flag; WifiConnectTask implements it.
 */
package com.midelix.cleangod.callback;

public interface ToggleCallback {
    void onToggle(boolean isChecked);
}
