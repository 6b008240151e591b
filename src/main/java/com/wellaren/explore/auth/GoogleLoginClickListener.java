/*
 * Turns a tap into the start of a Google sign-in. It marks the fragment as signing in and connects
 * its API client, leaving loading on until the result handling stops it.
 */
package com.wellaren.explore.auth;

import android.view.View;

/**
 * Connects the Google client; once connected, LoadProfileTask signs the account in.
 */
final class GoogleLoginClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    GoogleLoginClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLoading();
        fragment.signingIn = true;
        fragment.googleApiClient.connect();
    }
}
