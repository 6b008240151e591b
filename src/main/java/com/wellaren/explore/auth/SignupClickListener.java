/*
 * Reads the username and password fields at tap time and hands them to the host, which opens the
 * sign-up screen with them. No check or loading happens here.
 */
package com.wellaren.explore.auth;

import android.view.View;

/**
 * Opens the sign-up screen with what was typed.
 */
final class SignupClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    SignupClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loginFragmentListener.onSignUpClicked(fragment.usernameInput.getText().toString(),
                fragment.passwordInput.getText().toString());
    }
}
