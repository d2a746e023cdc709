/*
 * Adds the SMS inputs and a new password, then an action that sends 121 with phone, code and pwd;
 * the protected constructor lets subclasses change only the title.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;

/**
 * A new password for the account bound to a phone, with the SMS code sent to it.
 */
public class YJForgetPwdDialog extends YJBaseDialog {

    public YJForgetPwdDialog(Activity activity) {
        this(activity, "忘记密码");
    }

    protected YJForgetPwdDialog(Activity activity, String title) {
        super(activity, title);
        form.addSmsInputs();
        form.addInput("pwd", "新密码");
        form.addAction("确定", 121, "phone", "code", "pwd");
    }
}
