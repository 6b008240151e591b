/*
 * Signs the app's own account in through a service at the URL given at construction, posting each
 * call to a path under it. Log-in, sign-up and outside sign-in pass their result through keep,
 * which stores the returned data only on success. isSignedIn is true once any of them has
 * succeeded. A password reset request leaves the sign-in unchanged.
 */
package com.wellaren.manager;

/**
 * The app's own account, signed in through the account service.
 */
public final class Account {
    private final String url;
    private Object user;

    Account(String url) {
        this.url = url;
    }

    public boolean isSignedIn() {
        return user != null;
    }

    public ServiceResult<Object> logIn(String username, String password) {
        return keep(ServiceClient.post(url + "/login", Object.class, "username", username, "password", password));
    }

    /** Creates the account and signs it in. */
    public ServiceResult<Object> signUp(String username, String password, String email, String name) {
        return keep(ServiceClient.post(url + "/signup", Object.class,
                "username", username, "password", password, "email", email, "name", name));
    }

    public ServiceResult<Object> requestPasswordReset(String email) {
        return ServiceClient.post(url + "/reset", Object.class, "email", email);
    }

    /** Signs in with an outside sign-in service's user. */
    public ServiceResult<Object> signInWith(String provider, String name) {
        return keep(ServiceClient.post(url + "/external", Object.class, "provider", provider, "name", name));
    }

    /**
     * A failed call keeps any earlier user, so a failed second log-in does not sign the account
     * out.
     */
    private ServiceResult<Object> keep(ServiceResult<Object> result) {
        if (result.success) {
            user = result.data;
        }
        return result;
    }
}
