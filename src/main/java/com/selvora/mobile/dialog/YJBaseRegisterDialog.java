/*
 * Adds nothing to the base dialog beyond a common type for the account register, phone register
 * and phone login screens.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;

/**
 * A screen that makes or opens an account and then logs in with it.
 */
public class YJBaseRegisterDialog extends YJBaseDialog {

    public YJBaseRegisterDialog(Activity activity, String title) {
        super(activity, title);
    }
}
