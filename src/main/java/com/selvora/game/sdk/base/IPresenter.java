/*
 * BaseSDK and BaseUI read and update this state. YJPresenter implements it: settings come from the
 * game's Bundle, account data lives in SharedPreferences, and the user, token and game data stay
 * in memory.
 */
package com.selvora.game.sdk.base;

import android.os.Bundle;

import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.GameInfoData;
import com.selvora.game.sdk.net.model.LoginResultBean;

/**
 * The SDK's state: the game's settings, the game data, the user, the token and the accounts.
 */
public interface IPresenter {
    Bundle getMetaData();

    /**
     * YJPresenter returns itself.
     */
    IPresenter getSDKConfig();

    boolean isAllowRegister();

    int getGameViewType();

    int getChannelId();

    String getAgentId();

    String getSiteId();

    String getGameId();

    String getDeviceId();

    boolean hideWindow(boolean isLogged);

    boolean hasPermission(String permission);

    void dispatchEvent(int code, Bundle data);

    GameInfoData getGameData();

    void setGameData(GameInfoData gameData);

    GameInfoData.FloatWinInfo getFloatWinInfo();

    AccountInfo getAccount();

    void setAccount(String name, String password);

    LoginCredentials getLoginCredentials();

    LoginResultBean getUserInfo();

    void setUserInfo(LoginResultBean userInfo);

    String getSessionId();

    YJToken getToken();

    void setToken(YJToken token);

    /**
     * In YJPresenter, true whenever any token is set.
     */
    boolean isLogged();

    boolean userRealNameVerified();

    void setUserRealNameVerified();

    /** Forgets the user, the token and the current account; the local account list stays. */
    void clearUser();
}
