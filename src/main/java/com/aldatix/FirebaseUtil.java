/*
 * Forwards app calls to Firebase Analytics and Crashlytics. Analytics is fetched lazily once,
 * bound to the current Unity activity, and reused. Crashlytics is looked up on each call. logEvent
 * turns a flat JSON object of parameters into a typed Bundle before logging.
 */
package com.aldatix;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.unity3d.player.UnityPlayer;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseUtil {
    static final String TAG = "FirebaseUtil";

    private static FirebaseAnalytics analytics;

    /**
     * The first call must come while UnityPlayer.currentActivity is set. Later calls reuse that
     * instance.
     */
    private static FirebaseAnalytics getAnalytics() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(UnityPlayer.currentActivity);
        }
        return analytics;
    }

    public static void setUserProperty(String propertyName, String propertyValue) {
        getAnalytics().setUserProperty(propertyName, propertyValue);
    }

    public static void setUserId(String userId) {
        Log.d(TAG, "setUserId");
        // The same ID is set in both Analytics and Crashlytics.
        getAnalytics().setUserId(userId);
        FirebaseCrashlytics.getInstance().setUserId(userId);
    }

    public static void logEvent(String name, String jsonParams) {
        Log.d(TAG, "logEvent " + name + " " + jsonParams);
        Bundle bundle = new Bundle();
        // An empty string logs the event with no parameters. A null string would throw here.
        if (!jsonParams.isEmpty()) {
            try {
                final JSONObject jsonObject = new JSONObject(jsonParams);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    final String key = iterator.next();
                    if (key.isEmpty()) {
                        continue;
                    }
                    // Empty keys and empty values are dropped. Each value is read as text and
                    // typed by trial: {"level":"3","score":"2.5","mode":"hard"} gives int 3,
                    // double 2.5 and the string "hard".
                    final String valueString = jsonObject.optString(key);
                    if (valueString.isEmpty()) {
                        continue;
                    }
                    // Try int, then double, else keep the value as a string
                    try {
                        bundle.putInt(key, Integer.parseInt(valueString));
                    } catch (NumberFormatException notAnInt) {
                        try {
                            bundle.putDouble(key, Double.parseDouble(valueString));
                        } catch (Exception e) {
                            bundle.putString(key, valueString);
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON drops the whole event, so nothing is logged.
                return;
            }
        }
        getAnalytics().logEvent(name, bundle);
    }

    public static void crashlyticsLog(String message) {
        Log.d(TAG, "crashlyticsLog " + message);
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void crashlyticsLogException(String message) {
        Log.d(TAG, "crashlyticsLogException " + message);
        // The message is wrapped in a Throwable created here and recorded as a non-fatal
        // exception, so its stack trace points to this method.
        FirebaseCrashlytics.getInstance().recordException(new Throwable(message));
    }

    public static void crashlyticsSetKeyValue(String key, String value) {
        Log.d(TAG, "crashlyticsSetKeyValue " + key + " " + value);
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    public static void testCrash() {
        // Always throws an uncaught RuntimeException on the calling thread.
        throw new RuntimeException("Test Crash");
    }
}
