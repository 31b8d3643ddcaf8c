/*
 * Null-tolerant string checks: isEmpty trims first, so "  " counts as empty; isEmptyChars does not
 * trim; length2 gives 0 for null.
 */
package com.midelix.base;

public class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static int length2(CharSequence value) {
        return value == null ? 0 : value.length();
    }

    public static boolean isEmptyChars(CharSequence value) {
        return value == null || value.length() == 0;
    }
}
