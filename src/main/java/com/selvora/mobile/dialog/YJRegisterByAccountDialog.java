/*
 * Account register: the button sends 100 with uname and pwd from the two inputs.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;

public class YJRegisterByAccountDialog extends YJBaseRegisterDialog {

    public YJRegisterByAccountDialog(Activity activity) {
        super(activity, "账号注册");
        form.addInput("uname", "账号");
        form.addInput("pwd", "密码");
        form.addAction("注册", 100, "uname", "pwd");
    }
}
