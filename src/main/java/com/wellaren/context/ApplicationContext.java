/*
 * Application subclass that sets up image loading and then the managers. Screens cast
 * getApplication() or getApplicationContext() to this class and read the public manager fields
 * directly, so those fields are usable only once onCreate has run.
 */
package com.wellaren.context;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.wellaren.manager.Account;
import com.wellaren.manager.FileManager;
import com.wellaren.manager.ManagerBootstrap;
import com.wellaren.manager.MetadataManager;
import com.wellaren.manager.ModuleManager;
import com.wellaren.manager.SessionManager;
import com.wellaren.manager.Tracker;

/**
 * The application object: holds the managers that ManagerBootstrap creates from the settings.
 */
public class ApplicationContext extends Application {
    public ModuleManager moduleManager;
    public MetadataManager metadataManager;
    public Tracker tracker;
    public SessionManager sessions;
    public String userAgent;
    public FileManager fileManager;
    public Account account;

    @Override
    public void onCreate() {
        super.onCreate();
        // Off a device there is no native library folder, and SoLoader.init would throw.
        if (getApplicationInfo().nativeLibraryDir == null) {
            SoLoader.setInTestMode();
        }
        // Fresco has to be initialised before any drawee view, such as the explore rows' icons, is
        // inflated.
        Fresco.initialize(this);
        // Runs last, once image loading is ready.
        ManagerBootstrap.initialize(this);
    }
}
