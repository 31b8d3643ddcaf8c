package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

/**
 * Stand-in for StfalconImageViewer's ImageLoader: puts one item's image into the viewer's
 * ImageView for its page.
 */
public interface ImageLoader<T> {

    void loadImage(ImageView imageView, T image);
}
