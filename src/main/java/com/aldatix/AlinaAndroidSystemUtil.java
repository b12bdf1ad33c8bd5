/*
 * Static helpers run against the activity Unity currently holds: a short toast, opening this app's
 * store page, and reading this process's memory use. Each method reads UnityPlayer.currentActivity
 * when it is called, so a live activity is needed. No state is kept between calls.
 */
package com.aldatix;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Debug;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class AlinaAndroidSystemUtil {
    public static void Toast(String msg){
        Toast.makeText(UnityPlayer.currentActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The argument is not read. The page opened is always for this app's own package name.
     */
    public static void IntentJump(String ignore){
        String packageName = UnityPlayer.currentActivity.getPackageName();
        Activity activity = UnityPlayer.currentActivity;

        Uri uri = Uri.parse("market://details?id=" + packageName);  //市场地址
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The store's own detail screen is opened only if an activity that answers the market URI
        // belongs to the package checked below. Otherwise the loop ends and the web address is
        // opened instead.
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(intent, 0)) {
            if(info.activityInfo.applicationInfo.packageName.equals("com.huawei.appmarket")){
                Intent huaweiIntent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
                huaweiIntent.setPackage("com.huawei.appmarket");
                huaweiIntent.putExtra("APP_PACKAGENAME", packageName);
                huaweiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                activity.startActivity(huaweiIntent);
                return;
            }
        }

        Uri galleryUri = Uri.parse("https://appgallery.cloud.huawei.com/marketshare/app/YOUR_APPGALLERY_APP_ID");
        Intent galleryIntent = new Intent(Intent.ACTION_VIEW,galleryUri);
        activity.startActivity(galleryIntent);
    }

    /**
     * Returns the process's total PSS in bytes, or 0 when the lookup throws or returns no entry;
     * for example 150000 KB becomes 153,600,000.
     */
    public static long getMemoryUsed() {
        long memorySize = 0;
        try {
            ActivityManager am = (ActivityManager) UnityPlayer.currentActivity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            int pid = android.os.Process.myPid();
            Debug.MemoryInfo info[] = am.getProcessMemoryInfo(new int[]{pid});

            if(info.length > 0) {
                int total = info[0].getTotalPss();
                if(total >= 0) {
                    // PSS is reported in KB
                    memorySize = total;
                    memorySize *= 1024;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return memorySize;
    }
}
