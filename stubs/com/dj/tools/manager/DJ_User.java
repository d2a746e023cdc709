// Stand-in for the DJ channel SDK's signed-in user.
package com.dj.tools.manager;

public class DJ_User {
    private final String userId;
    private final String token;

    public DJ_User(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getChannelUserId() {
        return userId;
    }

    public String getChannelUserName() {
        return "dj_" + userId;
    }

    public String getCheckTokenUrl() {
        return "";
    }
}
