/*
 * Drives an H.264 screen encoder that takes its input from a Surface. start() builds a MediaFormat
 * from the session's video config and passes it to configure(). configure() then creates the
 * codec, registers a callback that forwards each codec event to the listener, configures the codec
 * and takes its input surface. getSurface() returns null until start() succeeds, and again after
 * release().
 */
package com.hd.screencapture.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.hd.screencapture.callback.EncodeListener;
import com.hd.screencapture.config.RecordingSession;
import com.hd.screencapture.config.VideoConfig;
import com.hd.screencapture.observer.FrameObserver;

import java.io.IOException;

public final class VideoEncoder extends MediaEncoder {
    private VideoConfig config;
    private Surface surface;

    public VideoEncoder(FrameObserver observer, RecordingSession session,
                 EncodeListener listener) {
        super(0, observer, session, listener);
        this.tag = "VideoRecorder";
        this.config = session.getVideoConfig();
    }

    @Override
    void configure(MediaFormat format) throws IOException {
        super.configure(format);
        mCodec = createCodec(format.getString(MediaFormat.KEY_MIME));
        // The callback is set before configure, as MediaCodec requires for asynchronous mode.
        mCodec.setCallback(callback);
        mCodec.configure(format, null, null,
                MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec allows createInputSurface only after configure and before start.
        surface = mCodec.createInputSurface();
    }

    @Override
    public void release() {
        // The surface and codec fields are nulled once freed, so a repeated call skips both
        // blocks.
        super.release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (mCodec != null) {
            mCodec.stop();
            mCodec.reset();
            mCodec.release();
            mCodec = null;
        }
    }

    /**
     * The string keys used here have the same values as MediaFormat's colour-format, bit-rate,
     * frame-rate and I-frame-interval constants.
     */
    MediaFormat createFormat() {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", config.getWidth(), config.getHeight());
        // COLOR_FormatSurface declares Surface input, which createInputSurface needs.
        format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger("bitrate", config.getBitrate());
        format.setInteger("frame-rate", config.getFrameRate());
        format.setInteger("i-frame-interval", config.getIFrameInterval());
        MediaCodecInfo.CodecProfileLevel profileLevel = config.getProfileLevel();
        // Profile and level are set only when both are nonzero; a null or half-zero value leaves
        // both for the codec to choose.
        if (profileLevel != null && profileLevel.profile != 0 && profileLevel.level != 0) {
            format.setInteger(MediaFormat.KEY_PROFILE, profileLevel.profile);
            // The KEY_LEVEL constant exists from API 23; older releases get the raw key.
            if (Build.VERSION.SDK_INT >= 23) {
                format.setInteger(MediaFormat.KEY_LEVEL, profileLevel.level);
            } else {
                format.setInteger("level", profileLevel.level);
            }
        }
        if (DebugFlags.isEnabled()) {
            Log.d(tag, "created video format: " + format);
        }
        return format;
    }

    public Surface getSurface() {
        return surface;
    }

    /**
     * Returns false, after printing the stack trace, if building the format or configuring the
     * codec throws.
     */
    public boolean start() {
        try {
            configure(createFormat());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Each event is handed on without its codec argument.
     */
    private MediaCodec.Callback callback = new MediaCodec.Callback() {
        @Override
        public void onInputBufferAvailable(MediaCodec mediaCodec, int i) {
            listener.onInputBufferAvailable(i);
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec mediaCodec, int i, MediaCodec.BufferInfo bufferInfo) {
            listener.onOutputBufferAvailable(i, bufferInfo);
        }

        @Override
        public void onError(MediaCodec mediaCodec, MediaCodec.CodecException e) {
            listener.onError(e);
        }

        @Override
        public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat mediaFormat) {
            listener.onOutputFormatChanged(mediaFormat);
        }
    };
}
