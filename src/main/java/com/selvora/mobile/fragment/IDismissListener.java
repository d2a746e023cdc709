/*
 * which carries a DialogInterface button constant such as BUTTON_NEGATIVE.
 */
package com.selvora.mobile.fragment;

import android.content.DialogInterface;

/**
 * Told when a screen is dismissed, with the button that dismissed it.
 */
public interface IDismissListener {
    void onDismiss(DialogInterface dialog, int which);
}
