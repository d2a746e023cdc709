// Stand-in for the DJ channel SDK, a sign-in and billing service that is not rebuilt here: login
// answers a generated user, pay answers unpaid unless a test sets the code, logout reports
// onLogout(0), exit takes the game's own path unless a test picks the channel's.
package com.dj.tools.manager;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class DJ_GameProxy {
    private static final String TAG = "DJ_GameProxy";
    private static final DJ_GameProxy instance = new DJ_GameProxy();
    private DJ_UserListener userListener;
    private int nextUserId = 1000;
    private int loginCode = 0;
    private int payCode = 1;
    private boolean channelExit = false;
    private DJ_PayParams lastPayParams;
    private Map<String, String> roleData;
    /** Each lifecycle call by name, with the activity (or intent) it was given. */
    public final Map<String, Object> lifecycleCalls = new LinkedHashMap<>();

    public static DJ_GameProxy getInstance() {
        return instance;
    }

    public void setUserListener(Activity activity, DJ_UserListener listener) {
        userListener = listener;
    }

    public DJ_UserListener getUserListener() {
        return userListener;
    }

    /** Test entry: the code the next logins answer (0 success, 2 cancel, other failure). */
    public void setLoginResult(int code) {
        loginCode = code;
    }

    /** Test entry: the code the next payments answer; 1 (unpaid) until set. */
    public void setPayResult(int code) {
        payCode = code;
    }

    /** Test entry: true takes the channel's exit path instead of the game's. */
    public void setChannelExit(boolean channelExit) {
        this.channelExit = channelExit;
    }

    /** Test entry: the channel reports a switch of user with this code. */
    public void fireSwitchUser(int code) {
        userListener.onSwitchUser(code == 0 ? newUser() : null, code);
    }

    public void login(Activity activity, DJ_LoginCallBack callBack) {
        if (loginCode == 0) {
            callBack.onLoginSuccess(newUser());
        } else {
            callBack.onLoginFailed(loginCode, loginCode == 2 ? "cancel" : "login failed");
        }
    }

    private DJ_User newUser() {
        return new DJ_User(String.valueOf(nextUserId++), UUID.randomUUID().toString());
    }

    public void logout(Activity activity, String msg) {
        Log.i(TAG, "logout " + msg);
        if (userListener != null) {
            userListener.onLogout(0, msg);
        }
    }

    public void startPay(Activity activity, DJ_PayParams params, DJ_PayCallBack callBack) {
        lastPayParams = params;
        callBack.onPayCallback(payCode, payCode == 0 ? "paid" : "unpaid");
    }

    public DJ_PayParams getLastPayParams() {
        return lastPayParams;
    }

    public void setRoleData(Activity activity, Map<String, String> data) {
        roleData = data;
    }

    public Map<String, String> getRoleData() {
        return roleData;
    }

    public void exit(Activity activity, DJ_ExitCallback callback) {
        if (channelExit) {
            callback.onChannelExit();
        } else {
            callback.onGameExit();
        }
    }

    public void onStart(Activity activity) {
        lifecycleCalls.put("onStart", activity);
    }

    public void onResume(Activity activity) {
        lifecycleCalls.put("onResume", activity);
    }

    public void onPause(Activity activity) {
        lifecycleCalls.put("onPause", activity);
    }

    public void onRestart(Activity activity) {
        lifecycleCalls.put("onRestart", activity);
    }

    public void onStop(Activity activity) {
        lifecycleCalls.put("onStop", activity);
    }

    public void onDestroy(Activity activity) {
        lifecycleCalls.put("onDestroy", activity);
    }

    public void onNewIntent(Intent intent) {
        lifecycleCalls.put("onNewIntent", intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycleCalls.put("onActivityResult", activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        lifecycleCalls.put("onRequestPermissionsResult", activity);
    }
}
