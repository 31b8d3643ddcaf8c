package com.midelix.cleangod.scan.junk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.midelix.common.cache.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The wait of the accelerate window for the stopped processes. */
@RunWith(RobolectricTestRunner.class)
public class JunkScannerTest {

    @Test
    public void reportsEachStoppedProcessOnceAndWaitsForTheRunningOnes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.example.music", 21, new String[]{"com.example.music"})));
        final List<String> reported = new CopyOnWriteArrayList<>();
        rx.Subscription subscription = EventBus.getInstance().observe(20000, String.class)
                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String processName) {
                        reported.add(processName);
                    }
                });
        JunkScanner scanner = new JunkScanner();
        scanner.replacePaths(Arrays.asList("com.example.mail", " com.example.music ", context.getPackageName()));

        scanner.startScan(context);
        Thread.sleep(1500);
        scanner.cancelTimer();
        subscription.unsubscribe();

        assertEquals(Arrays.asList("com.example.mail"), reported);
    }
}
