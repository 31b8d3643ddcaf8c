package com.hd.screencapture;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.hd.screencapture.callback.EncodeListener;
import com.hd.screencapture.callback.ScreenCaptureCallback;
import com.hd.screencapture.config.RecordingSession;
import com.hd.screencapture.config.VideoConfig;
import com.hd.screencapture.core.CaptureState;
import com.hd.screencapture.core.CaptureUtils;
import com.hd.screencapture.encoder.AudioEncoder;
import com.hd.screencapture.encoder.DebugFlags;
import com.hd.screencapture.encoder.MediaEncoder;
import com.hd.screencapture.encoder.VideoEncoder;
import com.hd.screencapture.observer.FrameObserver;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the screen, and the microphone when the session asks for it and the app may use it,
 * to the session's MP4 file. startCapture asks the user for the screen through the given
 * activity; stopCapture ends the recording. The session's callback hears each state:
 * PREPARE while asking, START once recording, CAPTURING from the first frame written, then
 * COMPLETED, CANCEL (refused, or stopped before anything was written) or FAILED.
 */
public final class ScreenRecorder implements FrameObserver {
    private static final String TAG = "ScreenRecorder";
    static final String FRAGMENT_TAG = "screen_recorder_projection";
    static final int REQUEST_CODE = 16100;

    private final AppCompatActivity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecordingSession session;
    private volatile CaptureState state;

    private MediaProjection projection;
    private VirtualDisplay display;
    private VideoEncoder videoEncoder;
    private AudioEncoder audioEncoder;
    private MediaMuxer muxer;
    private int tracksWanted;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private boolean muxerStarted;
    private boolean written;
    private long firstVideoPtsUs = -1;
    private final List<PendingFrame> pending = new ArrayList<>();

