/*
 * Plays through every plug-in call in one test and prints each call with its result instead of
 * asserting. The setup comes first because later calls rely on it: a Google account must exist for
 * login to reach the One Tap screen, and the device id, SIM state and operator must be set before
 * AndroidUtil reads them. The analytics and crashlytics objects are read back after each
 * FirebaseUtil call, and login ends by delivering a credential with a token, which is what makes
 * its listener print.
 */
package com.aldatix;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Does Unity's part: Android launches PuzzleActivity, then the game's C# scripts call the plug-in.
 * Unity, Firebase and Google sign-in are the stand-ins from stubs/. Run it with
 * mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * String concatenation turns result into text, so a null result prints as null.
     */
    private static void print(String call, Object result) {
        System.out.println(call + " -> " + result);
    }

    @Test
    public void run() {
        PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@gmail.com", "com.google"));
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setDeviceId("356938035643809");
        // The operator is only reported once the SIM is ready, so the state must be set alongside
        // it.
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setSimOperator("46001");

        AlinaAndroidSystemUtil.Toast("Welcome back");
        print("AlinaAndroidSystemUtil.Toast", "toast " + ShadowToast.getTextOfLatestToast());
        // No memory shadow is registered in this class, so the figure comes from Robolectric's own
        // ActivityManager.
        print("AlinaAndroidSystemUtil.getMemoryUsed", AlinaAndroidSystemUtil.getMemoryUsed());
        // No AppGallery activity is registered, so the started intent is the web VIEW intent and
        // its data URI is printed.
        AlinaAndroidSystemUtil.IntentJump("");
        Intent started = shadowOf(activity).getNextStartedActivity();
        print("AlinaAndroidSystemUtil.IntentJump", "started " + started.getAction() + " " + started.getData());

        print("AndroidUtil.getCpuTime", AndroidUtil.getCpuTime());
        print("AndroidUtil.getLocale", AndroidUtil.getLocale());
        print("AndroidUtil.getDeviceModel", AndroidUtil.getDeviceModel());
        print("AndroidUtil.getOSVersion", AndroidUtil.getOSVersion());
        print("AndroidUtil.getIMEI", AndroidUtil.getIMEI(activity));
        print("AndroidUtil.getSimOperator", AndroidUtil.getSimOperator(activity));
        // No NetworkInterface is mocked here, so the address depends on the interfaces of the
        // machine running the test.
        print("AndroidUtil.getMacAddress", AndroidUtil.getMacAddress(activity));

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        FirebaseUtil.setUserId("player-7");
        print("FirebaseUtil.setUserId", "analytics " + analytics.userId + ", crashlytics " + crashlytics.userId);
        FirebaseUtil.setUserProperty("tier", "gold");
        print("FirebaseUtil.setUserProperty", analytics.userProperties);
        FirebaseUtil.logEvent("level_end", "{\"level\":3,\"score\":12.5,\"mode\":\"hard\"}");
        // The event is read from the end of the list, since this test never clears it.
        print("FirebaseUtil.logEvent", analytics.events.get(analytics.events.size() - 1));
        FirebaseUtil.crashlyticsLog("entered shop");
        print("FirebaseUtil.crashlyticsLog", crashlytics.logs);
        FirebaseUtil.crashlyticsSetKeyValue("stage", "4");
        print("FirebaseUtil.crashlyticsSetKeyValue", crashlytics.customKeys);
        FirebaseUtil.crashlyticsLogException("save failed");
        print("FirebaseUtil.crashlyticsLogException", crashlytics.exceptions);

        // The listener prints nothing until the result is delivered below.
        PuzzleActivity.getInstance().login((isSucc, str) -> print("EventListener.OnEvent", isSucc + ", " + str));
        // Idling runs the posted begin-sign-in callback, which starts the One Tap intent sender;
        // only after that does getLastIntentSenderRequest have a request to read.
        shadowOf(Looper.getMainLooper()).idle();
        int requestCode = shadowOf(activity).getLastIntentSenderRequest().requestCode;
        print("PuzzleActivity.login", "One Tap screen started under request code " + requestCode);
        Intent oneTapResult = new Intent().putExtra(SignInClient.EXTRA_CREDENTIAL,
                new SignInCredential("player@gmail.com", "example-google-id-token", null));
        // Delivering RESULT_OK with this credential under the activity's own request code is what
        // makes the listener print.
        shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_OK, oneTapResult);
    }
}
