/*
 * Marker subtype of FileFilterRule implemented by SizeThresholdFilter; declares no methods.
 */
package com.midelix.cleangod.filter.size;

public interface SelectableFileMatcher extends FileFilterRule {
}
