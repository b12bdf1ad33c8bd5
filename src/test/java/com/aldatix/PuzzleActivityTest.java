/*
 * Drives PuzzleActivity's Google login end to end. login is reached through the static
 * getInstance, the sign-in callbacks posted to the main looper run when it idles, and the One Tap
 * result is fed back through onActivityResult under the request code the activity used. heard
 * collects each listener call as isSucc and str joined by a space.
 */
package com.aldatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {
    private PuzzleActivity activity;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
    }

    private void addGoogleAccount() {
        // SignInClient offers only accounts of type com.google; without one, beginSignIn fails.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@gmail.com", "com.google"));
    }

    /** Logs in as Unity does, then returns the One Tap screen's result as Android does. */
    private void loginAndReturn(SignInCredential chosen) {
        PuzzleActivity.getInstance().login((isSucc, str) -> heard.add(isSucc + " " + str));
        // The begin-sign-in listeners are posted to the main looper, so before idling no intent
        // sender has been started.
        shadowOf(Looper.getMainLooper()).idle();
        // The request code is read back rather than assumed, so any code the activity picks works.
        int requestCode = shadowOf(activity).getLastIntentSenderRequest().requestCode;
        // A null Intent stands for the user closing the screen; getSignInCredentialFromIntent then
        // throws ApiException.
        Intent data = chosen == null ? null : new Intent().putExtra(SignInClient.EXTRA_CREDENTIAL, chosen);
        shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_OK, data);
    }

    @Test
    public void loginReportsTheIdTokenOrFailure() {
        addGoogleAccount();
        // Three rounds into one list: a token credential gives true and the token, a password-only
        // credential has no token and gives false with an empty string, and null data gives false
        // with the exception's toString.
        loginAndReturn(new SignInCredential("player@gmail.com", "id-token-1", null));
        loginAndReturn(new SignInCredential("player@gmail.com", null, "secret"));
        loginAndReturn(null);
        assertEquals("true id-token-1", heard.get(0));
        assertEquals("false ", heard.get(1));
        assertEquals("false com.google.android.gms.common.api.ApiException: Cancelled: no credential was chosen", heard.get(2));
    }

    @Test
    public void loginWithoutGoogleAccountFails() {
        PuzzleActivity.getInstance().login((isSucc, str) -> heard.add(isSucc + " " + str));
        shadowOf(Looper.getMainLooper()).idle();
        // The failure runs once the looper idles, and the listener hears false with an empty
        // string, not the exception's text.
        assertEquals("[false ]", heard.toString());
    }

    @Test
    public void secondLoginReplacesTheFirstListener() {
        addGoogleAccount();
        List<String> first = new ArrayList<>();
        PuzzleActivity.getInstance().login((isSucc, str) -> first.add(str));
        // loginAndReturn logs in again before the result arrives, so only the latest listener is
        // kept and the first hears nothing.
        loginAndReturn(new SignInCredential("player@gmail.com", "id-token-2", null));
        assertEquals("[]", first.toString());
        assertEquals("[true id-token-2]", heard.toString());
    }
}
