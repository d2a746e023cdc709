/*
 * Same form as the forgot-password screen, only titled 找回密码.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;

public class YJFindPasswordDialog extends YJForgetPwdDialog {

    public YJFindPasswordDialog(Activity activity) {
        super(activity, "找回密码");
    }
}
