/*
 * Runs a "google" sign-in in the background using the connected user's display name. Like the
 * other sign-ins, it hands the result to the fragment's onAccountResult. The Google client must
 * already be connected when the task runs.
 */
package com.wellaren.explore.auth;

import com.google.android.gms.plus.Plus;
import com.wellaren.task.ServiceTask;

/**
 * Signs the app account in with the connected Google user's profile.
 */
final class LoadProfileTask extends ServiceTask {

    LoadProfileTask(final AuthLoginFragment fragment) {
        super(() -> fragment.applicationContext.account.signInWith("google",
                Plus.PeopleApi.getCurrentPerson(fragment.googleApiClient).getDisplayName()), fragment::onAccountResult);
    }
}
