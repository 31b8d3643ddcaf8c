package com.midelix.common.settings;

import com.midelix.common.android.AndroidUtils;

import java.io.File;

public interface AppConstants {
    String copyrightText = new StringBuilder().append("Copyright (C) Example Corp")
                                              .append("\n")
                                              .append("Example Corp")
                                              .append("\n")
                                              .append(AndroidUtils.currentYear())
                                              .toString();

    /**
     * 应用的分割符号
     */
    String fileSeparator = File.separator;
    /**
     * 应用的换行符号
     */
    String lineSeparator = System.lineSeparator();
    /**
     * The same value as lineSeparator under an upper-case name.
     */
    String LINE_SEPARATOR = lineSeparator;
}
