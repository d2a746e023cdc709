/*
 * Phone and SMS code login: the button sends 102 with phone and code.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;

public class YJLoginByPhoneDialog extends YJBaseRegisterDialog {

    public YJLoginByPhoneDialog(Activity activity) {
        super(activity, "手机登录");
        form.addSmsInputs();
        form.addAction("登录", 102, "phone", "code");
    }
}
