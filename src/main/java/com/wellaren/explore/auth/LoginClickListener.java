/*
 * Checks the login screen's username and password fields on click. When both are non-empty, it
 * starts loading and asks the account to log in.
 */
package com.wellaren.explore.auth;

import android.view.View;

import com.earpixels.quotes.R;

final class LoginClickListener implements View.OnClickListener {

	final AuthLoginFragment fragment;

	LoginClickListener(AuthLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String username = fragment.usernameInput.getText().toString();
		String password = fragment.passwordInput.getText().toString();

		// An empty username gets either the email toast or the username toast, depending on the
		// email-as-username option. The password is checked only after the username passes.
		if (username.length() == 0) {
			if (fragment.authOptions.isEmailAsUsername()) {
				fragment.showToast(R.string.auth_no_email_toast);
			} else {
				fragment.showToast(R.string.auth_no_username_toast);
			}
		} else if (password.length() == 0) {
			fragment.showToast(R.string.auth_no_password_toast);
		} else {
			// Both fields are filled: log in.
			fragment.startLoading();
			fragment.callAccount(account -> account.logIn(username, password));
		}

	}
}
