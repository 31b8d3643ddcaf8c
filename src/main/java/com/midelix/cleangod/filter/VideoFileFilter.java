package com.midelix.cleangod.filter;

import com.midelix.cleangod.filter.size.ExtensionFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Accepts pictures. FileScanner.scanVideoFiles scans with it, and every caller uses that scan for
 * the picture lists (type 0), while the video extensions stand in VideoExtensionFilter.
 */
public class VideoFileFilter extends ExtensionFilter {
    @Override
    public List<String> getExtensions() {
        List<String> extensions = new ArrayList<>();
        extensions.add(".jpg");
        extensions.add(".jpeg");
        extensions.add(".png");
        extensions.add(".gif");
        extensions.add(".bmp");
        extensions.add(".webp");
        extensions.add(".heic");
        return extensions;
    }
}
