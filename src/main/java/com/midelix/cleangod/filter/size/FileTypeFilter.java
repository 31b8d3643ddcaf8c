/*
 * Marker subtype of FileFilterRule implemented by ExtensionFilter; declares no methods.
 */
package com.midelix.cleangod.filter.size;

public interface FileTypeFilter extends FileFilterRule {
}
