/*
 * Static readers of device and locale facts, plus two ways to end the process. Most readers return
 * a platform value directly. Those that touch telephony, reflection or network interfaces catch
 * every exception and return an empty string instead, so a missing permission, service or
 * interface gives the caller "" rather than an error.
 */
package com.aldatix;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Locale;

public class AndroidUtil {
    private static final String TAG = "AndroidUtil";
    public static final int UNINSTALL_REQUEST_CODE = 1521;

    public static void quit() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * On API 16 and later this finishes the task's activities, and before that only this one. It
     * then kills the process, so nothing after this call runs.
     */
    public static void quit(Activity activity) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            activity.finishAffinity(); // Finishes all activities.
        } else {
            activity.finish(); // Finishes the current activity.
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String getIMEI(Context context) {
        return getIMEI(context, -1);
    }

    /**
     * A negative subId asks for the default device ID. Zero or more is passed as the slot to
     * getDeviceId(int), which is found by reflection. Any failure, such as a missing permission,
     * leaves the empty string.
     */
    public static String getIMEI(Context context, int subId) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            //调用getImei的时候，需要开启READ_PHONE_STATE权限
            if (subId < 0) {
                imei = tm.getDeviceId();                                //设置IMEI
            } else {
                // getDeviceId(int) is looked up by reflection for the given slot
                Method getDeviceIdBySlot = tm.getClass().getMethod("getDeviceId", int.class);
                // If the reflected call returns null, String.valueOf turns it into the text
                // "null", not an empty string.
                imei = String.valueOf(getDeviceIdBySlot.invoke(tm, subId));               //设置Imei1
            }
        } catch (Exception e){
        }
        return imei;
    }

    // seconds
    public static long getCpuTime() {
        // Time since boot, sleep included, truncated to whole seconds: 12,345,678 ms gives 12345.
        return SystemClock.elapsedRealtime() / 1000;
    }

    public static String getName() {
        return Build.USER;
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getManufacture() {
        return Build.MANUFACTURER;
    }

    public static String getSimOperator(Context context) {

        String str = "";
        TelephonyManager telManager = null;
        try {
            telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // The operator code is read only when the SIM is ready. Any other state gives an empty
            // string.
            if(telManager != null && telManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                str = telManager.getSimOperator();
            }
        } catch (Exception e){
        }
        return str;
    }

    public static String getMacAddress(Context context) {
        String macAddress = "";
        StringBuffer buf = new StringBuffer();
        NetworkInterface networkInterface = null;
        try {
            // eth1 is tried first, and wlan0 only when eth1 is absent. With neither, the result
            // stays empty.
            networkInterface = NetworkInterface
                    .getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface != null) {
                byte[] addr = networkInterface.getHardwareAddress();
                for (byte b : addr) {
                    // Each byte becomes two hex digits and a colon, read as unsigned. Bytes 0A and
                    // FF give "0A:FF:", which is trimmed to "0A:FF" and lowercased to "0a:ff". A
                    // null address makes this loop throw, which yields an empty string.
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                macAddress = buf.toString();
            }

        } catch (Exception e) {
            macAddress = "";
        }

        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = macAddress.toLowerCase();
        }

        return macAddress;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
