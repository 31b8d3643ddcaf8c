package com.stfalcon.imageviewer.listeners;

/**
 * Stand-in for StfalconImageViewer's OnImageChangeListener: told the position of the image that
 * the viewer shows after each page change.
 */
public interface OnImageChangeListener {

    void onImageChange(int position);
}
