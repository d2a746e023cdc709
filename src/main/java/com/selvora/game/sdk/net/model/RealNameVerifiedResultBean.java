/*
 * Gson target for the real-name answer; data stays null when the JSON has no data object.
 */
package com.selvora.game.sdk.net.model;

/**
 * The user's real-name state; ret 1 is success.
 */
public class RealNameVerifiedResultBean {
    public int ret;
    public String msg;
    public VerifiedResult data;

    public static class VerifiedResult {
        public int isVerified;
        public int loginLimitTime;
        public String brithday;
    }
}
