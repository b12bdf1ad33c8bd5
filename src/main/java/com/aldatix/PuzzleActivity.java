/*
 * Unity's main activity extended with Google One Tap sign-in. onCreate publishes the instance
 * through a static field and builds the sign-in client and request once, so login must come after
 * it. login starts the flow, and its success callback launches the sign-in UI. The outcome comes
 * back through onActivityResult under REQ_ONE_TAP, where the listener stored by login is told the
 * ID token or a failure.
 */
package com.aldatix;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.unity3d.player.UnityPlayerActivity;

public class PuzzleActivity extends UnityPlayerActivity {
    /**
     * Set in onCreate and never cleared. getInstance returns null until the first onCreate, and
     * the latest created instance afterwards.
     */
    private static PuzzleActivity instance;
    private static final int REQ_ONE_TAP = 23301;  // Can be any integer unique to the Activity.

    private SignInClient oneTapClient;
    private EventListener listener;
    private BeginSignInRequest signInRequest;

    private static String clientId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";

    public static PuzzleActivity getInstance(){
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.i("AlinaSDK-PuzzleActivity", "onCreate: clientId=" + clientId);
        instance=this;
        oneTapClient = Identity.getSignInClient(this);
        // The request accepts saved passwords as well as Google ID tokens. Picking a password
        // gives no ID token, which onActivityResult reports as a failure.
        signInRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build())
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        // Your server's client ID, not your Android client ID.
                        .setServerClientId(clientId)
                        // Show all accounts, not only those previously used to sign in.
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                // Automatically sign in when exactly one credential is retrieved.
                .setAutoSelectEnabled(true)
                .build();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("AlinaSDK-PuzzleActivity", "onActivityResult requestCode="+requestCode+", resultCode="+resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are handled only by the superclass.
        switch (requestCode) {
            case REQ_ONE_TAP:
                try {
                    // Reports true with the token only when both the token and a listener exist. A
                    // null token, such as from a password credential, reports false with an empty
                    // string. With no listener nothing is reported.
                    SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(data);
                    String idToken = credential.getGoogleIdToken();
                    if (idToken != null) {
                        Log.d("AlinaSDK-PuzzleActivity", "Got ID token.");
                        if (listener!=null){
                            listener.OnEvent(true,idToken);
                            return;
                        }
                    }
                    if (listener!=null){
                        listener.OnEvent(false,"");
                    }
                } catch (ApiException e) {
                    // A cancelled or failed sign-in surfaces here, and the listener gets false and
                    // the exception's text.
                    Log.e("AlinaSDK-PuzzleActivity",e.getLocalizedMessage());
                    if (listener!=null){
                        listener.OnEvent(false,""+e);
                        return;
                    }
                }
                break;
        }
    }


    public void login(EventListener listener){
        Log.i("AlinaSDK-PuzzleActivity", "开始登录");
        this.listener=listener;
        // The callbacks read the listener field when they run, so a login call made in between
        // changes who is told.
        oneTapClient.beginSignIn(signInRequest)
                .addOnSuccessListener(this, new OnSuccessListener<BeginSignInResult>() {
                    @Override
                    public void onSuccess(BeginSignInResult result) {
                        try {
                            // The result does not arrive here but in onActivityResult, keyed by
                            // REQ_ONE_TAP.
                            startIntentSenderForResult(
                                    result.getPendingIntent().getIntentSender(), REQ_ONE_TAP,
                                    null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            Log.e("AlinaSDK-PuzzleActivity", "Couldn't start One Tap UI: " + e.getLocalizedMessage());
                            if (PuzzleActivity.this.listener!=null){
                                PuzzleActivity.this.listener.OnEvent(false,"");
                            }
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Failure to begin sign-in reports false with an empty string rather than
                        // the exception text.
                        Log.d("AlinaSDK-PuzzleActivity", e.getLocalizedMessage());
                        if (PuzzleActivity.this.listener!=null){
                            PuzzleActivity.this.listener.OnEvent(false,"");
                        }
                    }
                });
    }
}
