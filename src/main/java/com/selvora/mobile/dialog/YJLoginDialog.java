/*
 * Builds the account login screen in a fixed order: account field, saved-account list, password,
 * auto-login box, then the buttons. Login does not go through the action listener; it calls the
 * OnClickLoginListener with the two values and the box state, and disables the button until
 * hideProgress enables it again. Register and guest play are form actions, and
 * setDefaultRegPattern puts regType into the form extras.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selvora.game.sdk.net.model.AccountInfo;

import java.util.List;

/**
 * Account and password, the local accounts to pick from, auto login; register (103 with the
 * default pattern) and guest play (104) go to the action listener.
 */
public class YJLoginDialog extends YJBaseDialog {
    private final EditText accountText;
    private final EditText passwordText;
    private final LinearLayout accountList;
    private final CheckBox autoBox;
    private final Button loginButton;
    private final Button registerButton;
    private final Button closeButton;
    /**
     * Must be set before the login button is pressed; the click calls it without a null check.
     */
    private OnClickLoginListener onClickLogin;

    public interface OnClickLoginListener {
        void onClick(String name, String pwd, boolean save, YJLoginDialog dialog);
    }

    private YJLoginDialog(Activity activity) {
        super(activity, "账号登录");
        accountText = form.addInput("account", "账号");
        accountList = new LinearLayout(activity);
        form.addView(accountList);
        passwordText = form.addInput("pwd", "密码");
        autoBox = new CheckBox(activity);
        autoBox.setText("自动登录");
        form.addView(autoBox);
        loginButton = form.addButton("登录", v -> {
            // A null result skips the login call and leaves the button enabled.
            Bundle values = form.values("account", "pwd");
            if (values != null) {
                // Disabled before the call so a second tap can't start another login; a failed
                // login leaves it disabled until hideProgress runs.
                v.setEnabled(false);
                onClickLogin.onClick(values.getString("account"), values.getString("pwd"), autoBox.isChecked(), this);
            }
        });
        registerButton = form.addAction("注册", 103);
        form.addAction("游客试玩", 104);
        // Uses close rather than dismiss, so a parent container is closed too.
        closeButton = form.addButton("关闭", v -> close());
    }

    public static YJLoginDialog getInstance(Activity activity) {
        return new YJLoginDialog(activity);
    }

    public void setAccountText(String account) {
        accountText.setText(account);
    }

    public void setPasswordText(String password) {
        passwordText.setText(password);
    }

    public void setOnClickLogin(OnClickLoginListener onClickLogin) {
        this.onClickLogin = onClickLogin;
    }

    public void setAuto(boolean auto) {
        autoBox.setChecked(auto);
    }

    /**
     * Rebuilds the pick list; null just clears it, and each button copies that account's name and
     * password into the fields without logging in.
     */
    public void setList(List<AccountInfo> list) {
        accountList.removeAllViews();
        if (list == null) {
            return;
        }
        for (final AccountInfo account : list) {
            Button button = new Button(getContext());
            button.setText(account.getName());
            button.setOnClickListener(v -> {
                setAccountText(account.getName());
                setPasswordText(account.getPassword());
            });
            accountList.addView(button);
        }
    }

    public void setDefaultRegPattern(int regPattern) {
        // Stored under regType in the form extras; a second call replaces the value.
        form.getExtras().putInt("regType", regPattern);
    }

    public void setCanRegister(boolean canRegister) {
        // GONE rather than INVISIBLE, so the hidden button frees its space.
        registerButton.setVisibility(canRegister ? View.VISIBLE : View.GONE);
    }

    public void setShowCloseButton(boolean show) {
        closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hideProgress() {
        // Only undoes the disable done on a login tap.
        loginButton.setEnabled(true);
    }
}
