package com.midelix.cleangod.callback2;

/**
 * The result of a permission request: onItemSelected when it was refused, onItemDismissed when it
 * was granted.
 */
public interface ItemCallback {
    void onItemSelected(Object item);

    void onItemDismissed(Object item);
}
