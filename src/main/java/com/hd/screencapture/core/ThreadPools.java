/*
 * Provides the executor used for background I/O work. With the no-argument constructor this is a
 * single-thread executor, so tasks run one at a time in the order they were submitted.
 */
package com.hd.screencapture.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ThreadPools {

    private final Executor ioExecutor;

    // Only the first executor is kept; the other two are accepted but not stored.
    public ThreadPools(Executor ioExecutor, Executor poolExecutor, Executor mainThreadExecutor) {
        this.ioExecutor = ioExecutor;
    }


    public Executor getIoExecutor() {
        return ioExecutor;
    }

    /**
     * Also builds a three-thread pool and a main-thread executor. They are passed to the other
     * constructor along with the single I/O thread.
     */
    public ThreadPools() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    /**
     * Each runnable is posted to a Handler on the main looper. It then runs later on the UI
     * thread, after execute has returned.
     */
    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    }
}
