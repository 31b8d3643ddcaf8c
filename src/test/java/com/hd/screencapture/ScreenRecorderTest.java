package com.hd.screencapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.hd.screencapture.callback.ScreenCaptureCallback;
import com.hd.screencapture.config.AudioConfig;
import com.hd.screencapture.config.RecordingSession;
import com.hd.screencapture.config.VideoConfig;
import com.hd.screencapture.core.CaptureState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The recorder's states: it asks the user for the screen first, and ends without a recording when
 * that is refused or withdrawn, or when the session cannot record.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecorderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<CaptureState> states = new ArrayList<>();

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private RecordingSession session(File file) {
        return new RecordingSession.ScreenshotConfigBuilder()
                .setFile(file)
                .setVideoConfig(VideoConfig.initDefaultConfig(activity))
                .setAudioConfig(AudioConfig.initDefaultConfig())
                .setCaptureAudio(true)
                .setCallback(new ScreenCaptureCallback() {
                    @Override
                    public void onAudioFrame(byte[] bytes) {
                    }

                    @Override
                    public void onTimeUpdate(long cost) {
                    }

                    @Override
                    public void onStateChanged(CaptureState state) {
                        states.add(state);
                    }

                    @Override
                    public void onVideoFormat(byte[] bytes, byte[] extra) {
                    }

                    @Override
                    public void onVideoFrame(byte[] bytes) {
                    }
                }).build();
    }

    @Test
    public void refusedScreenRequestCancels() throws Exception {
        ScreenRecorder recorder = ScreenRecorder.with(activity);
        recorder.setSession(session(new File(folder.getRoot(), "videos/a.mp4")));

        recorder.startCapture();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList(CaptureState.PREPARE, CaptureState.CANCEL), states);
        assertEquals(CaptureState.CANCEL, recorder.getState());
    }

    @Test
    public void stopWhileAskingCancels() throws Exception {
        ScreenRecorder recorder = ScreenRecorder.with(activity);
        recorder.setSession(session(new File(folder.getRoot(), "b.mp4")));

        recorder.startCapture();
        recorder.stopCapture();

        assertEquals(Arrays.asList(CaptureState.PREPARE, CaptureState.CANCEL), states);
    }

    @Test
    public void sessionWithoutFileFailsAtOnce() {
        ScreenRecorder recorder = ScreenRecorder.with(activity);
        recorder.setSession(session(null));

        recorder.startCapture();

        assertEquals(Arrays.asList(CaptureState.FAILED), states);
    }
}
