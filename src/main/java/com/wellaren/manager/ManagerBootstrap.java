/*
 * Builds all the application's managers once and stores each in a field of ApplicationContext.
 * Order matters: ModuleManager and Account read their modules and URL from MetadataManager's
 * settings, and SessionManager needs the ModuleManager.
 */
package com.wellaren.manager;

import android.app.Activity;
import android.webkit.WebSettings;

import com.wellaren.context.ApplicationContext;

/**
 * Creates the application's managers from the settings file, once.
 */
public final class ManagerBootstrap {

    public static void initialize(ApplicationContext app) {
        // A non-null metadataManager means the managers exist; setting it to null makes the next
        // call rebuild them all.
        if (app.metadataManager != null) {
            return;
        }
        app.metadataManager = new MetadataManager(app);
        app.moduleManager = new ModuleManager(app.metadataManager.metadata.modules);
        app.sessions = new SessionManager(app.moduleManager);
        app.account = new Account(app.metadataManager.metadata.accountUrl);
        app.fileManager = new FileManager(app);
        app.tracker = new Tracker();
        app.userAgent = WebSettings.getDefaultUserAgent(app);
    }

    public static void ensureStarted(Activity activity) {
        initialize((ApplicationContext) activity.getApplicationContext());
    }
}
