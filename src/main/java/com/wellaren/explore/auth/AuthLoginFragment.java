/*
 * Builds the login screen from AuthOptions passed as arguments. Each login method is shown only
 * when its option is true and its views exist in the layout. In onAttach the hosting activity must
 * implement the login, login-success and loading listener interfaces. For Google sign-in the
 * fragment owns a GoogleApiClient built in onCreate. While signingIn is set, a failed connection
 * with a resolution starts the resolution intent, and the result comes back as a LoginStatusEvent
 * on the event bus. The fragment stays registered on that bus from onCreate until onDestroy.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthLoginSuccessListener;
import com.wellaren.activity.auth.AuthOptions;
import com.wellaren.context.ApplicationContext;
import com.wellaren.events.LoginStatusEvent;
import com.earpixels.quotes.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.Plus;

import de.greenrobot.event.EventBus;

/**
 * Fragment for the user login screen.
 */
public final class AuthLoginFragment extends AuthBaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback {

	
	/**
	 * Stores the options bundle as the fragment arguments, so onCreateView can rebuild AuthOptions
	 * from it after the fragment is recreated.
	 */
	public static AuthLoginFragment newInstance(Bundle options) {
		AuthLoginFragment fragment = new AuthLoginFragment();
		fragment.setArguments(options);
		return fragment;
	}

	// The auth options specified by the client's Activity.
	AuthOptions authOptions;

	// The login input fields and buttons.
	EditText usernameInput;
	EditText passwordInput;

	// Listeners implemented by the hosting Activity.
	AuthLoginFragmentListener loginFragmentListener;
	private AuthLoginSuccessListener loginSuccessListener;

	// Container of the username/email and password login views.
	private View loginContainer;

	// Username/email and password login buttons.
	private Button loginButton;
	private Button signupButton;
	private TextView helpButton;

	// Specialized login buttons.
	private Button facebookButton;
	private Button twitterButton;
	private Button googleButton;



	ApplicationContext applicationContext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Each cast fails fast with an IllegalArgumentException naming the missing interface, so
		// attaching to an activity that lacks any of the three listeners throws at once.
		try {
			loginFragmentListener = (AuthLoginFragmentListener) activity;

		} catch (ClassCastException e) {

			throw new IllegalArgumentException("Activity must implemement AuthLoginFragmentListener");

		}

		try {

			loginSuccessListener = (AuthLoginSuccessListener) activity;

		} catch (ClassCastException e) {

			throw new IllegalArgumentException("Activity must implemement AuthOnLoginSuccessListener");

		}

