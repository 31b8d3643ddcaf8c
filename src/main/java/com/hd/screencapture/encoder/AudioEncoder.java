package com.hd.screencapture.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import com.hd.screencapture.callback.EncodeListener;
import com.hd.screencapture.config.AudioConfig;
import com.hd.screencapture.config.RecordingSession;
import com.hd.screencapture.observer.FrameObserver;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes the microphone to AAC. A thread of its own reads the sound into the codec and hands
 * the codec's output to the listener, as the video codec's callback does.
 */
public final class AudioEncoder extends MediaEncoder {
    private static final long TIMEOUT_US = 10000;

    private AudioConfig config;
    private AudioRecord record;
    private Thread worker;
    private volatile boolean running;

    public AudioEncoder(FrameObserver observer, RecordingSession session, EncodeListener listener) {
        super(TYPE_AUDIO, observer, session, listener);
        this.tag = "AudioEncoder";
        this.config = session.getAudioConfig();
    }

    @Override
    void configure(MediaFormat format) throws IOException {
        super.configure(format);
        mCodec = createCodec(format.getString(MediaFormat.KEY_MIME));
        mCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        int channelMask = config.getChannelCount() == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int minSize = AudioRecord.getMinBufferSize(config.getSamplingRate(), channelMask, AudioFormat.ENCODING_PCM_16BIT);
        record = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSamplingRate(), channelMask,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096) * 2);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new IOException("microphone not available");
        }
    }

    MediaFormat createFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                config.getSamplingRate(), config.getChannelCount());
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.getBitrate());
        return format;
    }

    /**
     * Any configure failure is printed and reported as false.
     */
    public boolean start() {
        try {
            configure(createFormat());
        } catch (Exception e) {
            e.printStackTrace();
            release();
            return false;
        }
        return true;
    }

    @Override
    public void startCodec() {
        super.startCodec();
        record.startRecording();
        running = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                encodeLoop();
            }
        }, tag);
        worker.start();
    }

    private void encodeLoop() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            while (running) {
                int in = mCodec.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    ByteBuffer buffer = mCodec.getInputBuffer(in);
                    int read = record.read(buffer, buffer.remaining());
                    mCodec.queueInputBuffer(in, 0, Math.max(read, 0), System.nanoTime() / 1000, 0);
                }
                int out;
                while ((out = mCodec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        listener.onOutputFormatChanged(mCodec.getOutputFormat());
                    } else if (out >= 0) {
                        listener.onOutputBufferAvailable(out, info);
                    }
                }
            }
        } catch (MediaCodec.CodecException e) {
            if (running) {
                listener.onError(e);
            }
        } catch (Exception e) {
            // stopped while reading
            if (DebugFlags.isEnabled()) {
                Log.d(tag, "loop ended", e);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        running = false;
        if (worker != null) {
            try {
                worker.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            worker = null;
        }
        if (record != null) {
            try {
                record.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            record.release();
            record = null;
        }
        if (mCodec != null) {
            try {
                mCodec.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            mCodec.release();
            mCodec = null;
        }
    }
}
