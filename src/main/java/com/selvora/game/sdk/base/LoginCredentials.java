/*
 * Built by YJPresenter from SharedPreferences. It holds the list it is given rather than a copy,
 * and YJPresenter.setAccount edits that list before saving it.
 */
package com.selvora.game.sdk.base;

import com.selvora.game.sdk.net.model.AccountInfo;

import java.util.List;

/**
 * The accounts logged in on this device, oldest first, and the current one.
 */
public class LoginCredentials {
    /**
     * Null when no current account is stored.
     */
    private final AccountInfo lastAccount;
    private final List<AccountInfo> localAccountList;

    LoginCredentials(AccountInfo lastAccount, List<AccountInfo> localAccountList) {
        this.lastAccount = lastAccount;
        this.localAccountList = localAccountList;
    }

    /**
     * Needs a non-null list.
     */
    public boolean isHaveLocalAccount() {
        return !localAccountList.isEmpty();
    }

    public AccountInfo getLastAccount() {
        return lastAccount;
    }

    public List<AccountInfo> getLocalAccountList() {
        return localAccountList;
    }
}
