/*
 * Supplies ExtensionFilter with thirteen video extensions, rebuilt on each call. Matching is
 * whole-string equality, so .rm does not cover .rmvb and .3gpp does not cover .3gpp2; each is
 * listed separately.
 */
package com.midelix.cleangod.filter;

import com.midelix.cleangod.filter.size.ExtensionFilter;

import java.util.ArrayList;
import java.util.List;

public class VideoExtensionFilter extends ExtensionFilter {
    @Override
    public List<String> getExtensions() {
        List<String> extensions = new ArrayList<>();
        extensions.add(".avi");
        extensions.add(".mp4");
        extensions.add(".m4v");
        extensions.add(".3gpp");
        extensions.add(".3gpp2");
        extensions.add(".wmv");
        extensions.add(".mkv");
        extensions.add(".asf");
        extensions.add(".rm");
        extensions.add(".rmvb");
        extensions.add(".mov");
        extensions.add(".flv");
        extensions.add(".mpg");
        return extensions;
    }
}
