package com.midelix.cleangod.deviceinfo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.TrafficStats;

import com.midelix.common.cache.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The network speed meter: kilobytes received per second from the device's traffic counters. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrafficSpeedMonitorTest.CountingTrafficStats.class)
public class TrafficSpeedMonitorTest {

    /** Traffic counters that a device supports, with a received total the test sets. */
    @Implements(TrafficStats.class)
    public static class CountingTrafficStats {
        static volatile long totalRxBytes;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return 0;
        }

        @Implementation
        protected static long getTotalRxBytes() {
            return totalRxBytes;
        }
    }

    @Test
    public void theSpeedIsTheKilobytesReceivedOverTheTimePassed() throws InterruptedException {
        final LinkedBlockingQueue<Double> speeds = new LinkedBlockingQueue<>();
        rx.Subscription subscription = EventBus.getInstance().observe(15002, Double.class)
                .subscribe(new rx.functions.Action1<Double>() {
                    @Override
                    public void call(Double speed) {
                        speeds.add(speed);
                    }
                });
        CountingTrafficStats.totalRxBytes = 0;
        TrafficSpeedMonitor monitor = new TrafficSpeedMonitor(RuntimeEnvironment.getApplication());
        long started = System.currentTimeMillis();
        monitor.start();
        try {
            CountingTrafficStats.totalRxBytes = 100 * 1024;
            // A meter left running by another test may report nothing received: wait for this one's traffic.
            Double speed = speeds.poll(10, TimeUnit.SECONDS);
            while (speed != null && speed == 0) {
                speed = speeds.poll(10, TimeUnit.SECONDS);
            }
            long passed = System.currentTimeMillis() - started;
            assertNotNull(speed);
            // 100 KiB over at least the second of the first report, at most the time waited.
            assertTrue("speed " + speed + " after " + passed + " ms", speed <= 100 && speed >= 100000.0 / passed);
        } finally {
            monitor.stop();
            subscription.unsubscribe();
        }
    }
}
