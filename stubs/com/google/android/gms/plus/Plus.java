package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Stand-in for the Google+ people API (the Google sign-in service is not rebuilt here): the
 * connected user is one stand-in profile.
 */
public final class Plus {
    public static final Object API = new Object();
    public static final String SCOPE_PLUS_PROFILE = "profile";
    public static final String SCOPE_PLUS_LOGIN = "login";
    public static final People PeopleApi = new People();

    public static final class People {
        public PendingResult loadVisible(GoogleApiClient client, String pageToken) {
            return new PendingResult();
        }

        public Person getCurrentPerson(GoogleApiClient client) {
            return new Person();
        }
    }

    public static final class PendingResult {
        public void setResultCallback(ResultCallback callback) {
            // Calls back at once with an empty Result, not a LoadPeopleResult, whatever the client
            // or page token.
            callback.onResult(new Result() {
            });
        }
    }

    public static final class Person {
        public String getDisplayName() {
            return "Google user";
        }
    }
}
