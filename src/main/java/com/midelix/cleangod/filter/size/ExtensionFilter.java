/*
 * Accepts regular files whose extension equals one entry of getExtensions. The extension is taken
 * from the absolute path by FileUtils and prefixed with a dot. accept rejects null, non-file and
 * empty-name paths, acceptPath builds the dotted extension, and matchesExtension scans the list.
 * Each of these stages prints an exception and returns false. Subclasses supply the list.
 */
package com.midelix.cleangod.filter.size;

import com.midelix.base.StringUtils;
import com.midelix.common.util.helper.FileUtils;

import java.io.File;
import java.util.List;

public class ExtensionFilter implements FileTypeFilter {
    @Override
    public boolean accept(File path) {
        try {
            if (path != null) {
                if (path.isFile()) {
                    if (StringUtils.isEmpty(path.getName())) {
                        return false;
                    }
                    return acceptPath(path.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean acceptPath(String path) {
        try {
            // The dot is added because list entries carry one; String.equals then requires an
            // exact, case-sensitive match.
            return matchesExtension("." + FileUtils.getFileExtension(path));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean matchesExtension(String extension) {
        try {
            List<String> extensions = getExtensions();
            for (int i = 0; i < extensions.size(); i++) {
                boolean val = extension.equals(extensions.get(i));
                if (val) {
                    return val;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List<String> getExtensions() {
        // This base list throws; matchesExtension catches it and returns false, so an
        // ExtensionFilter without an override accepts nothing.
        throw new NullPointerException();
    }
}
