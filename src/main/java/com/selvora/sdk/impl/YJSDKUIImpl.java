/*
 * Builds and shows the SDK's account and login screens, filling each dialog or fragment with the
 * caller's data and with settings read from the presenter. Most screens receive the base class's
 * owner action listener and, where one is given, the caller's parent container, so their results
 * go back through those two paths. The real-name, bind-phone and change-password entries branch on
 * the game view type: type 1 opens a standalone dialog fragment, and any other type drives the
 * shared inner view operator instead. showRegisterDialog picks a dialog class from a numeric
 * registration type, and the login dialog's default pattern comes from an overridable method.
 */
package com.selvora.sdk.impl;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.selvora.game.sdk.base.BaseUI;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.mobile.dialog.YJAccountShowDialog;
import com.selvora.mobile.dialog.YJBaseRegisterDialog;
import com.selvora.mobile.dialog.YJBoundAccountDialog;
import com.selvora.mobile.dialog.YJFindPasswordDialog;
import com.selvora.mobile.dialog.YJForgetPwdDialog;
import com.selvora.mobile.dialog.YJLoginByPhoneDialog;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.dialog.YJRegisterByAccountDialog;
import com.selvora.mobile.dialog.YJRegisterByPhoneDialog;
import com.selvora.mobile.dialog.YJSetPwdDialog;
import com.selvora.mobile.dialog.YJWelcomeDialog;
import com.selvora.mobile.fragment.IDismissListener;
import com.selvora.mobile.fragment.YJBindingPhoneDialogFragment;
import com.selvora.mobile.fragment.YJChangePwdDialogFragment;
import com.selvora.mobile.fragment.YJFcmDialogFragment;
import com.selvora.mobile.fragment.YJRegisterAgreementDialogFragment;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.mobile.widget.YJInnerViewOperator;
import com.selvora.sdk.YJSDKUI;

import java.util.List;

public class YJSDKUIImpl extends BaseUI implements YJSDKUI {

    /**
     * Hands the presenter to BaseUI; the inherited iPresenter field is what the methods below
     * query for permission, login state, config and metadata.
     */
    public YJSDKUIImpl(IPresenter sdk) {
        super(sdk);
    }

    @Override
    public void showWelcomeDialog(Activity activity , YJWelcomeDialog.OnLoginClickListener onWelcomeBackLoginClickListener) {
        YJWelcomeDialog dialog = YJWelcomeDialog.getInstance(activity);
        // The caller's listener handles the welcome screen's login click, while every other action
        // goes to the owner action listener.
        dialog.setLoginClickListener(onWelcomeBackLoginClickListener);
        dialog.setActionListener(getOwnerActionListener());
        dialog.show();
    }


    @Override
    public void showLoginDialog(final Activity activity, final String account, final String pwd, final boolean isAuto, final List<AccountInfo> list, final YJLoginDialog.OnClickLoginListener l, final IActionContainer parent) {
        // A non-empty saved-account list goes straight to the login dialog. With a null or empty
        // list, a toast warns first when WRITE_EXTERNAL_STORAGE is not granted, and the dialog
        // opens in either case.
        if (list != null && list.size() > 0) {
            loginStart(activity, account, pwd, isAuto, list, l, parent);
        } else {
            if (!iPresenter.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showToast(activity,"无法截图保存您的账号密码，请自行保存");
            }
            loginStart(activity, account, pwd, isAuto, list, l, parent);
        }
    }

