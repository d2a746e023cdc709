/*
 * Shows the account and password below the base title; the bind action goes through the form's
 * action listener, while entering the game only dismisses.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;

/**
 * Shows a new guest account and its password; its bind-phone button sends 402.
 */
public class YJAccountShowDialog extends YJBaseDialog {

    public YJAccountShowDialog(Activity activity, String account, String password) {
        super(activity, "请保存您的账号密码");
        form.addText("账号：" + account);
        form.addText("密码：" + password);
        form.addAction("绑定手机", 402);
        form.addButton("进入游戏", v -> dismiss());
    }
}
