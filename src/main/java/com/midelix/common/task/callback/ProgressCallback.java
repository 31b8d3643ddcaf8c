/*
 * Receives the values BackgroundTask passes through onProgressUpdate.
 */
package com.midelix.common.task.callback;

public interface ProgressCallback<Progress> {
    void onProgress(Progress... values);
}
