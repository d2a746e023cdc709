/*
 * On failure, BaseSDK calls onLoginResult with an empty token, never with null.
 */
package com.selvora.game.sdk;

/**
 * The game's callback: the login result, and the end of a logout.
 */
public interface YJSDKCallBack {
    void onLoginResult(YJToken token);

    void onLogoutResult();
}
