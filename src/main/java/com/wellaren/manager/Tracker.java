/*
 * Logs each screen name at info level under the Tracker tag.
 */
package com.wellaren.manager;

import android.util.Log;

/**
 * Records the screens shown in the log.
 */
public final class Tracker {

    public void trackScreen(String name) {
        Log.i("Tracker", name);
    }
}
