/*
 * Turns a tap into the account's "facebook" sign-in, run in the background with no extra value.
 */
package com.wellaren.explore.auth;

import android.view.View;

/**
 * Signs the account in through the Facebook sign-in service.
 */
final class FacebookLoginClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    FacebookLoginClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Loading starts here, and onAccountResult stops it when the call returns.
        fragment.startLoading();
        fragment.callAccount(account -> account.signInWith("facebook", null));
    }
}
