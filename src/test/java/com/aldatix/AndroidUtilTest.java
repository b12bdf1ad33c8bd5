/*
 * Checks AndroidUtil's process exit and device queries under Robolectric. Each test starts
 * PuzzleActivity and holds the shadow of its TelephonyManager, then sets device ids, SIM state,
 * network interfaces, build fields, the clock or the default locale and compares what AndroidUtil
 * returns. Network interfaces are faked with a Mockito static mock whose scope ends with its try
 * block, so later code sees the real NetworkInterface again.
 */
package com.aldatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilTest {
    private PuzzleActivity activity;
    private ShadowTelephonyManager telephony;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
        // Values set through this shadow are what the activity's telephony service reports.
        telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
    }

    @Test
    public void quitKillsTheProcess() {
        // ShadowProcess only records the kill, so the test JVM keeps running and can check it.
        AndroidUtil.quit();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void quitWithActivityFinishesItFirst() {
        // Unlike quit(), this overload is also expected to finish the activity it is given.
        AndroidUtil.quit(activity);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void imeiIsTheDeviceIdOfTheDeviceOrSlotOnlyWithPermission() {
        telephony.setDeviceId("356938035643809");
        // Slot 1 gets its own id so the two overloads can be told apart.
        telephony.setDeviceId(1, "356938035643817");
        assertEquals("356938035643809", AndroidUtil.getIMEI(activity));
        assertEquals("356938035643817", AndroidUtil.getIMEI(activity, 1));

        // With READ_PHONE_STATE denied, the expected answer is an empty string rather than an
        // exception.
        telephony.setReadPhoneStatePermission(false);
        assertEquals("", AndroidUtil.getIMEI(activity));
    }

    @Test
    public void simOperatorOnlyWhenTheSimIsReady() {
        telephony.setSimOperator("46001");
        // The operator is already set, so only the SIM state decides: 46001 comes back once the
        // state is SIM_STATE_READY and not while it is absent.
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals("", AndroidUtil.getSimOperator(activity));
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        assertEquals("46001", AndroidUtil.getSimOperator(activity));
    }

    @Test
    public void macAddressOfEth1ElseWlan0ElseEmpty() throws Exception {
        NetworkInterface wlan0 = mock(NetworkInterface.class);
        when(wlan0.getHardwareAddress()).thenReturn(new byte[]{0x1A, 0x2B, 0x3C, 0x4D, 0x5E, (byte) 0xF0});
        // Inside this block each static NetworkInterface method returns Mockito's default, so
        // getByName gives null for both names and the address is empty until a stub is added.
        try (MockedStatic<NetworkInterface> interfaces = mockStatic(NetworkInterface.class)) {
            assertEquals("", AndroidUtil.getMacAddress(activity));
            interfaces.when(() -> NetworkInterface.getByName("wlan0")).thenReturn(wlan0);
            assertEquals("1a:2b:3c:4d:5e:f0", AndroidUtil.getMacAddress(activity));
            NetworkInterface eth1 = mock(NetworkInterface.class);
            when(eth1.getHardwareAddress()).thenReturn(new byte[]{0x02, 0x00, 0x5E, 0x10, 0x00, 0x01});
            // Once eth1 is stubbed as well it wins over wlan0; each byte prints as two lower-case
            // hex digits joined by colons, so 0x02 becomes 02 and 0x5E becomes 5e.
            interfaces.when(() -> NetworkInterface.getByName("eth1")).thenReturn(eth1);
            assertEquals("02:00:5e:10:00:01", AndroidUtil.getMacAddress(activity));
        }
    }

    @Test
    public void deviceFactsComeFromClockBuildAndLocale() {
        // getCpuTime is expected to be elapsedRealtime in whole seconds, with the fraction dropped
        // by the integer division.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        assertEquals(SystemClock.elapsedRealtime() / 1000, AndroidUtil.getCpuTime());
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Rocket 3");
        ShadowBuild.setVersionRelease("15");
        assertEquals("Acme", AndroidUtil.getManufacture());
        assertEquals("Rocket 3", AndroidUtil.getDeviceModel());
        assertEquals("15", AndroidUtil.getOSVersion());
        // Build.USER is not set here, so the expected value is whatever the Robolectric build
        // reports.
        assertEquals(Build.USER, AndroidUtil.getName());
        // This changes the JVM default locale; CANADA_FRENCH has language fr and country CA, and
        // the locale string joins them with an underscore, as Locale.toString does.
        Locale.setDefault(Locale.CANADA_FRENCH);
        assertEquals("fr_CA", AndroidUtil.getLocale());
        assertEquals("fr", AndroidUtil.getLanguage());
        assertEquals("CA", AndroidUtil.getCountry());
    }
}
