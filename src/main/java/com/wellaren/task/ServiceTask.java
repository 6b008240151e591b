/*
 * Runs a Call's service request in the background and hands the ServiceResult to the Callback on
 * the UI thread, so neither side deals with AsyncTask directly.
 */
package com.wellaren.task;

import com.wellaren.manager.ServiceResult;

/**
 * Makes one service call in the background and hands its result to a callback on the UI thread.
 */
public class ServiceTask extends BackgroundTask {
    public interface Call {
        ServiceResult<?> make();
    }

    public interface Callback {
        void done(ServiceResult<?> result);
    }

    private final Call call;
    private final Callback callback;

    public ServiceTask(Call call, Callback callback) {
        this.call = call;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground() {
        return call.make();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because doInBackground only returns what make returned.
        callback.done((ServiceResult<?>) result);
    }
}
