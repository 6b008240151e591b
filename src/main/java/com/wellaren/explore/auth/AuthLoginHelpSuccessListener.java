/*
 * Called once login help succeeds, so the host can return to the log-in screen.
 */
package com.wellaren.explore.auth;

public interface AuthLoginHelpSuccessListener {
    void onLoginHelpSuccess();
}
