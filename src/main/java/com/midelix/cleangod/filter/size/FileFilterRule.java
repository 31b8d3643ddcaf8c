/*
 * Common parent of FileTypeFilter and SelectableFileMatcher; adds nothing to FileMatcher.
 */
package com.midelix.cleangod.filter.size;

public interface FileFilterRule extends FileMatcher {
}
