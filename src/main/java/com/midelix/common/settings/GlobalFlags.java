/*
 * Holds one process-wide static boolean, false until some code assigns it.
 */
package com.midelix.common.settings;

public class GlobalFlags {

    public static boolean enabled;
}
