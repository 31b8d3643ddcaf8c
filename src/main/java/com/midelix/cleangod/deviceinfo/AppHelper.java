package com.midelix.cleangod.deviceinfo;

import android.app.Activity;

import com.midelix.cleangod.R;
import com.midelix.cleangod.callback.FileCallback;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * Helpers that send file-save results and failures back to the UI thread.
 */
class AppHelper {

    /**
     * 在主线程执行
     */
    public static void runOnMainThread(Activity activity, Runnable runnable) {
        // Does nothing if either argument is null.
        if (activity != null && runnable != null) {
            activity.runOnUiThread(runnable);
        }
    }


    /**
     * 将文件交给回调，出错时在主线程提示失败
     */
    static final class FileSaveConsumer implements Consumer<File> {
        final FileCallback callback;
        final Activity activity;

        FileSaveConsumer(FileCallback callback, Activity activity) {
            this.callback = callback;
            this.activity = activity;
        }

        @Override
        public void accept(File file) throws Exception {
            // Only an exception thrown by onFile leads to the failure message. The file is passed
            // on without any check.
            try {
                if (callback != null) {
                    callback.onFile(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // onFile may run off the main thread. The failure message is posted through
                // runOnUiThread so that onMessage always runs on the main thread.
                runOnMainThread(activity, new FileSaveErrorRunnable(this));
            }
        }

        class FileSaveErrorRunnable implements Runnable {
            final FileSaveConsumer consumer;

            FileSaveErrorRunnable(FileSaveConsumer consumer) {
                this.consumer = consumer;
            }

            @Override
            public void run() {
                if (consumer.callback != null) {
                    consumer.callback.onMessage(cn.hzw.doodle.p.c_2.a(consumer.activity,
                      R.string.doodle_save_fail));
                }
            }
        }
    }

    /**
     * A stream error ends in the same save-failure message as a failed onFile in FileSaveConsumer.
     */
    static final class ErrorConsumer implements Consumer<Throwable> {
        final Activity activity;
        final FileCallback callback;

        ErrorConsumer(Activity activity, FileCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            throwable.printStackTrace();
            runOnMainThread(activity, new ErrorRunnable(this));
        }

        class ErrorRunnable implements Runnable {
            final ErrorConsumer consumer;

            ErrorRunnable(ErrorConsumer consumer) {
                this.consumer = consumer;
            }

            @Override
            public void run() {
                if (consumer.callback != null) {
                    consumer.callback.onMessage(cn.hzw.doodle.p.c_2.a(consumer.activity,
                      R.string.doodle_save_fail));
                }
            }
        }
    }

}
