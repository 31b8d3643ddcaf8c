/*
 * Single-method listener that receives one NamedSize item per call.
 */
package com.midelix.cleangod.callback;

import com.midelix.cleangod.model.NamedSize;

public interface ItemCallback {
    void onItem(NamedSize item);
}
