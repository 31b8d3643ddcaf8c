/*
 * Receives a finished task's result, possibly null, when the gate allows.
 */
package com.midelix.common.task.callback;

public interface SuccessCallback<Result> {
    void onSuccess(Result o);
}
