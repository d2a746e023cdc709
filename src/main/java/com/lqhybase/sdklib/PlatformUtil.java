/*
 * Static device queries that run against the activity handed in by init. init must run first,
 * because every query dereferences that field. Each query turns a null answer from the system, or
 * a SecurityException, into "" and logs the exception.
 */
package com.lqhybase.sdklib;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

// 设备与应用信息；系统拒绝（无权限）时返回""
public class PlatformUtil {
    private static final String TAG = "PlatformUtil";
    /**
     * Shared by all callers and set by BaseSdk's constructor.
     */
    private static Activity activity;

    static void init(Activity activity) {
        PlatformUtil.activity = activity;
    }

    public static String GetDeviceId() {
        try {
            return orEmpty(telephony().getDeviceId());
        } catch (SecurityException e) {
            Log.w(TAG, "GetDeviceId: " + e);
            return "";
        }
    }

    public static String GetImsi() {
        try {
            return orEmpty(telephony().getSubscriberId());
        } catch (SecurityException e) {
            Log.w(TAG, "GetImsi: " + e);
            return "";
        }
    }

    public static String GetMacAddress() {
        try {
            // Uses the application context's WifiManager, not the activity's.
            WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return orEmpty(wifi.getConnectionInfo().getMacAddress());
        } catch (SecurityException e) {
            Log.w(TAG, "GetMacAddress: " + e);
            return "";
        }
    }

    /**
     * Looked up again on every call instead of being cached.
     */
    private static TelephonyManager telephony() {
        return (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
