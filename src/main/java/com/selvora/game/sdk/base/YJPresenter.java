/*
 * Implements the presenter over three stores: the game's Bundle for settings; the
 * SharedPreferences file yj_account for the device id, the current account and the account list;
 * and fields for game data, user info, token and the real-name flag. Settings getters fall back to
 * Bundle defaults of false, 0 or null for a missing key. Only the values kept in preferences
 * outlive the process.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.GameInfoData;
import com.selvora.game.sdk.net.model.LoginResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps the SDK's state; the current account and the local account list live in
 * SharedPreferences.
 */
public class YJPresenter implements IPresenter {
    public static final String ACTION_EVENT = "com.selvora.sdk.ACTION_EVENT";
    private final Activity activity;
    private final Bundle metaData;
    private final SharedPreferences prefs;
    private GameInfoData gameData;
    private LoginResultBean userInfo;
    private YJToken token;
    private boolean realNameVerified;

    public YJPresenter(Activity activity, YJSDKParams params) {
        this.activity = activity;
        this.metaData = params.getMetaData();
        this.prefs = activity.getSharedPreferences("yj_account", Activity.MODE_PRIVATE);
    }

    @Override
    public Bundle getMetaData() {
        return metaData;
    }

    @Override
    public IPresenter getSDKConfig() {
        return this;
    }

    @Override
    public boolean isAllowRegister() {
        return metaData.getBoolean("YJSDK_ALLOW_REGISTER");
    }

    @Override
    public int getGameViewType() {
        return metaData.getInt("YJSDK_GAME_VIEW_TYPE");
    }

    @Override
    public int getChannelId() {
        return metaData.getInt("YJSDK_CHANNEL_ID");
    }

    @Override
    public String getAgentId() {
        return metaData.getString("YJSDK_AGENT_ID");
    }

    @Override
    public String getSiteId() {
        return metaData.getString("YJSDK_SITE_ID");
    }

    @Override
    public String getGameId() {
        return metaData.getString("YJSDK_GAME_ID");
    }

    @Override
    public String getDeviceId() {
        // Generated once and stored, so the id stays the same across launches until the app's data
        // is cleared.
        String deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    @Override
    public boolean hideWindow(boolean isLogged) {
        // True only when the user is logged in and the YJSDK_HIDE_WINDOW flag is set.
        return isLogged && metaData.getBoolean("YJSDK_HIDE_WINDOW");
    }

    @Override
    public boolean hasPermission(String permission) {
        // Compares the answer with PERMISSION_GRANTED, so a denied or unknown permission gives
        // false.
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void dispatchEvent(int code, Bundle data) {
        // An implicit broadcast sent from the activity, carrying the code and the data under fixed
        // extra keys.
        Intent intent = new Intent(ACTION_EVENT);
        intent.putExtra("ActionCode.Argument.ActionBroadcastReceiver.actionCode", code);
        intent.putExtra("ActionCode.Argument.data", data);
        activity.sendBroadcast(intent);
    }

    @Override
    public GameInfoData getGameData() {
        return gameData;
    }

    @Override
    public void setGameData(GameInfoData gameData) {
        this.gameData = gameData;
    }

    @Override
    public GameInfoData.FloatWinInfo getFloatWinInfo() {
        // Null until the gameInfo answer arrives, or when that answer had no game data.
        return gameData == null ? null : gameData.floatWin;
    }

    @Override
    public AccountInfo getAccount() {
        String name = prefs.getString("account_name", null);
        // No stored name means no current account; a missing password reads as "".
        return name == null ? null : new AccountInfo(name, prefs.getString("account_pwd", ""));
    }

    @Override
    public void setAccount(String name, String password) {
        // The list comes from a fresh parse, so it can be edited. A name that is already present
        // is removed and appended at the end, which keeps the list oldest first: with [a, b, c],
        // setting b gives [a, c, b].
        List<AccountInfo> list = getLoginCredentials().getLocalAccountList();
        list.removeIf(account -> account.getName().equals(name));
        list.add(new AccountInfo(name, password));
        // The current account and the list are written in one edit.
        prefs.edit().putString("account_name", name).putString("account_pwd", password)
                .putString("account_list", new Gson().toJson(list)).apply();
    }

    @Override
    public LoginCredentials getLoginCredentials() {
        // A missing list parses from "[]" into an empty ArrayList, which setAccount can edit.
        List<AccountInfo> list = new Gson().fromJson(prefs.getString("account_list", "[]"), new TypeToken<ArrayList<AccountInfo>>() {}.getType());
        return new LoginCredentials(getAccount(), list);
    }

    @Override
    public LoginResultBean getUserInfo() {
        return userInfo;
    }

    @Override
    public void setUserInfo(LoginResultBean userInfo) {
        this.userInfo = userInfo;
        // A new user starts unverified.
        realNameVerified = false;
    }

    @Override
    public String getSessionId() {
        return userInfo == null ? null : userInfo.getSessionid();
    }

    @Override
    public YJToken getToken() {
        return token;
    }

    @Override
    public void setToken(YJToken token) {
        this.token = token;
    }

    @Override
    public boolean isLogged() {
        return token != null;
    }

    @Override
    public boolean userRealNameVerified() {
        return realNameVerified;
    }

    @Override
    public void setUserRealNameVerified() {
        realNameVerified = true;
    }

    @Override
    public void clearUser() {
        userInfo = null;
        token = null;
        realNameVerified = false;
        // The device id and the account list are kept.
        prefs.edit().remove("account_name").remove("account_pwd").apply();
    }
}
