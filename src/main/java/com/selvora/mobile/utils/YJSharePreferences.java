/*
 * Every value lives in the private yj_sdk preferences file, and per-account values add the
 * account, uname or gameId to a fixed key prefix, so each keeps its own count, times and flags.
 * Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.selvora.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved flags and counts, in one SharedPreferences file.
 */
public class YJSharePreferences {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("yj_sdk", Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isAutoLogin(Context context) {
        // Defaults to true, so auto login is on until set off.
        return prefs(context).getBoolean("yj_auto_login", true);
    }

    public static void setAutoLogin(Context context, boolean autoLogin) {
        save(context, "yj_auto_login", autoLogin);
    }

    public static int getLoginCount(Context context, String account) {
        // An account never counted reads 0; a null account gives the key yj_login_count_null.
        return prefs(context).getInt("yj_login_count_" + account, 0);
    }

    /** Counts one more login of the account. */
    public static void setLoginCount(Context context, String account) {
        // Each call adds one, e.g. a stored 0 becomes 1 on the first login.
        prefs(context).edit().putInt("yj_login_count_" + account, getLoginCount(context, account) + 1).apply();
    }

    public static long getLastShowBindPhoneTime(Context context, String account) {
        // 0 when never saved, so any real time reads as long ago.
        return prefs(context).getLong("yj_bind_phone_time_" + account, 0);
    }

    public static void updateLastShowBindPhoneTime(Context context, String account, long time) {
        prefs(context).edit().putLong("yj_bind_phone_time_" + account, time).apply();
    }

    public static boolean getIsShowGuideTip(Context context, String uname) {
        // False until updateShowGuideTip saves true.
        return prefs(context).getBoolean("yj_guide_tip_" + uname, false);
    }

    public static void updateShowGuideTip(Context context, String uname, boolean shown) {
        save(context, "yj_guide_tip_" + uname, shown);
    }

    public static int getLastGiftId(Context context, String uname) {
        // 0 when nothing is saved.
        return prefs(context).getInt("yj_last_gift_id_" + uname, 0);
    }

    /** True when the game's service menu was not shown in the last day. */
    public static boolean isLastShowMenuTimeOut(Context context, String gameId) {
        // Nothing saved reads 0, so the check is true; e.g. a time saved 1,000 ms ago gives false,
        // one saved 25 hours ago gives true.
        return System.currentTimeMillis() - prefs(context).getLong("yj_show_menu_time_" + gameId, 0) > DAY_MILLIS;
    }

    public static boolean isShowMyAccountRedP(Context context) {
        // Defaults to true, so the my-account red dot shows until cleared; the float view clears
        // it when that item is tapped.
        return prefs(context).getBoolean("yj_my_account_red", true);
    }

    public static void setShowMyAccountRedP(Context context, boolean show) {
        save(context, "yj_my_account_red", show);
    }
}
