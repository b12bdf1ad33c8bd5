package com.google.android.gms.auth.api.identity;

import java.io.Serializable;

/**
 * Stand-in for Google Identity's SignInCredential: the account that One Tap chose, with a Google
 * ID token, or with a saved password and no token.
 */
public class SignInCredential implements Serializable {
    public final String id;
    public final String password;
    private final String googleIdToken;

    public SignInCredential(String id, String googleIdToken, String password) {
        this.id = id;
        this.googleIdToken = googleIdToken;
        this.password = password;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }
}
