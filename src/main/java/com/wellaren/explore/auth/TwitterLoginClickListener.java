/*
 * Starts the host's loading state, then runs the account's "twitter" sign-in in the background.
 * onAccountResult ends the loading and handles the outcome.
 */
package com.wellaren.explore.auth;

import android.view.View;

/**
 * Signs the account in through the Twitter sign-in service.
 */
final class TwitterLoginClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    TwitterLoginClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLoading();
        fragment.callAccount(account -> account.signInWith("twitter", null));
    }
}
