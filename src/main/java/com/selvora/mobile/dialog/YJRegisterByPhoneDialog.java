/*
 * Phone register: SMS inputs plus a password, and the button sends 101 with phone, code and pwd.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;

public class YJRegisterByPhoneDialog extends YJBaseRegisterDialog {

    public YJRegisterByPhoneDialog(Activity activity) {
        super(activity, "手机注册");
        form.addSmsInputs();
        form.addInput("pwd", "密码");
        form.addAction("注册", 101, "phone", "code", "pwd");
    }
}
