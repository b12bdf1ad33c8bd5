/*
 * beginSignIn ignores its request and fails only when AccountManager holds no com.google account,
 * unlike Google's client, which sends the request to Play services.
 */
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Identity's One Tap client. No Play services run here: it offers the
 * device's Google accounts through a One Tap screen intent, whose result Intent carries the chosen
 * SignInCredential under EXTRA_CREDENTIAL.
 */
public class SignInClient {
    private static final String ACTION_ONE_TAP = "com.google.android.gms.auth.api.identity.ONE_TAP";
    public static final String EXTRA_CREDENTIAL = "com.google.android.gms.auth.api.identity.CREDENTIAL";

    private final Activity activity;

    SignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        Account[] accounts = AccountManager.get(activity).getAccountsByType("com.google");
        if (accounts.length == 0) {
            return new Task<>(null, new ApiException("No Google account on this device"));
        }
        Intent screen = new Intent(ACTION_ONE_TAP).putExtra("accounts", accounts);
        return new Task<>(new BeginSignInResult(PendingIntent.getActivity(
                activity, 0, screen, PendingIntent.FLAG_IMMUTABLE)), null);
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        SignInCredential credential = data == null ? null
                : (SignInCredential) data.getSerializableExtra(EXTRA_CREDENTIAL);
        if (credential == null) {
            throw new ApiException("Cancelled: no credential was chosen");
        }
        return credential;
    }
}
