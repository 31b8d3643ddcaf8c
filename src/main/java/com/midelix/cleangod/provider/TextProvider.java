/*
 * Contract for supplying three text values, ranked primary, secondary and tertiary.
 */
package com.midelix.cleangod.provider;

public interface TextProvider {
    String getPrimaryText();

    String getSecondaryText();

    String getTertiaryText();
}
