/*
 * Notified with the SelectImageView whose image was selected.
 */
package com.midelix.cleangod.listener.applist;

import com.midelix.cleangod.view.SelectImageView;

public interface ImageSelectListener {
    void onImageSelected(SelectImageView selectImageView);
}