		try {

			// loadingListener is inherited from AuthBaseFragment and set here from the activity.
			loadingListener = (AuthLoadingListener) activity;

		} catch (ClassCastException e) {

			throw new IllegalArgumentException("Activity must implemement AuthOnLoadingListener");

		}


	}

	@Override
	public void onDestroy() {
		// The isRegistered check keeps unregister from running when the fragment is not on the
		// bus.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// Disconnects the client built in onCreate before the fragment goes away.
		googleApiClient.disconnect();
		super.onDestroy();
	}

	// GOOGLE LOGIN

	GoogleApiClient googleApiClient;
	/**
	 * True while a resolution activity is running, so only one is started at a time.
	 */
	private boolean connectionInProgress;
	/**
	 * Package-visible. onConnectionFailed acts only while this is true, and a non-OK
	 * LoginStatusEvent clears it.
	 */
	boolean signingIn;

	@Override
	public void onConnected(Bundle bundle) {

		// Requests the visible people list with this fragment as the callback, although onResult
		// does nothing with it. The profile is loaded separately by LoadProfileTask.
		Plus.PeopleApi.loadVisible(googleApiClient, null).setResultCallback(this);

		new LoadProfileTask(this).execute();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Only while signing in, and only one resolution at a time. The flag is cleared when the
		// result comes back as a LoginStatusEvent with request code 0, the code passed here.
		if (signingIn && !connectionInProgress && connectionResult.hasResolution()) {
			try {
				connectionInProgress = true;
				getActivity().startIntentSenderForResult(connectionResult.getResolution().getIntentSender(), 0, null, 0, 0, 0);
			} catch (IntentSender.SendIntentException e) {
				// If the resolution intent cannot be sent, the flag is cleared and the client
				// tries to connect again.
				connectionInProgress = false;
				googleApiClient.connect();
			}
		}

	}

	@Override
	public void onConnectionSuspended(int cause) {
		// Reconnects at once, whatever the suspension cause.
		googleApiClient.connect();
	}

	/**
	 * Called by the event bus on the main thread. Request code 0 ties the event to the
	 * resolution started in onConnectionFailed. A result other than RESULT_OK ends the sign-in
	 * attempt, and the client reconnects whenever it is not connected.
	 */
	public void onEventMainThread(LoginStatusEvent event) {
		if (event.requestCode == 0) {
			if (event.resultCode != Activity.RESULT_OK) {
				signingIn = false;
			}

			connectionInProgress = false;
			if (!googleApiClient.isConnected()) {
				googleApiClient.reconnect();
			}
		}
	}

	@Override
	public void onResult(Result result) {

	}

	@Override
	void onAccountSuccess() {
		loginSuccessListener.onLoginSuccess();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The Google client built next requests the Plus API with the profile and login scopes and
		// routes both connection callbacks to this fragment. It is only built here, and onDestroy
		// disconnects it.
		applicationContext = (ApplicationContext) getActivity().getApplicationContext();
		// Build the Google API client.
		googleApiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_PROFILE).addScope(Plus.SCOPE_PLUS_LOGIN).build();

		// Registers to receive LoginStatusEvent. The guard avoids a second registration if
		// onCreate runs again on the same instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

		// Skip and remember-me are switched off on the options read from the arguments, whatever
		// the caller set.
		authOptions = AuthOptions.fromBundle(getArguments(), getActivity());
		authOptions.setSkipEnabled(false);
		authOptions.setRememberMeEnabled(false);
		
		View v = inflater.inflate(R.layout.auth_login_fragment, parent, false);

		ImageView logo = (ImageView) v.findViewById(R.id.app_logo);

		// Username/email and password login fields:
		loginContainer = v.findViewById(R.id.auth_login);
		usernameInput = (EditText) v.findViewById(R.id.login_username_input);
		passwordInput = (EditText) v.findViewById(R.id.login_password_input);

		// Username/email and password login buttons:
		helpButton = (Button) v.findViewById(R.id.auth_login_help);
		loginButton = (Button) v.findViewById(R.id.auth_login_button);
		signupButton = (Button) v.findViewById(R.id.auth_signup_button);

		// Initialize login buttons.
		facebookButton = (Button) v.findViewById(R.id.facebook_login);
		twitterButton = (Button) v.findViewById(R.id.twitter_login);
		googleButton = (Button) v.findViewById(R.id.google_login);

		

		if (logo != null && authOptions.appLogo != null) {
			logo.setImageResource(authOptions.appLogo);
		}

		// Handle username/email and password login option.
		boolean usernameLoginEnabled;
		// A null option counts as false. The same holds for facebookLoginEnabled,
		// twitterLoginEnabled and googleLoginEnabled below.
		usernameLoginEnabled = authOptions.usernameLoginEnabled != null ? authOptions.usernameLoginEnabled : false;
		if (usernameLoginEnabled) {
			// The warning strings are looked up but not shown.
			if (usernameInput == null) {
				getString(R.string.auth_login_warning_layout_missing_username_field);
			}
			if (passwordInput == null) {
				getString(R.string.auth_login_warning_layout_missing_password_field);
			}
			if (loginButton == null) {
				getString(R.string.auth_login_warning_layout_missing_login_button);
			}
			if (signupButton == null) {
				getString(R.string.auth_login_warning_layout_missing_signup_button);
			}
			if (helpButton == null) {
				getString(R.string.auth_login_warning_layout_missing_login_help_button);
			}

			// Username login needs all five views. If any one is missing from the layout, the
			// option is switched off instead of failing later on a null view.
			if (!(usernameInput != null && passwordInput != null && loginButton != null && signupButton != null && helpButton != null)) {
				usernameLoginEnabled = false;

				getString(R.string.auth_login_warning_disabled_username_password_login);

			}
		}

		if (usernameLoginEnabled) {

			loginContainer.setVisibility(View.VISIBLE);
			// With email as username, the username field shows the email hint and uses an email
			// keyboard.
			if (authOptions.isEmailAsUsername()) {
				// Email as username
				usernameInput.setHint(R.string.auth_email_input_hint);
				usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			}
			if (authOptions.loginButtonText != null) {
				loginButton.setText(authOptions.loginButtonText);
			}
			// Click listeners are attached only while username login stays enabled, so these
			// buttons have no handler otherwise.
			loginButton.setOnClickListener(new LoginClickListener(this));

			if (authOptions.signupButtonText != null) {
				signupButton.setText(authOptions.signupButtonText);
			}
			signupButton.setOnClickListener(new SignupClickListener(this));

			if (authOptions.loginHelpText != null) {
				helpButton.setText(authOptions.loginHelpText);
			}
			helpButton.setOnClickListener(new HelpClickListener(this));
		}

		// Initialize specialized login buttons.
		boolean facebookLoginEnabled;
		facebookLoginEnabled = authOptions.facebookLoginEnabled != null ? authOptions.facebookLoginEnabled : false;
		// A missing facebookButton switches the option off, so the setup below never touches a
		// null view.
		if (facebookLoginEnabled) {
			if (facebookButton == null) {
				facebookLoginEnabled = false;
				getString(R.string.auth_login_warning_disabled_facebook_login);

			}
		}

		if (facebookLoginEnabled) {
			facebookButton.setVisibility(View.VISIBLE);
			if (authOptions.facebookLoginButtonText != null) {
				facebookButton.setText(authOptions.facebookLoginButtonText);
			}

			facebookButton.setOnClickListener(new FacebookLoginClickListener(this));

		}
		boolean twitterLoginEnabled;
		twitterLoginEnabled = authOptions.twitterLoginEnabled != null ? authOptions.twitterLoginEnabled : false;
		if (twitterLoginEnabled) {
			if (twitterButton == null) {
				twitterLoginEnabled = false;

				getString(R.string.auth_login_warning_disabled_twitter_login);

			}
		}

		// The Twitter and Google blocks repeat the same pattern: the button is made visible,
		// relabelled if text is given, then given its click listener.
		if (twitterLoginEnabled) {
			twitterButton.setVisibility(View.VISIBLE);
			if (authOptions.twitterLoginButtonText != null) {
				twitterButton.setText(authOptions.twitterLoginButtonText);
			}

			twitterButton.setOnClickListener(new TwitterLoginClickListener(this));
		}

		boolean googleLoginEnabled;
		googleLoginEnabled = authOptions.googleLoginEnabled != null ? authOptions.googleLoginEnabled : false;
		if (googleLoginEnabled) {
			if (googleButton == null) {
				googleLoginEnabled = false;


				getString(R.string.auth_login_warning_disabled_google_login);

			}
		}

		if (googleLoginEnabled) {
			googleButton.setVisibility(View.VISIBLE);
			if (authOptions.googleLoginButtonText != null) {
				googleButton.setText(authOptions.googleLoginButtonText);
			}

			googleButton.setOnClickListener(new GoogleLoginClickListener(this));
		}

		return v;
	}

}
