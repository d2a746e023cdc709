/*
 * Gson fills uname and pwd from the randomAccount answer; nothing else sets them.
 */
package com.selvora.game.sdk.net.model;

/**
 * A guest account the server made.
 */
public class FastRegResultBean {
    private String uname;
    private String pwd;

    public String getUname() {
        return uname;
    }

    public String getPwd() {
        return pwd;
    }
}
