/*
 * Holds an integer resource identifier for the app name string; it cannot be instantiated.
 */
package com.dalnotro.netmonitorlibrary;

public final class R$string {
    public static final int app_name = 2131820588;

    private R$string() {
    }
}
