/*
 * Shows the login help screen and runs a two-step flow from one button. The first click with a
 * non-empty email starts loading and asks the account for a password reset. Once onAccountSuccess
 * marks the email as sent, the screen shows the sent message, and the next click reports success
 * to the hosting activity.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthOptions;
import com.earpixels.quotes.R;

/**
 * Fragment for the login help screen.
 */
public final class AuthLoginHelpFragment extends AuthBaseFragment implements View.OnClickListener {

	public static AuthLoginHelpFragment newInstance(Bundle options) {
		AuthLoginHelpFragment fragment = new AuthLoginHelpFragment();
		fragment.setArguments(options);
		return fragment;
	}

	private TextView instructionsView;
	private EditText emailInput;
	private Button submitButton;

	private AuthLoginHelpSuccessListener loginHelpListener;

	// The auth options specified by the client's Activity.
	private AuthOptions authOptions;

	// When set, a click reports success to the listener instead of submitting.
	private boolean emailSent = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Set the OnLoadingListener.
		try {

			// The activity must implement both the loading listener and the login-help listener. A
			// missing one throws IllegalArgumentException during attach.
			loadingListener = (AuthLoadingListener) activity;

		} catch (ClassCastException e) {

			throw new IllegalArgumentException("Activity must implemement AuthOnLoadingListener");

		}

		// Set the OnLoginHelpSuccessListener.
		try {

			loginHelpListener = (AuthLoginHelpSuccessListener) activity;

		} catch (ClassCastException e) {

			throw new IllegalArgumentException("Activity must implemement AuthOnLoginHelpSuccessListener");

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		authOptions = AuthOptions.fromBundle(getArguments(), getActivity());
		View v = inflater.inflate(R.layout.auth_login_help_fragment, parent, false);

		ImageView logo = (ImageView) v.findViewById(R.id.app_logo);
		instructionsView = (TextView) v.findViewById(R.id.login_help_instructions);
		emailInput = (EditText) v.findViewById(R.id.login_help_email_input);
		submitButton = (Button) v.findViewById(R.id.login_help_submit);

		

		if (logo != null && authOptions.appLogo != null) {
			logo.setImageResource(authOptions.appLogo);
		}

		// One handler serves both steps, and emailSent decides which step runs.
		submitButton.setOnClickListener(this);

		return v;
	}

	@Override
	public void onClick(View v) {
		if (!emailSent) {
			String email = emailInput.getText().toString();
			// Only an empty field is rejected. The address format is not checked here.
			if (email.length() == 0) {

				showToast(R.string.auth_no_email_toast);

			} else {
				startLoading();
				// email is effectively final, so the lambda can capture it directly.
				callAccount(account -> account.requestPasswordReset(email));
			}

		} else {

			loginHelpListener.onLoginHelpSuccess();
		}

	}

	@Override
	void onAccountSuccess() {
		// From here on, a click calls onLoginHelpSuccess and no further reset is requested. The
		// email field is also hidden from view.
		emailSent = true;
		instructionsView.setText(R.string.auth_login_help_email_sent);
		emailInput.setVisibility(View.GONE);
	}

}
