package com.midelix.cleangod.module.ping;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

/**
 * Pings the host once a second until stopped and reports each round trip in milliseconds, or a
 * time-out when no answer comes within TIMEOUT_MILLIS. An empty host counts as a time-out.
 */
public class PingTask {

    public interface PingListener {
        void onLatency(long latency);

        void onTimeout();
    }

    private static final int TIMEOUT_MILLIS = 1000;

    private final String host;
    private final PingListener listener;
    private Disposable timerDisposable;

    public PingTask(Context context, String host, PingListener listener) {
        this.host = host;
        this.listener = listener;
    }

    /**
     * The first ping goes out at once; listener calls come on a background thread.
     */
    public void start() {
        stop();
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        pingOnce();
                    }
                });
    }

    public void stop() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    private void pingOnce() {
        long latency = -1;
        try {
            if (!TextUtils.isEmpty(host)) {
                long startNanos = System.nanoTime();
                if (InetAddress.getByName(host).isReachable(TIMEOUT_MILLIS)) {
                    latency = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (latency >= 0) {
            listener.onLatency(latency);
        } else {
            listener.onTimeout();
        }
    }
}
