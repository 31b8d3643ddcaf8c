/*
 * Called from BackgroundTask.onPreExecute, before the worker runs.
 */
package com.midelix.common.task.callback;

public interface StartCallback {
    void onStart();
}
