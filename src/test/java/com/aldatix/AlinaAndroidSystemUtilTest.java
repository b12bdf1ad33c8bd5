/*
 * Checks the three static helpers of AlinaAndroidSystemUtil against Robolectric shadows: the
 * toast's text and short duration, the activity each IntentJump call starts, and the memory figure
 * read from a shadowed ActivityManager. The helpers take no Context, so before each test a
 * PuzzleActivity is fully set up, and what a helper did is then read from that activity's shadow.
 */
package com.aldatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Debug;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Registers ProcessMemoryShadow for every test in this class, so getProcessMemoryInfo on any
 * ActivityManager answers with whatever array a test last put in infos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AlinaAndroidSystemUtilTest.ProcessMemoryShadow.class)
public class AlinaAndroidSystemUtilTest {
    private PuzzleActivity activity;

    /** Robolectric has no process memory to report; this sets what ActivityManager answers. */
    @Implements(ActivityManager.class)
    public static class ProcessMemoryShadow extends ShadowActivityManager {
        /**
         * Static so the shadow instance Robolectric creates can see what the test stored; it stays
         * null until a test sets it.
         */
        static Debug.MemoryInfo[] infos;

        /**
         * The pids argument is ignored: every process gets the same array.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            return infos;
        }
    }

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
    }

    @Test
    public void toastShowsTheMessageShortly() {
        AlinaAndroidSystemUtil.Toast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void intentJumpOpensAppGalleryDetailOrElseTheWebLink() {
        // No activity handles the market detail intent yet, so the helper is expected to fall back
        // to a VIEW intent for the AppGallery web host.
        AlinaAndroidSystemUtil.IntentJump("ignored");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("appgallery.cloud.huawei.com", web.getData().getHost());

        ResolveInfo appGallery = new ResolveInfo();
        appGallery.activityInfo = new ActivityInfo();
        appGallery.activityInfo.applicationInfo = new ApplicationInfo();
        appGallery.activityInfo.applicationInfo.packageName = "com.huawei.appmarket";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())), appGallery);
        AlinaAndroidSystemUtil.IntentJump("ignored");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.appmarket.intent.action.AppDetail", detail.getAction());
        assertEquals("com.huawei.appmarket", detail.getPackage());
        assertEquals(activity.getPackageName(), detail.getStringExtra("APP_PACKAGENAME"));
    }

    @Test
    public void memoryUsedIsTotalPssInBytesOrZero() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        // dalvikPss is in kilobytes and the other pss fields stay at zero, so total pss is 51200
        // KB, and 51200 × 1024 = 52428800 bytes.
        info.dalvikPss = 51200;
        ProcessMemoryShadow.infos = new Debug.MemoryInfo[]{info};
        assertEquals(52428800L, AlinaAndroidSystemUtil.getMemoryUsed());

        // An empty array must give 0 rather than an exception.
        ProcessMemoryShadow.infos = new Debug.MemoryInfo[0];
        assertEquals(0L, AlinaAndroidSystemUtil.getMemoryUsed());
    }
}
