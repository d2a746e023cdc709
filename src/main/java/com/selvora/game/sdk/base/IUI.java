/*
 * Implemented by BaseUI. BaseSDK dismisses progress on each token result and routes screen actions
 * through getOwnerActionListener.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.selvora.mobile.widget.YJFloatView;

/**
 * The SDK's common UI: progress, toasts, dialogs and the float view.
 */
public interface IUI {
    void addActionListener(String name, IActionListener listener);

    /**
     * Returns one listener that dispatches to every listener added by name.
     */
    IActionListener getOwnerActionListener();

    void showProgress(Activity activity, String msg);

    void dismissProgress();

    void showToast(Activity activity, String msg);

    /**
     * The short form leaves the dialog cancelable with no dismiss listener.
     */
    void showDialog(Activity activity, View content, String title, String message, DialogInterface.OnClickListener positive,
                    String positiveText, String negativeText, DialogInterface.OnClickListener negative);

    void showDialog(Activity activity, View content, String title, String message, DialogInterface.OnClickListener positive,
                    String positiveText, String negativeText, boolean cancelable, DialogInterface.OnClickListener negative,
                    DialogInterface.OnDismissListener dismissListener);

    void showLoginWelcomeToast(Activity activity, String username);

    /**
     * In BaseUI, the float-view calls do nothing until this has run for some activity.
     */
    void createFloatView(Activity activity);

    void setFloatViewMenuVisible(int id, boolean visible);

    void updateFloatViewMenuStatus(int id, boolean redDot);

    /**
     * Sets the visibility and the red dot of one menu item together.
     */
    void notifyFloatViewMenuChanged(int id, boolean visible, boolean redDot);

    void updateFloatViewTip(boolean show);

    void updateFloatViewGuide(boolean show);

    void setFloatViewExtension(ISDKExtension.IFloatWinMenuView extension);

    void setFloatViewMenuOpenListener(YJFloatView.OnMenuOpenListener listener);
}
