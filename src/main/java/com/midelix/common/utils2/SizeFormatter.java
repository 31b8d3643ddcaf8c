package com.midelix.common.utils2;

import java.util.Locale;

public class SizeFormatter {
    private static final String[] UNITS = {"KB", "MB", "GB", "TB", "PB"};

    /**
     * Bytes in steps of 1024 with two decimals: 512 gives "512 B", 1536 gives "1.50 KB" and
     * 1,572,864 gives "1.50 MB".
     */
    public static String format(long size) {
        if (size < 1024) {
            return size + " B";
        }
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, UNITS[unit]);
    }
}
