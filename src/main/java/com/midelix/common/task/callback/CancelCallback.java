/*
 * Receives a cancelled BackgroundTask's result, subject to its gate.
 */
package com.midelix.common.task.callback;

public interface CancelCallback<Result> {
    void onCancelled(Result o);
}
