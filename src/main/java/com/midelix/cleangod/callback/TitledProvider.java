/*
 * Supplier contract returning a title string and a summary string.
 */
package com.midelix.cleangod.callback;

public interface TitledProvider {
    String getTitle();
    String getSummary();
}