    private void loginStart(final Activity activity, final String account, final String pwd, final boolean isAuto, final List<AccountInfo> list, final YJLoginDialog.OnClickLoginListener l, final IActionContainer parent) {
        // All dialog setup is posted to the activity's UI thread, so showLoginDialog can be called
        // from a non-UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YJLoginDialog dialog = YJLoginDialog.getInstance(activity);
                dialog.setAccountText(account);
                dialog.setPasswordText(pwd);
                dialog.setOnClickLogin(l);
                dialog.setAuto(isAuto);
                dialog.setList(list);
                // The default here is 102, the same code that showRegisterDialog maps to the phone
                // login dialog; subclasses change it by overriding getDefaultRegPattern.
                dialog.setDefaultRegPattern(getDefaultRegPattern());
                dialog.setCanRegister(iPresenter.getSDKConfig().isAllowRegister());
                // The close button is hidden only when the metadata key YJSDK_LOGIN_CLOSE_HIDE
                // reads exactly 1; any other value, including 0, leaves it visible.
                dialog.setShowCloseButton(iPresenter.getMetaData().getInt("YJSDK_LOGIN_CLOSE_HIDE") != 1);
                dialog.setActionListener(getOwnerActionListener());
                dialog.setParentContainer(parent);
                dialog.show();
            }
        });
    }

    @Override
    public void showAccountDialog(Activity activity, String account, String password, DialogInterface.OnDismissListener onDismissListener) {
        YJAccountShowDialog dialog = new YJAccountShowDialog(activity, account, password);
        dialog.setActionListener(getOwnerActionListener());
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }


    @Override
    public void showTipDialog(final Activity activity, final String title, final String tip, final String btnText, DialogInterface.OnClickListener l) {
        // Delegates to the base showDialog with title, tip, l and btnText, passing null for the
        // remaining arguments.
        showDialog(activity, null, title, tip, l, btnText, null, null);
    }

    @Override
    public void showRealNameFragment(Activity activity, int gravity, boolean cancelable, boolean isFullScreen, IDismissListener listener, IActionContainer parent) {
        // Gravity and cancelable are packed under the same keys that the Bundle overload reads
        // back, so both overloads end in a single code path.
        Bundle bundle = new Bundle();
        bundle.putInt("ActionCode.Argument.button", gravity);
        bundle.putBoolean("ActionCode.Argument.cancelable", cancelable);
        showRealNameFragment(activity, bundle, isFullScreen, listener, parent);
    }

    @Override
    public void showRealNameFragment(Activity activity, Bundle args, boolean isFullScreen, IDismissListener listener, IActionContainer parent) {
        // A null args, or a missing key, leaves the defaults: gravity -1 and cancelable true.
        int gravity = -1;
        boolean cancelable = true;
        if(args != null) {
            gravity = args.getInt("ActionCode.Argument.button",-1);
            cancelable = args.getBoolean("ActionCode.Argument.cancelable",true);
        }
        // view type 1 shows dialogs; any other type uses the inner view when logged in
        if(getGameViewType() != 1 && iPresenter.isLogged()) {
            YJSharePreferences.save(activity,"yj_jump_fcm",true);
            // The inner view opens on page 600, and then the page index is set to 10009, the same
            // index the bind-phone and change-password paths set.
            YJInnerViewOperator.getInstance()
                    .toShowView(activity,-1, 600 , null);
            YJInnerViewOperator.getInstance().setPageIndex(10009);

        } else {
            YJFcmDialogFragment fragment = new YJFcmDialogFragment();
            // The whole args bundle is attached as well, so the fragment receives any keys beyond
            // the two parsed above.
            fragment.setArguments(args);
            fragment.setDialogArguments(cancelable,gravity,isFullScreen);
            fragment.setCloseListener(listener);
            fragment.setActionListener(getOwnerActionListener());
            fragment.setParentContainer(parent);
            fragment.show(activity);
        }
    }

    @Override
    public void showBindPhoneFragment(Activity activity, Bundle args, IActionContainer parent) {
        // Unlike the real-name path, this check ignores login state, so any view type other than 1
        // moves the inner view to page 603.
        if(getGameViewType() != 1) {
            YJInnerViewOperator.getInstance().toShowNextView(603 , null);
            YJInnerViewOperator.getInstance().setPageIndex(10009);
        } else {
            YJBindingPhoneDialogFragment fragment = new YJBindingPhoneDialogFragment();
            // Arguments are set only when they are provided; a null args leaves the new fragment's
            // arguments as they are.
            if(args != null) {
                fragment.setArguments(args);
            }
            fragment.setActionListener(getOwnerActionListener());
            fragment.setParentContainer(parent);
            fragment.show(activity);
        }

    }

    @Override
    public void showModifyPasswordFragment(Activity activity, IActionContainer parent) {
        if(getGameViewType() != 1) {
            // Page 602 is the inner-view counterpart of the change-password fragment below.
            YJInnerViewOperator.getInstance().toShowNextView(602, null);
            YJInnerViewOperator.getInstance().setPageIndex(10009);
        } else {
            YJChangePwdDialogFragment fragment = new YJChangePwdDialogFragment();
            fragment.setActionListener(getOwnerActionListener());
            fragment.setParentContainer(parent);
            fragment.show(activity);
        }

    }

    @Override
    public void showRegisterAgreementDialog(Activity activity, String url) {
        // This screen alone gets no action listener or parent container; it receives only the url.
        YJRegisterAgreementDialogFragment dialog = new YJRegisterAgreementDialogFragment();
        dialog.setUrl(url);
        dialog.show(activity);
    }

    /**
     * Protected so that subclasses can choose another default registration type for the login
     * dialog, using the codes that showRegisterDialog understands.
     */
    protected int getDefaultRegPattern() {
        return 102;
    }

    @Override
    public void showRegisterDialog(Activity activity,int regType,IActionContainer parent) {
        YJBaseRegisterDialog dialog;
        // 100 selects account registration and 102 selects the phone login dialog. Any other
        // value, for example 101 or -1, falls back to phone registration. All three extend
        // YJBaseRegisterDialog, so the wiring after the switch is shared.
        switch (regType){
            case 100:
                dialog = new YJRegisterByAccountDialog(activity);
                break;
            case 102:
                dialog = new YJLoginByPhoneDialog(activity);
                break;
            default:
                dialog = new YJRegisterByPhoneDialog(activity);
        }
        dialog.setActionListener(getOwnerActionListener());
        dialog.setParentContainer(parent);
        dialog.show();
    }

    @Override
    public void showSetPasswordDialog(Activity activity,IActionContainer parent,String logid) {

        // logid is passed unchanged to the set-password dialog's constructor.
        YJSetPwdDialog dialog = new YJSetPwdDialog(activity,logid);
        dialog.setActionListener(getOwnerActionListener());
        dialog.setParentContainer(parent);
        dialog.show();
    }

    @Override
    public void showForgetPwdDialog(Activity activity, IActionContainer parent) {
        // The forget-password and find-password entries use separate dialog classes with identical
        // wiring.
        YJForgetPwdDialog dialog = new YJForgetPwdDialog(activity);
        dialog.setParentContainer(parent);
        dialog.setActionListener(getOwnerActionListener());
        dialog.show();
    }

    @Override
    public void showFindPwdDialog(Activity activity, IActionContainer parent) {

        YJFindPasswordDialog dialog = new YJFindPasswordDialog(activity);
        dialog.setParentContainer(parent);
        dialog.setActionListener(getOwnerActionListener());
        dialog.show();
    }

    @Override
    public void showBoundAccountListDialog(Activity activity,String account,IActionContainer parent) {
        // The account string is given to the dialog's constructor; the listener and parent are
        // wired the same way as in the other dialogs.
        YJBoundAccountDialog dialog = new YJBoundAccountDialog(activity,account);
        dialog.setActionListener(getOwnerActionListener());
        dialog.setParentContainer(parent);
        dialog.show();
    }

}
