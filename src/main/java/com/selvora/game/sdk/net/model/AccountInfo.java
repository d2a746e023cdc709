/*
 * One saved account, a name and its password; the login and bound-account screens list it by name
 * and use both values.
 */
package com.selvora.game.sdk.net.model;

public class AccountInfo {
    private String name;
    private String password;

    public AccountInfo(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }
}
