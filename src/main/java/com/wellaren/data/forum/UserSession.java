/*
 * Holds one forum's sign-in state. currentUser is non-null exactly when signed in, and the
 * permission checks and the token read from it. Setting it to null signs out, as the account
 * card's sign-out does.
 */
package com.wellaren.data.forum;

import java.util.List;

/**
 * A forum's sign-in state: the forum's config and the signed-in user.
 */
public final class UserSession {
    public final String url;
    public Config config;
    public User currentUser;

    public UserSession(String url) {
        this.url = url;
    }

    public boolean isSignedIn() {
        return currentUser != null;
    }

    public boolean canViewMessages() {
        // Reads currentUser directly, so call it only after isSignedIn has returned true.
        return currentUser.permissions.contains("messages");
    }

    public boolean canViewConversations() {
        return currentUser.permissions.contains("conversations");
    }

    public String token() {
        // Returns null when signed out, so callers need no separate check.
        return isSignedIn() ? currentUser.token : null;
    }

    public static final class User {
        public String userName;
        public String subject;
        public String token;
        public List<String> permissions;
    }

    public static final class Config {
        public String signUpFlag;
    }
}
