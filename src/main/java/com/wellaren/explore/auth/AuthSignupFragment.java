/*
 * Builds the signup screen and checks its fields before asking the account to sign up. newInstance
 * copies the caller's options into a fresh bundle with the username and password to prefill, and
 * onCreateView reads both back. In email-as-username mode the username field doubles as the email
 * field and the separate email input is hidden. Otherwise the email and name checks apply only to
 * fields present in the layout.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthLoginSuccessListener;
import com.wellaren.activity.auth.AuthOptions;
import com.earpixels.quotes.R;

/**
 * Fragment for the user signup screen.
 */
public final class AuthSignupFragment extends AuthBaseFragment implements View.OnClickListener {

	// Argument keys for Bundle.
	private static final String USERNAME_KEY = "com.parse.ui.AuthSignupFragment.USERNAME";
	/**
	 * Keys for the prefilled credentials stored inside the arguments bundle, alongside the auth
	 * options.
	 */
	private static final String PASSWORD_KEY = "com.parse.ui.AuthSignupFragment.PASSWORD";

	// The default minimum password length.
	private static final int DEFAULT_MIN_PASSWORD_LENGTH = 6;

	public static AuthSignupFragment newInstance(Bundle options, String username, String password) {
		AuthSignupFragment fragment = new AuthSignupFragment();

		// Copying into a new Bundle leaves the caller's options bundle unchanged when the two
		// strings are added.
		Bundle args = new Bundle(options);
		args.putString(USERNAME_KEY, username);
		args.putString(PASSWORD_KEY, password);
		fragment.setArguments(args);

		return fragment;
	}

	// The auth options specified by the client's Activity.
	private AuthOptions authOptions;

	// Minimum password length, which defaults to
	// DEFAULT_MIN_PASSWORD_LENGTH unless set in the auth options.
	private int minPasswordLength;

	// The signup input fields and signup button.
	private EditText usernameInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private EditText emailInput;
	private EditText nameInput;
	private Button createAccountButton;

	// Success listener set by the hosting Activity.
	private AuthLoginSuccessListener signupSuccessListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Set the OnLoginSuccessListener.
		try {

			// Both listener casts throw IllegalArgumentException on a mismatch, so the activity
			// must implement each interface.
			signupSuccessListener = (AuthLoginSuccessListener) activity;

		} catch (ClassCastException e) {

			throw new IllegalArgumentException("Activity must implemement AuthOnLoginSuccessListener");

		}

		// Set the OnLoadingListener.
		try {

			loadingListener = (AuthLoadingListener) activity;

		} catch (ClassCastException e) {

			throw new IllegalArgumentException("Activity must implemement AuthOnLoadingListener");

		}

	}

	@Override
	public void onClick(View v) {
		String username = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();
		String passwordAgain = confirmPasswordInput.getText().toString();
		// email stays null when neither source exists, which skips the email check below. name
		// works the same way.
		String email = null;
		if (authOptions.isEmailAsUsername()) {
			email = usernameInput.getText().toString();
		} else if (emailInput != null) {
			email = emailInput.getText().toString();
		}
		String name = null;
		if (nameInput != null) {
			name = nameInput.getText().toString();
		}

		// Checks run in a fixed order, and only the first failure is reported. With the default
		// minimum of 6, a five-character password passes the empty check but fails the length
		// check, which shows the plural toast filled with 6.
		if (username.length() == 0) {
			if (authOptions.isEmailAsUsername()) {
				showToast(R.string.auth_no_email_toast);
			} else {
				showToast(R.string.auth_no_username_toast);
			}

		} else if (password.length() == 0) {

			showToast(R.string.auth_no_password_toast);

		} else if (password.length() < minPasswordLength) {
			showToastText(getResources().getQuantityString(R.plurals.auth_password_too_short_toast, minPasswordLength, minPasswordLength));

		} else if (passwordAgain.length() == 0) {
			showToast(R.string.auth_reenter_password_toast);

		} else if (!password.equals(passwordAgain)) {
			showToast(R.string.auth_mismatch_confirm_password_toast);
			// Selecting and focusing the confirm field lets the user retype it directly.
			confirmPasswordInput.selectAll();
			confirmPasswordInput.requestFocus();
		} else if (email != null && email.length() == 0) {
			showToast(R.string.auth_no_email_toast);
		} else if (name != null && name.length() == 0) {
			showToast(R.string.auth_no_name_toast);
		} else {
			startLoading();
			// email and name are reassigned above, so they are not effectively final. These copies
			// let the lambda capture them.
			String accountEmail = email;
			String accountName = name;
			callAccount(account -> account.signUp(username, password, accountEmail, accountName));
		}
	}

	@Override
	void onAccountSuccess() {
		signupSuccessListener.onLoginSuccess();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		authOptions = AuthOptions.fromBundle(args, getActivity());
		minPasswordLength = authOptions.minPasswordLength != null ? authOptions.minPasswordLength : DEFAULT_MIN_PASSWORD_LENGTH;

		// Either value is null when the arguments lack these keys, and setText then leaves the
		// field empty.
		String username = args.getString(USERNAME_KEY);
		String password = args.getString(PASSWORD_KEY);

		View v = inflater.inflate(R.layout.auth_signup_fragment, container, false);

		ImageView logo = (ImageView) v.findViewById(R.id.app_logo);
		usernameInput = (EditText) v.findViewById(R.id.signup_username_input);
		passwordInput = (EditText) v.findViewById(R.id.signup_password_input);
		confirmPasswordInput = (EditText) v.findViewById(R.id.signup_confirm_password_input);
		emailInput = (EditText) v.findViewById(R.id.signup_email_input);
		nameInput = (EditText) v.findViewById(R.id.signup_name_input);
		createAccountButton = (Button) v.findViewById(R.id.create_account);


		usernameInput.setText(username);
		passwordInput.setText(password);

		if (logo != null && authOptions.appLogo != null) {
			logo.setImageResource(authOptions.appLogo);
		}

		// In this mode the separate email field is hidden, and onClick reads the email from the
		// username field instead.
		if (authOptions.isEmailAsUsername()) {
			usernameInput.setHint(R.string.auth_email_input_hint);
			usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

			if (emailInput != null) {
				emailInput.setVisibility(View.GONE);
			}
		}
		// Custom button text replaces the layout's label only when it is set.
		if (authOptions.createAccountButtonText != null) {
			createAccountButton.setText(authOptions.createAccountButtonText);
		}
		createAccountButton.setOnClickListener(this);

		return v;
	}
}
