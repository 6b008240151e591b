/*
 * Hosts the auth screens in the window's content area and is the listener they call back. The
 * log-in screen is the root, and sign-up and login help are pushed over it on the back stack. The
 * auth options are read from the metadata on each creation and passed in every screen's arguments.
 * The loading callbacks show and dismiss a progress dialog, and the codes of results from
 * activities started here are rebroadcast on the default EventBus.
 */
package com.wellaren.activity.auth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.earpixels.quotes.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.events.LoginStatusEvent;
import com.wellaren.explore.auth.AuthLoginFragment;
import com.wellaren.explore.auth.AuthLoginFragmentListener;
import com.wellaren.explore.auth.AuthLoginHelpFragment;
import com.wellaren.explore.auth.AuthLoginHelpSuccessListener;
import com.wellaren.explore.auth.AuthSignupFragment;

import de.greenrobot.event.EventBus;

/**
 * Hosts the log-in, sign-up and login help screens; finishes with RESULT_OK once signed in.
 */
public final class AuthActivity extends AppCompatActivity implements AuthLoginFragmentListener,
        AuthLoginSuccessListener, AuthLoadingListener, AuthLoginHelpSuccessListener {
    private Bundle options;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on every creation, restore included, because the sign-up and help screens created
        // later need these options too.
        options = ((ApplicationContext) getApplication()).metadataManager.metadata.auth.toBundle();
        if (savedInstanceState == null) {
            // Skipped on restore, where the fragment manager already brings back the screens that
            // were shown.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, AuthLoginFragment.newInstance(options)).commit();
        }
    }

    private void showOverLogin(Fragment fragment) {
        // Goes on the back stack so that back, or onLoginHelpSuccess, returns to the log-in
        // screen.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onSignUpClicked(String username, String password) {
        showOverLogin(AuthSignupFragment.newInstance(options, username, password));
    }

    @Override
    public void onLoginHelpClicked() {
        showOverLogin(AuthLoginHelpFragment.newInstance(options));
    }

    @Override
    public void onLoginHelpSuccess() {
        // Pops the help screen and returns to log-in.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onLoadingStart() {
        // Kept in the field so onLoadingFinish can dismiss it. The dialog has no title and shows
        // an indeterminate spinner.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_title), true);
    }

    @Override
    public void onLoadingFinish() {
        // Still null when a finish arrives before any start.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onLoginSuccess() {
        // The starting activity gets RESULT_OK only on this path. Backing out leaves the default
        // canceled result.
        setResult(RESULT_OK);
        finish();
    }

    /** Hands the result of a sign-in resolution to the log-in screen. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Subscribers to LoginStatusEvent get only the request and result codes. The data intent
        // is not passed on.
        EventBus.getDefault().post(new LoginStatusEvent(requestCode, resultCode));
    }
}
