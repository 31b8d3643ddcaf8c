/*
 * An AsyncTask driven by callbacks set through Builder. onPreExecute runs the start callback.
 * doInBackground passes the task itself to the Worker as its progress sink. onPostExecute or
 * onCancelled then forwards the result to the success or cancel callback. Those two callbacks run
 * only while the Gate, if set, reports active. Each hook catches and prints exceptions, so
 * callback failures never reach AsyncTask.
 */
package com.midelix.common.task;

import android.os.AsyncTask;
import android.os.Build;

import com.midelix.common.task.callback.CancelCallback;
import com.midelix.common.task.callback.Gate;
import com.midelix.common.task.callback.ProgressCallback;
import com.midelix.common.task.callback.ProgressSink;
import com.midelix.common.task.callback.StartCallback;
import com.midelix.common.task.callback.SuccessCallback;
import com.midelix.common.task.callback.Worker;

public class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements ProgressSink<Progress> {

    private StartCallback startCallback;
    private ProgressCallback<Progress> progressCallback;
    private Worker<Params, Progress, Result> worker;
    private Gate gate;
    private SuccessCallback<Result> successCallback;
    private CancelCallback<Result> cancelCallback;


    @Override
    public Result doInBackground(Params... params) {
        try {
            // With no worker, or if the worker throws, the result is null. That null still reaches
            // onPostExecute and the success callback.
            return (worker != null) ? worker.work(this, params) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onCancelled(Result o) {
        try {
            // A null gate counts as active.
            if (cancelCallback != null && (gate == null || gate.isActive())) cancelCallback.onCancelled(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Result o) {
        try {
            super.onPostExecute(o);
            if (successCallback != null && (gate == null || gate.isActive())) successCallback.onSuccess(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        try {
            super.onPreExecute();
            if (startCallback != null) startCallback.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SafeVarargs
    @Override
    protected final void onProgressUpdate(Progress... values) {
        try {
            super.onProgressUpdate(values);
            if (progressCallback != null) progressCallback.onProgress(values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重写线程池，替换默认的 SerialExecutor 串行线程池
    //Executor instead of SERIAL_EXECUTOR
    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> start(Params... params) {
        // From Honeycomb on, tasks share the thread pool, so several started tasks run in parallel
        // rather than one after another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            return super.execute(params);
        }
    }

    private BackgroundTask() {
    }

    /**
     * Each builder owns a single task. An AsyncTask executes only once, so a second start on the
     * same builder throws IllegalStateException.
     */
    public static class Builder<Params, Progress, Result> {
        private final BackgroundTask<Params, Progress, Result> task = new BackgroundTask<Params, Progress, Result>();

        public Builder<Params, Progress, Result> setStartCallback(StartCallback startCallback) {
            task.startCallback = startCallback;
            return this;
        }

        public Builder<Params, Progress, Result> setWorker(Worker<Params, Progress, Result> worker) {
            task.worker = worker;
            return this;
        }

        public Builder<Params, Progress, Result> setGate(Gate gate) {
            task.gate = gate;
            return this;
        }

        public Builder<Params, Progress, Result> setSuccessCallback(SuccessCallback<Result> successCallback) {
            task.successCallback = successCallback;
            return this;
        }

        public Builder<Params, Progress, Result> setCancelCallback(CancelCallback<Result> cancelCallback) {
            task.cancelCallback = cancelCallback;
            return this;
        }

        /**
         * The hooks read the callback fields when each stage runs, so a setter called after start
         * affects only stages not yet reached.
         */
        @SafeVarargs
        public final AsyncTask<Params, Progress, Result> start(Params... params) {
            return task.start(params);
        }
    }


    /**
     * Each call creates a new builder and a new task.
     */
    public static <Params, Progress, Result> Builder<Params, Progress, Result> builder() {
        return new Builder<Params, Progress, Result>();
    }


}
