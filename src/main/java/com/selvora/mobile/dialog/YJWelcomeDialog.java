/*
 * First screen with four entries, each passing this dialog to the OnLoginClickListener as the
 * container.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;

import com.selvora.game.sdk.base.IActionContainer;

public class YJWelcomeDialog extends YJBaseDialog {
    /**
     * Must be set before any button is pressed; the clicks call it without a null check.
     */
    private OnLoginClickListener loginClickListener;

    public interface OnLoginClickListener {
        void onClickLogin(IActionContainer container);

        void onClickRegister(IActionContainer container);

        void onClickGuest(IActionContainer container);

        void onClickPhoneLogin(IActionContainer container);
    }

    private YJWelcomeDialog(Activity activity) {
        super(activity, "欢迎");
        form.addButton("账号登录", v -> loginClickListener.onClickLogin(this));
        form.addButton("注册", v -> loginClickListener.onClickRegister(this));
        form.addButton("游客登录", v -> {
            // Only the guest entry dismisses this dialog before telling the listener; the others
            // leave it open.
            dismiss();
            loginClickListener.onClickGuest(this);
        });
        form.addButton("手机登录", v -> loginClickListener.onClickPhoneLogin(this));
    }

    public static YJWelcomeDialog getInstance(Activity activity) {
        return new YJWelcomeDialog(activity);
    }

    public void setLoginClickListener(OnLoginClickListener loginClickListener) {
        this.loginClickListener = loginClickListener;
    }
}
