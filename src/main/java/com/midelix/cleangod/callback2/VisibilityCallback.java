package com.midelix.cleangod.callback2;

/**
 * Reports the two outcomes of a two-button dialog. The dialogs call onHide for the confirming
 * button and onShow for the other one.
 */
public interface VisibilityCallback {
    void onShow();

    void onHide();
}
