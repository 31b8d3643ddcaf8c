package com.hd.screencapture.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.hd.screencapture.callback.EncodeListener;
import com.hd.screencapture.config.RecordingSession;
import com.hd.screencapture.observer.FrameObserver;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One codec of a recording, of a track type (0 video, 1 audio). Its codec events go to the
 * listener, which hands each output buffer back through deliverFrame and deliverFormat; those pass
 * the data on to the observer.
 */
public abstract class MediaEncoder {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;

    final int type;
    final FrameObserver observer;
    final RecordingSession session;
    final EncodeListener listener;
    String tag = "MediaEncoder";
    MediaCodec mCodec;

    MediaEncoder(int type, FrameObserver observer, RecordingSession session, EncodeListener listener) {
        this.type = type;
        this.observer = observer;
        this.session = session;
        this.listener = listener;
    }

    public int getType() {
        return type;
    }

    void configure(MediaFormat format) throws IOException {
        if (DebugFlags.isEnabled()) {
            Log.d(tag, "configure: " + format);
        }
    }

    /**
     * The encoder named in the session's config, or else the platform's default for the type.
     */
    MediaCodec createCodec(String mime) throws IOException {
        String name = type == TYPE_VIDEO ? session.getVideoConfig().getCodecName()
                : session.getAudioConfig().getCodecName();
        if (name != null) {
            return MediaCodec.createByCodecName(name);
        }
        return MediaCodec.createEncoderByType(mime);
    }

    /**
     * Starts the configured codec.
     */
    public void startCodec() {
        mCodec.start();
        if (DebugFlags.isEnabled()) {
            Log.d(tag, "started");
        }
    }

    /**
     * Passes the encoded buffer at the index to the observer and gives it back to the codec. Does
     * nothing once the codec is released.
     */
    public void deliverFrame(int index, MediaCodec.BufferInfo info) {
        MediaCodec codec = mCodec;
        if (codec == null) {
            return;
        }
        try {
            ByteBuffer data = codec.getOutputBuffer(index);
            if (data != null) {
                observer.onFrame(this, data, info);
            }
            codec.releaseOutputBuffer(index, false);
        } catch (IllegalStateException e) {
            // the codec was stopped meanwhile
            if (DebugFlags.isEnabled()) {
                Log.d(tag, "frame after stop", e);
            }
        }
    }

    public void deliverFormat(MediaFormat format) {
        observer.onFormat(this, format);
    }

    public void release() {
        if (DebugFlags.isEnabled()) {
            Log.d(tag, "release");
        }
    }
}
