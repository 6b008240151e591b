/*
 * Base for the app's Robolectric tests. Each test gets the application. StandInServer starts once
 * per run, on the port of the settings' search URL. AsyncTask background work runs at once on the
 * calling thread. Results still reach onPostExecute through the main looper, so tests call idle
 * after starting work.
 */
package com.wellaren;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.wellaren.context.ApplicationContext;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;

/** Runs the app with the stand-in server of stubs/ and its background work on the test's thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static boolean serverStarted;
    protected ApplicationContext app;

    @Before
    public void startApp() throws Exception {
        app = (ApplicationContext) RuntimeEnvironment.getApplication();
        if (!serverStarted) {
            StandInServer.start(Uri.parse(app.metadataManager.metadata.searchUrl).getPort());
            serverStarted = true;
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
