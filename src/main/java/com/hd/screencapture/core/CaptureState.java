/*
 * The stages of a capture's lifecycle: from preparation, through capturing, to cancel, failure or
 * completion.
 */
package com.hd.screencapture.core;

public enum CaptureState {
    PREPARE,
    START,
    CAPTURING,
    CANCEL,
    FAILED,
    COMPLETED;
}
