/*
 * Supplies ExtensionFilter with a one-entry list, .apk, so accept passes only files with that
 * extension.
 */
package com.midelix.cleangod.filter;

import com.midelix.cleangod.filter.size.ExtensionFilter;

import java.util.ArrayList;
import java.util.List;

public class ApkExtensionFilter extends ExtensionFilter {
    @Override
    public List<String> getExtensions() {
        List<String> extensions = new ArrayList<>();
        extensions.add(".apk");
        return extensions;
    }
}
