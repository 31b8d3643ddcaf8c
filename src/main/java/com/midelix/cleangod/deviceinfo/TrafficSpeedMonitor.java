package com.midelix.cleangod.deviceinfo;

import android.content.Context;
import android.net.TrafficStats;

import com.midelix.common.cache.EventBus;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class TrafficSpeedMonitor {

    private Context context;

    private long lastRxBytes = 0;
    private long lastTimeMillis = 0;

    Disposable timerDisposable;
    // 管理订阅者者
    CompositeDisposable disposables = new CompositeDisposable();

    public TrafficSpeedMonitor(Context context) {
        this.context = context;

    }

    private long getTotalRxKb() {
        // Support is tested for this app's UID, but the value returned is the device-wide total in
        // KiB. It is 0 when unsupported.
        long result = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0
                : (TrafficStats.getTotalRxBytes() / 1024);
        return result;
    }

    private void reportSpeed() {
        long curRxBytes = getTotalRxKb();
        long curTimeMillis = System.currentTimeMillis();

        // The whole part is computed in long and the remainder adds the fraction. Example: 100 KiB
        // over 1100 ms gives 90 + 1000 / 1100, about 90.9.
        double xKbPerSeconds = (curRxBytes - lastRxBytes) * 1000 / (curTimeMillis - lastTimeMillis);
        double remainder = (curRxBytes - lastRxBytes) * 1000 % (curTimeMillis - lastTimeMillis);
        xKbPerSeconds += remainder / (curTimeMillis - lastTimeMillis);

        lastTimeMillis = curTimeMillis;
        lastRxBytes = curRxBytes;

        // Posted under id 15002 from an io scheduler thread, once per tick.
        EventBus.getInstance().post(15002,
                xKbPerSeconds);
    }

    public void stop() {
        try {
            // If start never ran, timerDisposable is null. This then throws and is printed, and
            // disposables is not cleared.
            timerDisposable.dispose();
            disposables.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void start() {
        try {
            // The baseline is taken before the timer starts, so the first tick, one second later,
            // measures a full interval.
            lastRxBytes = getTotalRxKb();
            lastTimeMillis = System.currentTimeMillis();

            // Calling start again without stop adds a second timer, and both update the same
            // fields.
            timerDisposable = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS, Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long value) throws Exception {
                            reportSpeed();
                        }
                    });
            disposables.add(timerDisposable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
