/*
 * Holds the audio encoding settings as a serializable value object. The values are only read back
 * through the getters, and toString prints them for logging.
 */
package com.hd.screencapture.config;

import android.media.MediaCodecInfo;

/**
 * No setters exist, so initDefaultConfig() always yields 44100 Hz, one channel, bitrate 2, and a null
 * codecName and profileLevel.
 */
public final class AudioConfig extends BaseConfig {
    private int samplingRate = 44100;
    private int channelCount = 1;
    private int bitrate = 2;
    private String codecName;
    private MediaCodecInfo.CodecProfileLevel profileLevel;

    public static AudioConfig initDefaultConfig() {
        return new AudioConfig();
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public String getCodecName() {
        return codecName;
    }

    public MediaCodecInfo.CodecProfileLevel getProfileLevel() {
        return profileLevel;
    }

    public int getSamplingRate() {
        return samplingRate;
    }

    @Override
    public String toString() {
        // The codecName is wrapped in single quotes, so a null name prints as 'null'. The
        // profileLevel field appears under the shorter label "level".
        return "AudioConfig{" +
                "samplingRate=" + samplingRate +
                ", channelCount=" + channelCount +
                ", bitrate=" + bitrate +
                ", codecName='" + codecName + '\'' +
                ", level=" + profileLevel +
                '}';
    }
}
