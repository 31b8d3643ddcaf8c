/*
 * A SizeThresholdFilter whose getMinSize override returns the inherited threshold, so it accepts
 * files at least that size.
 */
package com.midelix.cleangod.filter;

import com.midelix.cleangod.filter.size.SizeThresholdFilter;

public class MinSizeFilter extends SizeThresholdFilter {
    public MinSizeFilter(long size) {
        super(size);
    }

    @Override
    public long getMinSize() {
        return super.getMinSize();
    }
}
