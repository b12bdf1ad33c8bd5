/*
 * Checks FirebaseUtil by reading back what the analytics and crashlytics objects recorded in their
 * public fields. Each getInstance call returns one shared object, so the analytics events are
 * cleared before each test, while the crashlytics lists keep growing and are read from their last
 * entry.
 */
package com.aldatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseUtilTest {
    private FirebaseAnalytics analytics;
    private final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    @Before
    public void launch() {
        PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
        analytics = FirebaseAnalytics.getInstance(activity);
        // Clearing here is what lets the logEvent assertions use index 0 and an exact count.
        analytics.events.clear();
    }

    @Test
    public void userIdAndPropertyReachAnalyticsAndCrashlytics() {
        FirebaseUtil.setUserId("player-7");
        FirebaseUtil.setUserProperty("tier", "gold");
        assertEquals("player-7", analytics.userId);
        assertEquals("player-7", crashlytics.userId);
        assertEquals("gold", analytics.userProperties.get("tier"));
    }

    @Test
    public void logEventTypesTheJsonValuesAndDropsEmptyOnes() {
        // Traced: level 3 fits an int and stays an int; 12.5 and 3000000000 (above
        // Integer.MAX_VALUE) become doubles; true and the nested object are stored as their JSON
        // text; the entry with an empty key and the one with an empty value are dropped, leaving 5
        // of 7 keys.
        FirebaseUtil.logEvent("level_end",
                "{\"level\":3,\"score\":12.5,\"big\":3000000000,\"won\":true,\"extra\":{\"a\":1},\"\":\"x\",\"empty\":\"\"}");
        Pair<String, Bundle> event = analytics.events.get(0);
        assertEquals("level_end", event.first);
        Bundle params = event.second;
        assertEquals(3, params.getInt("level"));
        assertEquals(12.5, params.getDouble("score"), 0);
        assertEquals(3000000000.0, params.getDouble("big"), 0);
        assertEquals("true", params.getString("won"));
        assertEquals("{\"a\":1}", params.getString("extra"));
        assertEquals(5, params.size());
    }

    @Test
    public void logEventWithoutParamsLogsAnEmptyBundleAndMalformedJsonNothing() {
        // An empty string is expected to give an event with an empty Bundle, while JSON that fails
        // to parse logs nothing at all, so only start is recorded.
        FirebaseUtil.logEvent("start", "");
        FirebaseUtil.logEvent("broken", "{level:");
        List<Pair<String, Bundle>> events = analytics.events;
        assertEquals(1, events.size());
        assertEquals("start", events.get(0).first);
        assertTrue(events.get(0).second.isEmpty());
    }

    @Test
    public void crashlyticsGetsLogsExceptionsAndKeys() {
        FirebaseUtil.crashlyticsLog("entered shop");
        FirebaseUtil.crashlyticsLogException("save failed");
        FirebaseUtil.crashlyticsSetKeyValue("stage", "4");
        assertEquals("entered shop", crashlytics.logs.get(crashlytics.logs.size() - 1));
        assertEquals("save failed", crashlytics.exceptions.get(crashlytics.exceptions.size() - 1).getMessage());
        assertEquals("4", crashlytics.customKeys.get("stage"));
        // assertThrows fails unless testCrash throws a RuntimeException at once, and the message
        // must be Test Crash.
        assertEquals("Test Crash", assertThrows(RuntimeException.class, FirebaseUtil::testCrash).getMessage());
    }
}
