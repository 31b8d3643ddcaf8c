package com.midelix.cleangod.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountDownProgressBarTest {

    @Test
    public void callsOnlyTheLatestListenerOnceWhenTheTimeIsUp() {
        CountDownProgressBar bar = new CountDownProgressBar(RuntimeEnvironment.getApplication());
        final long start = SystemClock.uptimeMillis();
        final long[] finishedAfter = {-1, -1};
        final int[] finished = new int[2];
        bar.startCountDown(3000, new CountDownProgressBar.OnCountDownListener() {
            @Override
            public void onFinish() {
                finished[0]++;
            }
        });
        bar.startCountDown(3000, new CountDownProgressBar.OnCountDownListener() {
            @Override
            public void onFinish() {
                finished[1]++;
                finishedAfter[1] = SystemClock.uptimeMillis() - start;
            }
        });
        assertEquals(0, finished[1]);

        // Robolectric runs the animation's frames, moving the clock on, until it ends.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, finished[0]);
        assertEquals(1, finished[1]);
        assertTrue("finished after " + finishedAfter[1] + " ms", finishedAfter[1] >= 3000);
    }
}
