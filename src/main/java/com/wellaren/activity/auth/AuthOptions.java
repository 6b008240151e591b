/*
 * Holds the auth screens' settings and moves them through a Bundle as one JSON string under a
 * single key. Gson writes it in toBundle and reads it back in fromBundle. The boxed fields stay
 * null when the JSON has no value for them.
 */
package com.wellaren.activity.auth;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

/**
 * What the log-in screens offer, from the settings; it travels in their arguments as JSON.
 */
public final class AuthOptions {
    /**
     * The class's full name serves as the key, so it will not clash with other arguments in the
     * same bundle.
     */
    private static final String KEY = "com.wellaren.activity.auth.AuthOptions";

    public Integer appLogo;
    public Boolean usernameLoginEnabled;
    public Boolean facebookLoginEnabled;
    public Boolean twitterLoginEnabled;
    public Boolean googleLoginEnabled;
    public String loginButtonText;
    public String signupButtonText;
    public String loginHelpText;
    public String facebookLoginButtonText;
    public String twitterLoginButtonText;
    public String googleLoginButtonText;
    public String createAccountButtonText;
    public Integer minPasswordLength;
    private boolean emailAsUsername;
    private boolean skipEnabled;
    private boolean rememberMeEnabled;

    public static AuthOptions fromBundle(Bundle bundle, Context context) {
        // A missing key gives a null string, and Gson turns null JSON into a null result.
        return new Gson().fromJson(bundle.getString(KEY), AuthOptions.class);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Gson serialises private fields too, so emailAsUsername, skipEnabled and
        // rememberMeEnabled survive the round trip.
        bundle.putString(KEY, new Gson().toJson(this));
        return bundle;
    }

    public boolean isEmailAsUsername() {
        return emailAsUsername;
    }

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    public void setRememberMeEnabled(boolean rememberMeEnabled) {
        this.rememberMeEnabled = rememberMeEnabled;
    }
}
