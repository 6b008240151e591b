/*
 * Reads settings.json from the app's assets once, at construction, and parses it into a Metadata
 * object with Gson. A missing or unreadable file throws IllegalStateException, so startup fails.
 */
package com.wellaren.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.wellaren.activity.auth.AuthOptions;
import com.wellaren.data.Module;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Reads the settings file from the app's assets.
 */
public final class MetadataManager {
    public final Metadata metadata;

    MetadataManager(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("settings.json"), "UTF-8")) {
            metadata = new Gson().fromJson(reader, Metadata.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gson fills the fields by exact name, so each name must match its JSON key, capitals
     * included; the tests change these public fields at run time.
     */
    public static final class Metadata {
        public String PrimaryBgColor;
        public String ActionBarBgColor;
        public String searchUrl;
        public String accountUrl;
        public List<Module> modules;
        public AuthOptions auth;
    }
}
