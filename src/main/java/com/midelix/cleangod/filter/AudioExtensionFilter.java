/*
 * Supplies ExtensionFilter with eleven audio extensions, each lower case with a leading dot. A new
 * list is built on every call, and matching against it is exact and case-sensitive.
 */
package com.midelix.cleangod.filter;

import com.midelix.cleangod.filter.size.ExtensionFilter;

import java.util.ArrayList;
import java.util.List;

public class AudioExtensionFilter extends ExtensionFilter {
    @Override
    public List<String> getExtensions() {
        List<String> extensions = new ArrayList<>();
        extensions.add(".mp3");
        extensions.add(".m4a");
        extensions.add(".pcm");
        extensions.add(".aac");
        extensions.add(".amr");
        extensions.add(".wav");
        extensions.add(".midi");
        extensions.add(".m3u");
        extensions.add(".wma");
        extensions.add(".ogg");
        extensions.add(".ra");
        return extensions;
    }
}
