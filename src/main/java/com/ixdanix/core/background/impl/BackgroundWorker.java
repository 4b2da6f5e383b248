package com.ixdanix.core.background.impl;

import android.os.AsyncTask;

/**
 * Implements a simple background thread that has start, onSuccess and
 * onError methods for easy management.
 * 
 * The best way to approach this is to set a variable within the sub class to
 * any exception caught during the inBackground execution.
 * 
 * Then present the error in the onError method.
 *
 * @param <T>
 */
public abstract class BackgroundWorker<T> extends AsyncTask<Void, Void, T> {

    protected Exception exception;

    public abstract T inBackground();
    public abstract void onSuccess(T result);
    public abstract void onError(Exception exception);

    /**
     * AsyncTask start method
     */
    public void start() {
        // AsyncTask allows execute() once per instance, so calling start() a second time on the
        // same worker throws; create a new worker for each run.
        execute();
    }

    /**
     * Calls the inBackground method.
     */
    @Override
    protected T doInBackground(Void... params) {
        return inBackground();
    }

    /*
        Checks if the result isn't null. If not, call the onSuccess method.
     */
    @Override
    protected void onPostExecute(T result) {
        // An exception stored by the subclass goes to onError instead. A null result with none
        // stored skips both, so subclasses that don't store theirs must report it themselves.
        if (exception != null) {
            onError(exception);
        } else if (result != null) {
            onSuccess(result);
        }
        super.onPostExecute(result);
    }

}
