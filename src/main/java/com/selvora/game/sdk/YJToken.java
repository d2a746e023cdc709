/*
 * Every field starts as "", so a freshly built token is the failure value that BaseSDK hands to
 * the game.
 */
package com.selvora.game.sdk;

/**
 * The login result handed to the game; empty when the login failed.
 */
public class YJToken {
    private String userID = "";
    private String username = "";
    private String token = "";

    public String getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
