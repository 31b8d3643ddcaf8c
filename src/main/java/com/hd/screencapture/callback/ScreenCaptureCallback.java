package com.hd.screencapture.callback;

import com.hd.screencapture.core.CaptureState;

/**
 * What a recording reports to its session's owner. State changes arrive on the main thread, the
 * frames and times on the thread of the encoder that made them.
 */
public interface ScreenCaptureCallback {

    /**
     * One encoded audio frame (AAC, without header).
     */
    void onAudioFrame(byte[] bytes);

    /**
     * Milliseconds recorded so far.
     */
    void onTimeUpdate(long cost);

    void onStateChanged(CaptureState state);

    /**
     * The video's codec set-up: for H.264 the SPS and the PPS.
     */
    void onVideoFormat(byte[] bytes, byte[] extra);

    /**
     * One encoded video frame (H.264).
     */
    void onVideoFrame(byte[] bytes);
}
