/*
 * Carries an activity result's two codes from AuthActivity over EventBus to its subscribers. The
 * data intent is not included.
 */
package com.wellaren.events;

/**
 * The result of an activity started for a sign-in resolution.
 */
public final class LoginStatusEvent {
    public final int requestCode;
    public final int resultCode;

    public LoginStatusEvent(int requestCode, int resultCode) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }
}
