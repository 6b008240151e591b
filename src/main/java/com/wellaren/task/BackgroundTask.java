/*
 * Runs work on an AsyncTask without execute arguments. The final varargs method ignores its
 * arguments and calls the abstract no-argument doInBackground that subclasses write.
 */
package com.wellaren.task;

import android.os.AsyncTask;

/**
 * Work off the UI thread: doInBackground runs in the background, onPostExecute gets its result
 * on the UI thread.
 */
public abstract class BackgroundTask extends AsyncTask<Object, Void, Object> {

    protected abstract Object doInBackground();

    @Override
    protected final Object doInBackground(Object... params) {
        return doInBackground();
    }
}
