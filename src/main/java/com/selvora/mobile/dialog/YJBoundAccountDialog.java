/*
 * Lists accounts as buttons once they are handed in: showing the dialog sends 130 with the account
 * in the form extras, and showAccounts later fills the list. Picking one puts its uname and pwd
 * into the same extras and sends 131.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selvora.game.sdk.net.model.AccountInfo;

import java.util.List;

/**
 * Asks for the accounts bound to the account's phone (130) when shown; picking one sends 131.
 */
public class YJBoundAccountDialog extends YJBaseDialog {
    private final LinearLayout accountList;

    public YJBoundAccountDialog(Activity activity, String account) {
        super(activity, "选择账号");
        form.getExtras().putString("account", account);
        accountList = new LinearLayout(activity);
        accountList.setOrientation(LinearLayout.VERTICAL);
        form.addView(accountList);
    }

    @Override
    public void show() {
        super.show();
        // Sent after super.show() so the request goes out once the dialog is on screen; each show
        // sends it again.
        form.send(130);
    }

    public void showAccounts(List<AccountInfo> list) {
        // Clears old buttons first, so a repeated answer replaces the list; list must not be null,
        // and an empty one leaves no buttons.
        accountList.removeAllViews();
        for (final AccountInfo account : list) {
            Button button = new Button(getContext());
            button.setText(account.getName());
            button.setOnClickListener(v -> {
                // The extras still hold account from the constructor; a later pick overwrites
                // uname and pwd.
                Bundle data = form.getExtras();
                data.putString("uname", account.getName());
                data.putString("pwd", account.getPassword());
                form.send(131);
            });
            accountList.addView(button);
        }
    }
}
