/*
 * Background work whose return value becomes the BackgroundTask result.
 */
package com.midelix.common.task.callback;

public interface Worker<Params, Progress, Result> {
    Result work(final ProgressSink<Progress> ctx, Params... params);
}
