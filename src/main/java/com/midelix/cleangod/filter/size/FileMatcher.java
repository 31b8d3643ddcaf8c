/*
 * Single-method contract: accept returns whether a given file passes.
 */
package com.midelix.cleangod.filter.size;

import java.io.File;

public interface FileMatcher {
    boolean accept(File file);
}