    private ScreenRecorder(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static ScreenRecorder with(AppCompatActivity activity) {
        return new ScreenRecorder(activity);
    }

    public void setSession(RecordingSession session) {
        this.session = session;
        DebugFlags.setEnabled(session != null && session.isAllowLog());
    }

    public CaptureState getState() {
        return state;
    }

    /**
     * Fails at once without a session, a file or a track to record; does nothing while a
     * recording is asked for or running.
     */
    public void startCapture() {
        if (state == CaptureState.PREPARE || state == CaptureState.START || state == CaptureState.CAPTURING) {
            return;
        }
        if (session == null || session.getFile() == null
                || (!session.isCaptureVideo() && !session.isCaptureAudio())) {
            setState(CaptureState.FAILED);
            return;
        }
        setState(CaptureState.PREPARE);
        try {
            ProjectionFragment fragment = new ProjectionFragment();
            fragment.recorder = this;
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            MediaProjectionManager manager = (MediaProjectionManager)
                    activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            fragment.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            removeFragment();
            setState(CaptureState.FAILED);
        }
    }

    /**
     * The user's answer to the screen-capture request.
     */
    void onProjectionResult(int resultCode, Intent data) {
        removeFragment();
        if (state != CaptureState.PREPARE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            setState(CaptureState.CANCEL);
            return;
        }
        try {
            MediaProjectionManager manager = (MediaProjectionManager)
                    activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            projection = manager.getMediaProjection(resultCode, data);
            if (projection == null || !startRecording()) {
                fail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }

    private boolean startRecording() throws Exception {
        synchronized (this) {
            videoTrack = -1;
            audioTrack = -1;
            written = false;
            firstVideoPtsUs = -1;
        }
        if (!CaptureUtils.ensureParentDir(session.getFile())) {
            return false;
        }
        boolean audio = session.isCaptureAudio() && activity.checkCallingOrSelfPermission(
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (session.isCaptureAudio() && !audio) {
            Log.w(TAG, "no microphone permission: recording without sound");
        }
        if (session.isCaptureVideo()) {
            CodecEvents events = new CodecEvents();
            videoEncoder = new VideoEncoder(this, session, events);
            events.encoder = videoEncoder;
        }
        if (audio) {
            CodecEvents events = new CodecEvents();
            audioEncoder = new AudioEncoder(this, session, events);
            events.encoder = audioEncoder;
        }
        if ((videoEncoder != null && !videoEncoder.start()) || (audioEncoder != null && !audioEncoder.start())) {
            return false;
        }
        tracksWanted = (videoEncoder != null ? 1 : 0) + (audioEncoder != null ? 1 : 0);
        if (tracksWanted == 0) {
            return false;
        }
        muxer = new MediaMuxer(session.getFile().getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        projection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopCapture();
            }
        }, mainHandler);
        if (videoEncoder != null) {
            videoEncoder.startCodec();
            VideoConfig config = session.getVideoConfig();
            display = projection.createVirtualDisplay(TAG, config.getWidth(), config.getHeight(), config.getDpi(),
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, videoEncoder.getSurface(), null, null);
        }
        if (audioEncoder != null) {
            audioEncoder.startCodec();
        }
        setState(CaptureState.START);
        return true;
    }

    /**
     * Ends the recording: COMPLETED when something was written, else CANCEL. Does nothing when no
     * recording is asked for or running.
     */
    public void stopCapture() {
        if (state == CaptureState.PREPARE) {
            removeFragment();
            setState(CaptureState.CANCEL);
        } else if (state == CaptureState.START || state == CaptureState.CAPTURING) {
            boolean saved = releaseAll();
            setState(saved ? CaptureState.COMPLETED : (written ? CaptureState.FAILED : CaptureState.CANCEL));
        }
    }

    private void fail() {
        releaseAll();
        setState(CaptureState.FAILED);
    }

    /**
     * Stops and frees everything; true when the file was closed with frames in it.
     */
    private boolean releaseAll() {
        if (display != null) {
            display.release();
            display = null;
        }
        if (videoEncoder != null) {
            videoEncoder.release();
            videoEncoder = null;
        }
        if (audioEncoder != null) {
            audioEncoder.release();
            audioEncoder = null;
        }
        if (projection != null) {
            MediaProjection stopping = projection;
            projection = null;
            stopping.stop();
        }
        boolean saved = false;
        synchronized (this) {
            if (muxer != null) {
                try {
                    if (muxerStarted) {
                        muxer.stop();
                        saved = written;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                muxer.release();
                muxer = null;
            }
            muxerStarted = false;
            pending.clear();
        }
        return saved;
    }

    @Override
    public synchronized void onFormat(MediaEncoder encoder, MediaFormat format) {
        if (muxer == null || muxerStarted) {
            return;
        }
        if (encoder.getType() == MediaEncoder.TYPE_VIDEO) {
            videoTrack = muxer.addTrack(format);
            ScreenCaptureCallback callback = session.getCallback();
            if (callback != null) {
                callback.onVideoFormat(bytesOf(format.getByteBuffer("csd-0")), bytesOf(format.getByteBuffer("csd-1")));
            }
        } else {
            audioTrack = muxer.addTrack(format);
        }
        if ((videoTrack >= 0 ? 1 : 0) + (audioTrack >= 0 ? 1 : 0) == tracksWanted) {
            muxer.start();
            muxerStarted = true;
            for (PendingFrame frame : pending) {
                write(frame.type, frame.data, frame.info);
            }
            pending.clear();
        }
    }

    @Override
    public synchronized void onFrame(MediaEncoder encoder, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (muxer == null || info.size == 0 || (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            return;
        }
        data.position(info.offset);
        data.limit(info.offset + info.size);
        byte[] bytes = bytesOf(data);
        ScreenCaptureCallback callback = session.getCallback();
        if (encoder.getType() == MediaEncoder.TYPE_VIDEO) {
            if (firstVideoPtsUs < 0) {
                firstVideoPtsUs = info.presentationTimeUs;
            }
            if (callback != null) {
                callback.onVideoFrame(bytes);
                callback.onTimeUpdate((info.presentationTimeUs - firstVideoPtsUs) / 1000);
            }
        } else if (callback != null) {
            callback.onAudioFrame(bytes);
        }
        MediaCodec.BufferInfo copy = new MediaCodec.BufferInfo();
        copy.set(0, bytes.length, info.presentationTimeUs, info.flags);
        if (muxerStarted) {
            write(encoder.getType(), ByteBuffer.wrap(bytes), copy);
        } else {
            pending.add(new PendingFrame(encoder.getType(), ByteBuffer.wrap(bytes), copy));
        }
    }

    private void write(int type, ByteBuffer data, MediaCodec.BufferInfo info) {
        muxer.writeSampleData(type == MediaEncoder.TYPE_VIDEO ? videoTrack : audioTrack, data, info);
        if (!written) {
            written = true;
            setState(CaptureState.CAPTURING);
        }
    }

    private static byte[] bytesOf(ByteBuffer buffer) {
        if (buffer == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        return bytes;
    }

    private void setState(final CaptureState newState) {
        state = newState;
        if (DebugFlags.isEnabled()) {
            Log.d(TAG, "state " + newState);
        }
        final ScreenCaptureCallback callback = session != null ? session.getCallback() : null;
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onStateChanged(newState);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStateChanged(newState);
                }
            });
        }
    }

    private void removeFragment() {
        try {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (fragment != null) {
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands a codec's events back to its encoder; a codec error ends the recording.
     */
    private class CodecEvents implements EncodeListener {
        MediaEncoder encoder;

        @Override
        public void onInputBufferAvailable(int index) {
        }

        @Override
        public void onOutputBufferAvailable(int index, MediaCodec.BufferInfo info) {
            if (encoder != null) {
                encoder.deliverFrame(index, info);
            }
        }

        @Override
        public void onError(MediaCodec.CodecException e) {
            e.printStackTrace();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == CaptureState.START || state == CaptureState.CAPTURING) {
                        fail();
                    }
                }
            });
        }

        @Override
        public void onOutputFormatChanged(MediaFormat format) {
            if (encoder != null) {
                encoder.deliverFormat(format);
            }
        }
    }

    private static class PendingFrame {
        final int type;
        final ByteBuffer data;
        final MediaCodec.BufferInfo info;

        PendingFrame(int type, ByteBuffer data, MediaCodec.BufferInfo info) {
            this.type = type;
            this.data = data;
            this.info = info;
        }
    }

    /**
     * Asks the user for the screen on behalf of the recorder and passes the answer on.
     */
    public static class ProjectionFragment extends Fragment {
        ScreenRecorder recorder;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE && recorder != null) {
                recorder.onProjectionResult(resultCode, data);
            }
        }
    }
}
