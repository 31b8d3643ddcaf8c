package com.midelix.cleangod.texttype;

/**
 * Chooses the factory that ViewFactory builds a text view with.
 */
public enum TextViewType {
    TEXTVIEW,
    BLOCK_TEXTVIEW
}
