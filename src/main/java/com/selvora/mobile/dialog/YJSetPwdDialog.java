/*
 * Keeps logid in the form extras and sends 120 with the new pwd when confirmed.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;

public class YJSetPwdDialog extends YJBaseDialog {

    public YJSetPwdDialog(Activity activity, String logid) {
        super(activity, "设置密码");
        form.getExtras().putString("logid", logid);
        form.addInput("pwd", "新密码");
        form.addAction("确定", 120, "pwd");
    }
}
