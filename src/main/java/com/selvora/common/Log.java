/*
 * Used by the SDK classes so their lines share one tag; only the debug, info and warning levels
 * exist.
 */
package com.selvora.common;

/**
 * The SDK's log, over android.util.Log under one tag.
 */
public class Log {
    private static final String TAG = "YJSDK";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, msg);
    }
}
