/*
 * Polls for entries of a pending list once a second, for up to eight ticks, on RxJava's
 * computation scheduler. Each tick passes the list to AppUtils.getNotRunningProcesses and posts
 * each non-empty returned entry to the EventBus as event 20000. It then hands both lists to
 * AppHelper.removeItems and posts event 20001 if the pending list is empty. The tick stream ends
 * when finished is set or eight ticks have run, and its completion or error posts 20001 again.
 * Callers fill the list with addPath, addPaths or replacePaths.
 */
package com.midelix.cleangod.scan.junk;

import android.content.Context;

import com.midelix.base.StringUtils;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.cache.EventBus;
import com.midelix.common.util.helper.CollectionUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class JunkScanner {
    /**
     * Pending trimmed entries; scan ticks and replacePaths lock this object while using it.
     */
    private List<String> paths;
    private Flowable<Long> timer;
    /**
     * Set by cancelTimer and read by the takeWhile predicate; once true, the next tick ends the
     * stream.
     */
    private boolean finished;

    private synchronized boolean checkAndNotifyEmpty() {
        boolean empty = this.paths.size() == 0;
        if (empty) {
            notifyScanFinished();
        }
        return empty;
    }

    public JunkScanner() {
        this.paths = new ArrayList<>();
        this.finished = false;
    }

    public static JunkScanner getInstance() {
        return Holder.instance;
    }
    private static final class Holder {
        /**
         * Holder idiom: the instance is built on the first getInstance, and class initialization
         * ensures it is constructed only once.
         */
        private static final JunkScanner instance = new JunkScanner();
    }

    private void onScanComplete() {
        cancelTimer();
        notifyScanFinished();
    }

    private void onScanError() {
        cancelTimer();
        notifyScanFinished();
    }

    private void notifyScanFinished() {
        // Event 20001 carries 1 and may arrive more than once per scan: after each tick that
        // leaves the list empty, and again on completion or error.
        EventBus.getInstance().post(20001, Integer.valueOf(1));
    }

    public void cancelTimer() {
        if (this.timer != null) {
            setFinished(true);
        }
    }

    public void startScan(final Context context) {
        setFinished(false);
        // Ticks once a second until finished or eight ticks have passed.
        this.timer = Flowable.interval(0L, (long) 1, TimeUnit.SECONDS);
        // onBackpressureDrop discards ticks that downstream cannot take yet instead of queuing
        // them.
        this.timer.onBackpressureDrop().takeWhile(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {
                // Ticks 0 to 7 pass, so at most eight scans run, the first immediately.
                // cancelTimer stops them at the next tick, and either way completion calls
                // onScanComplete.
                return !JunkScanner.this.isFinished() && aLong < 8;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                JunkScanner.this.scanFiles(context);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                JunkScanner.this.onScanError();
            }
        }, new io.reactivex.functions.Action() {
            @Override
            public void run() throws Exception {
                JunkScanner.this.onScanComplete();
            }
        });
    }

    private synchronized void scanFiles(Context context) {
        AppHelper.logList(this.paths);
        // Each entry returned for the current list is trimmed and, if non-empty, announced as
        // event 20000.
        List<String> list = AppUtils.getNotRunningProcesses(context, paths);
        AppHelper.logList(list);
        for (String path : list) {
            String trimmedPath = AppUtils.trimOrEmpty(path);
            if (!StringUtils.isEmpty(trimmedPath)) {
                notifyPathFound(trimmedPath);
            }
        }
        AppHelper.removeItems(this.paths, list);
        AppHelper.logList(this.paths);
        checkAndNotifyEmpty();
    }

    public void addPaths(List<String> paths) {
        if (!CollectionUtils.isEmpty(paths)) {
            for (String path : paths) {
                addPath(path);
            }
        }
    }

    public void addPath(String path) {
        String trimPath = AppUtils.trimOrEmpty(path);
        if (!StringUtils.isEmpty(trimPath)) {
            // Entries equal to AppHelper's default protection name are never queued, nor are
            // entries that are empty after trimming.
            if (!AppHelper.getDefaultProtectionName().equals(trimPath)) {
                this.paths.add(trimPath);
            }
        }
    }

    private void notifyPathFound(String path) {
        EventBus.getInstance().post(20000, path);
    }

    /**
     * Locked as a whole so that a scan tick never sees the list half rebuilt.
     */
    public synchronized void replacePaths(List<String> paths) {
        this.paths.clear();
        addPaths(paths);
        AppHelper.logList(this.paths);
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
