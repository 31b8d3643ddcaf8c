package com.hd.screencapture.config;

import com.hd.screencapture.callback.ScreenCaptureCallback;

import java.io.File;

/**
 * What one recording takes: the file it writes, its video and audio settings, which tracks it
 * records, its callback and whether it logs.
 */
public final class RecordingSession {
    private final File file;
    private final boolean allowLog;
    private final VideoConfig videoConfig;
    private final AudioConfig audioConfig;
    private final ScreenCaptureCallback callback;
    private final boolean captureVideo;
    private final boolean captureAudio;

    private RecordingSession(ScreenshotConfigBuilder builder) {
        this.file = builder.file;
        this.allowLog = builder.allowLog;
        this.videoConfig = builder.videoConfig;
        this.audioConfig = builder.audioConfig;
        this.callback = builder.callback;
        this.captureVideo = builder.captureVideo && builder.videoConfig != null;
        this.captureAudio = builder.captureAudio && builder.audioConfig != null;
    }

    public File getFile() {
        return file;
    }

    public boolean isAllowLog() {
        return allowLog;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public AudioConfig getAudioConfig() {
        return audioConfig;
    }

    public ScreenCaptureCallback getCallback() {
        return callback;
    }

    /**
     * True only when asked for and a VideoConfig is set.
     */
    public boolean isCaptureVideo() {
        return captureVideo;
    }

    /**
     * True only when asked for and an AudioConfig is set.
     */
    public boolean isCaptureAudio() {
        return captureAudio;
    }

    public static final class ScreenshotConfigBuilder {
        private File file;
        private boolean allowLog;
        private VideoConfig videoConfig;
        private AudioConfig audioConfig;
        private ScreenCaptureCallback callback;
        private boolean captureVideo = true;
        private boolean captureAudio;

        public ScreenshotConfigBuilder setFile(File file) {
            this.file = file;
            return this;
        }

        public ScreenshotConfigBuilder setAllowLog(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        public ScreenshotConfigBuilder setVideoConfig(VideoConfig videoConfig) {
            this.videoConfig = videoConfig;
            return this;
        }

        public ScreenshotConfigBuilder setAudioConfig(AudioConfig audioConfig) {
            this.audioConfig = audioConfig;
            return this;
        }

        public ScreenshotConfigBuilder setCallback(ScreenCaptureCallback callback) {
            this.callback = callback;
            return this;
        }

        public ScreenshotConfigBuilder setCaptureVideo(boolean captureVideo) {
            this.captureVideo = captureVideo;
            return this;
        }

        public ScreenshotConfigBuilder setCaptureAudio(boolean captureAudio) {
            this.captureAudio = captureAudio;
            return this;
        }

        public RecordingSession build() {
            return new RecordingSession(this);
        }
    }
}
