/*
 * Gson fills ret and msg from every answer parsed into it, and the session fields only when the
 * JSON carries them; absent ints stay 0.
 */
package com.selvora.game.sdk.net.model;

/**
 * A login answer; ret 1 is success, else msg says why. Other requests answer ret and msg alone.
 */
public class LoginResultBean {
    public int ret;
    public String msg;
    /**
     * Gson fills the private fields by reflection; afterwards only uid and bindPhone can be
     * changed.
     */
    private String uid;
    private String uname;
    private String sessionid;
    private String openId;
    private int check_verified;
    private int bindPhone;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getOpenId() {
        return openId;
    }

    public int getCheck_verified() {
        return check_verified;
    }

    public int getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(int bindPhone) {
        this.bindPhone = bindPhone;
    }
}
