/*
 * Drives AuthActivity's screens against StandInServer. Log-in, sign-up and password help each
 * check their fields in a fixed order. A toast shows the first problem, then the service's own
 * error. A success signs app.account in and finishes with RESULT_OK. Settings flags hide sign-in
 * options, each outside sign-in button signs in, and a Google connection failure is either
 * resolved or dropped.
 */
package com.wellaren.explore.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.earpixels.quotes.R;
import com.google.android.gms.common.ConnectionResult;
import com.wellaren.AppTest;
import com.wellaren.activity.auth.AuthActivity;
import com.wellaren.manager.ManagerBootstrap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AuthTest extends AppTest {
    private AuthActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        idle();
    }

    private Fragment screen() {
        // Each screen is a fragment placed in the activity's content view, so this returns
        // whichever screen is showing.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private View view(int id) {
        return screen().getView().findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void clickExpectingToast(int id, String toast) {
        view(id).performClick();
        idle();
        // Each check reads only the latest toast, which is the one this click raised.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private void assertSignedInAndFinished() {
        assertTrue(app.account.isSignedIn());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void logInChecksTheFieldsThenSignsIn() {
        start();
        // With both fields empty, the username check comes before the password check.
        clickExpectingToast(R.id.auth_login_button, app.getString(R.string.auth_no_username_toast));
        type(R.id.login_username_input, "alice");
        clickExpectingToast(R.id.auth_login_button, app.getString(R.string.auth_no_password_toast));
        type(R.id.login_password_input, "wrong");
        // This message comes from the service's answer, not from the app's strings.
        clickExpectingToast(R.id.auth_login_button, "Wrong username or password");
        assertFalse(app.account.isSignedIn());
        // A failed log-in leaves the account signed out and the screen open.
        assertFalse(activity.isFinishing());

        type(R.id.login_password_input, "secret12");
        view(R.id.auth_login_button).performClick();
        idle();
        assertSignedInAndFinished();
    }

    @Test
    public void signUpChecksInOrderThenCreatesTheAccount() {
        start();
        type(R.id.login_username_input, "carol");
        type(R.id.login_password_input, "abc");
        view(R.id.auth_signup_button).performClick();
        idle();
        // The username typed on the log-in screen is carried over to the sign-up form.
        assertEquals("carol", ((EditText) view(R.id.signup_username_input)).getText().toString());
        // A three-letter password fails the length check before the confirmation is looked at.
        clickExpectingToast(R.id.create_account, "The password must be at least 6 characters");
        type(R.id.signup_password_input, "abcdef");
        clickExpectingToast(R.id.create_account, app.getString(R.string.auth_reenter_password_toast));
        type(R.id.signup_confirm_password_input, "abcdeg");
        clickExpectingToast(R.id.create_account, app.getString(R.string.auth_mismatch_confirm_password_toast));
        type(R.id.signup_confirm_password_input, "abcdef");
        clickExpectingToast(R.id.create_account, app.getString(R.string.auth_no_email_toast));
        type(R.id.signup_email_input, "carol@example.com");
        clickExpectingToast(R.id.create_account, app.getString(R.string.auth_no_name_toast));
        type(R.id.signup_name_input, "Carol");
        // Every field now passes the local checks, so the next toast is the service refusing a
        // taken username.
        type(R.id.signup_username_input, "alice");
        clickExpectingToast(R.id.create_account, "That username is taken");

        type(R.id.signup_username_input, "carol");
        view(R.id.create_account).performClick();
        idle();
        assertSignedInAndFinished();
    }

    @Test
    public void loginHelpSendsTheResetThenReturnsToLogIn() {
        start();
        view(R.id.auth_login_help).performClick();
        idle();
        clickExpectingToast(R.id.login_help_submit, app.getString(R.string.auth_no_email_toast));
        type(R.id.login_help_email_input, "nobody@example.com");
        clickExpectingToast(R.id.login_help_submit, "No account has that email");

        type(R.id.login_help_email_input, "alice@example.com");
        view(R.id.login_help_submit).performClick();
        idle();
        // After a reset is sent, the instructions change and the email field hides; the same
        // button then goes back to log-in.
        assertEquals(app.getString(R.string.auth_login_help_email_sent), ((TextView) view(R.id.login_help_instructions)).getText().toString());
        assertEquals(View.GONE, view(R.id.login_help_email_input).getVisibility());
        view(R.id.login_help_submit).performClick();
        idle();
        assertTrue(screen() instanceof AuthLoginFragment);
    }

    @Test
    public void anOptionTurnedOffHidesItsPart() {
        // A null flag hides the username log-in just as false hides the outside button; the other
        // button stays visible.
        app.metadataManager.metadata.auth.usernameLoginEnabled = null;
        app.metadataManager.metadata.auth.facebookLoginEnabled = false;
        start();
        assertEquals(View.GONE, view(R.id.auth_login).getVisibility());
        assertEquals(View.GONE, view(R.id.facebook_login).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.twitter_login).getVisibility());
    }

    @Test
    public void eachSignInServiceButtonSignsTheAccountIn() {
        for (int button : new int[] {R.id.facebook_login, R.id.twitter_login, R.id.google_login}) {
            // Nulling metadataManager makes initialize rebuild every manager, so each button
            // starts with a signed-out Account.
            app.metadataManager = null;
            ManagerBootstrap.initialize(app);
            start();
            view(button).performClick();
            idle();
            assertSignedInAndFinished();
        }
    }

    @Test
    public void aResolvedGoogleFailureReconnectsAndACancelledOneEndsTheSignIn() {
        start();
        AuthLoginFragment login = (AuthLoginFragment) screen();
        // signingIn marks a sign-in in progress; only then does a failure with a resolution start
        // that resolution.
        login.signingIn = true;
        login.onConnectionFailed(new ConnectionResult(PendingIntent.getActivity(activity, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE)));
        // The resolution is started for a result, with request code 0.
        assertEquals(0, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        // An OK result reconnects the Google API client and completes the sign-in.
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        idle();
        assertTrue(login.googleApiClient.isConnected());
        assertTrue(login.signingIn);
        assertSignedInAndFinished();
        // A cancelled result ends the sign-in, so the failure after it starts no new resolution
        // and the last request stays the same.
        activity.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertFalse(login.signingIn);
        Object asked = shadowOf(activity).getLastIntentSenderRequest();
        login.onConnectionFailed(new ConnectionResult(PendingIntent.getActivity(activity, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE)));
        assertSame(asked, shadowOf(activity).getLastIntentSenderRequest());
    }
}
