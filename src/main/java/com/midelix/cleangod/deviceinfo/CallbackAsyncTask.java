package com.midelix.cleangod.deviceinfo;

import android.os.AsyncTask;

/**
 * Wraps AsyncTask around four optional Runnables. Any Runnable left null is skipped, and an
 * exception thrown by one is printed, not propagated.
 */
public class CallbackAsyncTask extends AsyncTask<Object, Object, Object> {
    public CallbackAsyncTask(Runnable onPreExecuteTask, Runnable doInBackgroundTask, Runnable onPostExecuteTask, Runnable onCancelledTask) {
        this.onPreExecuteTask = onPreExecuteTask;
        this.doInBackgroundTask = doInBackgroundTask;
        this.onPostExecuteTask = onPostExecuteTask;
        this.onCancelledTask = onCancelledTask;
    }

    public void setDoInBackgroundTask(Runnable doInBackgroundTask) {
        this.doInBackgroundTask = doInBackgroundTask;
    }

    public void setOnPreExecuteTask(Runnable onPreExecuteTask) {
        this.onPreExecuteTask = onPreExecuteTask;
    }

    public Runnable onPreExecuteTask;
    public Runnable doInBackgroundTask;
    public Runnable onPostExecuteTask;
    public Runnable onCancelledTask;


    @Override
    protected Object doInBackground(Object... params) {
        try{
            if(this.doInBackgroundTask != null){
                this.doInBackgroundTask.run();
            }
        }catch (Exception ex){
            ex.printStackTrace();

        }

        return null;
    }

    @Override
    protected void onCancelled(Object o) {
        try{
            if(this.onCancelledTask != null){
                this.onCancelledTask.run();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        try{

            super.onPostExecute(result);
            if(this.onPostExecuteTask != null){
                this.onPostExecuteTask.run();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        try{
            super.onPreExecute();
            if(this.onPreExecuteTask != null){
                this.onPreExecuteTask.run();
            }
        }catch (Exception ex){
            ex.printStackTrace();

        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
    }
}
