/*
 * Accepts regular files whose size from FileUtils.getFileSize is at least a threshold. accept
 * rejects null, non-file and empty-name paths and passes the absolute path to acceptSize;
 * exceptions are printed and yield false.
 */
package com.midelix.cleangod.filter.size;

import com.midelix.base.StringUtils;
import com.midelix.common.util.helper.FileUtils;

import java.io.File;

public class SizeThresholdFilter implements SelectableFileMatcher {
    /**
     * Public and mutable; a new value applies from the next accept call.
     */
    public long minSize;

    public SizeThresholdFilter(long size) {
        this.minSize = size;
    }

    @Override
    public boolean accept(File path) {
        try {
            if (path != null) {
                if (path.isFile()) {
                    if (StringUtils.isEmpty(path.getName())) {
                        return false;
                    }
                    return acceptSize(path.getAbsolutePath());
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public long getMinSize() {
        return this.minSize;
    }

    public boolean acceptSize(String filePath) {
        try {
            // The threshold is inclusive and read through getMinSize so a subclass can change it:
            // with 1024, a size of 1024 passes and 1023 fails.
            return FileUtils.getFileSize(filePath) >= getMinSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
