/*
 * Declares the screens the SDK's UI offers on top of the base IUI, each taking the activity to
 * show on. Most also take an IActionContainer parent, the screen that opened them.
 * showRegisterDialog is the one the action listener opens for code 103, with the form's regType.
 */
package com.selvora.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IUI;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.dialog.YJWelcomeDialog;
import com.selvora.mobile.fragment.IDismissListener;

import java.util.List;

/**
 * The YJ SDK's screens.
 */
public interface YJSDKUI extends IUI {
    void showWelcomeDialog(Activity activity, YJWelcomeDialog.OnLoginClickListener onWelcomeBackLoginClickListener);

    void showLoginDialog(Activity activity, String account, String pwd, boolean isAuto, List<AccountInfo> list, YJLoginDialog.OnClickLoginListener l, IActionContainer parent);

    void showAccountDialog(Activity activity, String account, String password, DialogInterface.OnDismissListener onDismissListener);

    void showTipDialog(Activity activity, String title, String tip, String btnText, DialogInterface.OnClickListener l);

    /**
     * The real-name screen opens either by gravity and a cancelable flag, or from a Bundle of
     * arguments in the overload below.
     */
    void showRealNameFragment(Activity activity, int gravity, boolean cancelable, boolean isFullScreen, IDismissListener listener, IActionContainer parent);

    void showRealNameFragment(Activity activity, Bundle args, boolean isFullScreen, IDismissListener listener, IActionContainer parent);

    void showBindPhoneFragment(Activity activity, Bundle args, IActionContainer parent);

    void showModifyPasswordFragment(Activity activity, IActionContainer parent);

    void showRegisterAgreementDialog(Activity activity, String url);

    /**
     * regType is read from the form data as an int, so it reaches here even though params() never
     * posts it.
     */
    void showRegisterDialog(Activity activity, int regType, IActionContainer parent);

    void showSetPasswordDialog(Activity activity, IActionContainer parent, String logid);

    void showForgetPwdDialog(Activity activity, IActionContainer parent);

    void showFindPwdDialog(Activity activity, IActionContainer parent);

    void showBoundAccountListDialog(Activity activity, String account, IActionContainer parent);
}
