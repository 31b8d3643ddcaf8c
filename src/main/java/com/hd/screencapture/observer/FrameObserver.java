package com.hd.screencapture.observer;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.hd.screencapture.encoder.MediaEncoder;

import java.nio.ByteBuffer;

/**
 * Where the encoded output of the encoders goes: each encoder's format once, then its frames.
 */
public interface FrameObserver {

    void onFormat(MediaEncoder encoder, MediaFormat format);

    /**
     * The data is only valid during the call.
     */
    void onFrame(MediaEncoder encoder, ByteBuffer data, MediaCodec.BufferInfo info);
}
