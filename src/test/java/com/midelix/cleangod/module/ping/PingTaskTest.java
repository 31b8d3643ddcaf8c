package com.midelix.cleangod.module.ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The latency screen's ping: a round trip in milliseconds, or a time-out. */
@RunWith(RobolectricTestRunner.class)
public class PingTaskTest {

    private static long firstAnswer(String host) throws InterruptedException {
        final LinkedBlockingQueue<Long> answers = new LinkedBlockingQueue<>();
        PingTask task = new PingTask(RuntimeEnvironment.getApplication(), host, new PingTask.PingListener() {
            @Override
            public void onLatency(long latency) {
                answers.add(latency);
            }

            @Override
            public void onTimeout() {
                answers.add(-1L);
            }
        });
        task.start();
        try {
            Long answer = answers.poll(10, TimeUnit.SECONDS);
            return answer == null ? Long.MIN_VALUE : answer;
        } finally {
            task.stop();
        }
    }

    @Test
    public void aHostThatAnswersGivesItsLatencyAndNoHostATimeout() throws InterruptedException {
        long latency = firstAnswer("127.0.0.1");
        assertTrue("latency " + latency, latency >= 0 && latency < 1000);
        assertEquals(-1L, firstAnswer(""));
    }
}
