/*
 * Runs the account login flow for a single shared SDK object built on BaseSDK. A login call first
 * reuses a stored account. Failing that, it fills a login dialog from local or server-side account
 * history, or from an auto-created guest, or it shows a welcome dialog. It then calls the
 * connector's login and, on success, either shows a real-name verification dialog or requests a
 * token. The isLogging flag blocks overlapping login calls and is cleared in each callback path.
 * onRealNameStateResult and onPostAntiAddictionInterrupt lead either to showFloatView, which sets
 * up the floating menu and post-login dialogs and ends in onDisplayed, or to a logout that clears
 * state through clearAll. onPostInit must run before anything that calls getOwnerUI, since it sets
 * the UI field that getOwnerUI returns.
 */
package com.selvora.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.base.BaseSDK;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IUI;
import com.selvora.game.sdk.net.DefaultCallback;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.FastRegResultBean;
import com.selvora.game.sdk.net.model.GameInfoData;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.net.model.RealNameVerifiedResultBean;
import com.selvora.game.sdk.net.model.YJLoginParamsBean;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.dialog.YJWelcomeDialog;
import com.selvora.mobile.fragment.IDismissListener;
import com.selvora.mobile.utils.IssuerUtils;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.sdk.impl.YJSDKUIImpl;
import com.selvora.theme.YJThemeFactory;

import java.util.List;

public class YJSDK extends BaseSDK {

    /**
     * Preference key that requestLogin sets to false after every successful login.
     */
    final static String IS_FIRST_LOGIN = "YJSDK." + "yj_first_login";
    private YJSDKUI ui;
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static YJSDK instance;
    /**
     * Blocks a second login while one is running. It is set by login, showLogin, guestLogin and
     * requestLogin, and cleared in their callbacks, in showWelcomeDialog and in reset.
     */
    private boolean isLogging = false;
    /**
     * When true, showFloatView shows the account dialog instead of the bind-phone tip. guestLogin
     * sets it, and showAccountDialog clears it so the dialog appears once.
     */
    private boolean isShowAccount = false;
    /**
     * Set when the anti-addiction check fails. The next login call consumes it: it resets the
     * flag, dismisses progress and returns without logging in.
     */
    private boolean isAntiAddictionLimit = false;

    /**
     * Credentials of the auto-created guest, used to prefill the login dialog. When the dialog
     * logs in with exactly these values they are cleared and a register event is sent, so that
     * event fires once per guest.
     */
    private String guestAct = "";
    private String guestPwd = "";


    public static YJSDK getInstance() {
        if (instance == null) {
            instance = new YJSDK();
        }
        return instance;
    }


    /**
     * Returns false and does nothing if the UI is already set. A theme UI is used only when it is
     * a YJSDKUI; otherwise the default implementation is built. Exactly one action listener is
     * registered: the theme's under its simple class name, or the default one under a fixed key.
     */
    protected boolean onPostInit(YJSDKParams sdkParams) {
        if (ui != null) {
            return false;
        }
        IUI customUI = YJThemeFactory.get().getThemeUI();
        if (customUI != null && customUI instanceof YJSDKUI) {
            ui = (YJSDKUI) customUI;
        } else {
            ui = new YJSDKUIImpl(iPresenter);
        }
        IActionListener customActionListener = YJThemeFactory.get().getActionListener(this);
        if (customActionListener != null) {
            ui.addActionListener(customActionListener.getClass().getSimpleName(), customActionListener);
        } else {
            ui.addActionListener("YJSDKActionListener", new YJSDKActionListener(this, iPresenter, iConnector, ui));
        }
        return true;
    }

    @Override
    protected YJSDKUI getOwnerUI() {
        return ui;
    }


    @Override
    public void login(Activity activity) {

        Log.d("YJSDK:login");
        // The limit flag is reset here, so only the one login that follows a failed anti-addiction
        // check is swallowed.
        if (isAntiAddictionLimit || isShowTimeLimitTips()) {
            isAntiAddictionLimit = false;
            getOwnerUI().dismissProgress();
            return;
        }
        if (isLogging) {
            Log.w("YJSDK:logging");
            return;
        }
        isLogging = true;
        doLogin(activity);
    }

    /**
     * Action 402 shows the bind-phone dialog, and the action is still passed on to the base class
     * afterwards.
     */
    @Override
    protected void handleBaseAction(int actionCode, IActionContainer container, Bundle data) {
        // 402: bind phone action
        if (actionCode == 402) {
            showBindPhoneTipsDialog(getActivity(container));
        }
        super.handleBaseAction(actionCode, container, data);
    }

    void doLogin(Activity activity) {
        // An account with a non-empty name logs in straight away with no extra callback; otherwise
        // the user is sent to the launcher.
        if (iPresenter.getAccount() == null || TextUtils.isEmpty(iPresenter.getAccount().getName())) {
            startLauncher(activity, isShowWelcome());
        } else {
            requestLogin(activity, iPresenter.getAccount().getName(), iPresenter.getAccount().getPassword(), null);
        }
    }

    /**
     * With isWelcome true the welcome dialog is shown; otherwise the login dialog is shown
     * directly.
     */
    protected final void startLauncher(final Activity activity, boolean isWelcome) {
        if (isWelcome) {
            showWelcomeDialog(activity);
        } else {
            showLogin(activity, null);
        }
    }

    private void showWelcomeDialog(final Activity activity) {
        // The login is cleared as running because the welcome dialog waits for the user, and each
        // button starts its own flow. The phone-login button does nothing.
        isLogging = false;
        getOwnerUI().showWelcomeDialog(activity, new YJWelcomeDialog.OnLoginClickListener() {

            public void onClickLogin(IActionContainer container) {
                showLogin(activity, container);
            }

            public void onClickRegister(IActionContainer container) {
                getOwnerUI().showRegisterDialog(activity, 102, container);
            }

            public void onClickGuest(IActionContainer container) {
                guestLogin(activity, false, null);
            }

            public void onClickPhoneLogin(IActionContainer container) {

            }
        });
    }

    private void showLogin(final Activity activity, IActionContainer container) {

        // Local accounts are preferred. The last account is used if it has both name and password;
        // otherwise the last element of the local list supplies the defaults. Without local
        // accounts the history is fetched from the server.
        getOwnerUI().showProgress(activity, "正在加载数据...");
        isLogging = true;
        String defaultName = "", defaultPassword = "";
        List<AccountInfo> list;
        if (iPresenter.getLoginCredentials().isHaveLocalAccount()) {
            AccountInfo account = iPresenter.getLoginCredentials().getLastAccount();
            list = iPresenter.getLoginCredentials().getLocalAccountList();
            if (account != null && !TextUtils.isEmpty(account.getName()) && !TextUtils.isEmpty(account.getPassword())) {
                defaultName = account.getName();
                defaultPassword = account.getPassword();
            } else {
                defaultName = list.get(list.size() - 1).getName();
                defaultPassword = list.get(list.size() - 1).getPassword();
            }
            isLogging = false;
            showLoginDialog(activity, defaultName, defaultPassword, list, container);
        } else {
            iConnector.getHistoryAccount(activity, new RequestCallback() {
                @Override
                public void onRequestFinished(String code, Object object) {
                    isLogging = false;
                    List<AccountInfo> list = null;
                    // A null result becomes a null list, which reqHistoryAccountResponse treats as
                    // having no history.
                    if (object != null) {
                        list = (List<AccountInfo>) object;
                    }
                    reqHistoryAccountResponse(activity, list, container);
                }
            });
        }
    }

    protected void reqHistoryAccountResponse(Activity activity, List<AccountInfo> list, IActionContainer container) {
        // The entry at index 0 of the history supplies the default name and password. If it has no
        // name, a guest may be created instead.
        AccountInfo account = (AccountInfo) Utils.getElementByList(list, 0);
        if (account != null && !TextUtils.isEmpty(account.getName())) {
            onGetHistoryAccountResult(activity, list, account.getName(), account.getPassword(), container);
        } else {
            if (isAutoCreateGuest()) {
                // The callback form of guestLogin only registers the guest and does not log in. If
                // registration fails, guestAct and guestPwd keep their earlier values (empty at
                // first) and the dialog still opens.
                guestLogin(activity, false, new DefaultCallback<FastRegResultBean>() {
                    @Override
                    public void onResult(String code, FastRegResultBean object) {
                        if (object != null && !TextUtils.isEmpty(object.getUname()) && !TextUtils.isEmpty(object.getPwd())) {
                            guestAct = object.getUname();
                            guestPwd = object.getPwd();
                        }
                        showLoginDialog(activity, guestAct, guestPwd, null, container);
                    }
                });
            } else {
                showLoginDialog(activity, "", "", null, container);
            }
        }
    }

    /**
     * Hook that subclasses can override to change how a non-empty history is shown.
     */
    protected void onGetHistoryAccountResult(Activity activity, List<AccountInfo> list, String defaultName, String defaultPassword, IActionContainer container) {
        showLoginDialog(activity, defaultName, defaultPassword, list, container);
    }

    /**
     * With a callback, the guest registration result is only passed on. Without one, a valid name
     * and password set the account-dialog state, send a register event (type 0) and log in. A
     * missing name or password sends the user back to the launcher.
     */
    void guestLogin(final Activity activity, final boolean isShowAccount, final DefaultCallback<FastRegResultBean> callback) {

        isLogging = true;
        getRandomAccount(activity, new DefaultCallback<FastRegResultBean>() {
            @Override
            public void onResult(String code, FastRegResultBean object) {

                isLogging = false;
                getOwnerUI().dismissProgress();
                // Returning here skips the automatic login, so callers with a callback decide what
                // follows.
                if (callback != null) {
                    callback.onResult(code, object);
                    return;
                }

                if (object != null && !TextUtils.isEmpty(object.getUname()) && !TextUtils.isEmpty(object.getPwd())) {
                    String name = object.getUname(), pwd = object.getPwd();
                    setShowAccountState(isShowAccount);
                    dispatchRegisterEvent(name, 0);
                    requestLogin(activity, name, pwd, new RequestCallback() {
                        @Override
                        public void onRequestFinished(String code, Object object) {
                            LoginResultBean loginResult = (LoginResultBean) object;
                            if (loginResult == null) {
                                return;
                            }
                        }
                    });
                } else {
                    startLauncher(activity, isShowWelcome());
                }
            }

            // Message text supplied to DefaultCallback for a null result.
            public String getNullTips() {
                return "没有获得默认账号";
            }
        });
    }

    /**
     * Sends event 10001 carrying the account name and the given type. Every call in this class
     * passes type 0.
     */
    public void dispatchRegisterEvent(String name, int type) {
        Log.i("dispatchRegisterEvent");
        Bundle data = new Bundle();
        data.putString("ActionCode.Argument.account", name);
        data.putInt("ActionCode.Argument.ActionBroadcastReceiver.actionCode", type);
        iPresenter.dispatchEvent(10001, data);
        setShowAccountState(isShowAccount());
    }

    void setShowAccountState(boolean state) {
        this.isShowAccount = state;
    }

    protected boolean isShowAccount() {
        return isShowAccount;
    }

    /**
     * The flag is cleared before the dialog opens. When the dialog is dismissed, the bind-phone
     * tip is checked and then onDisplayed runs, which is why showFloatView returns early on this
     * path.
     */
    private void showAccountDialog(final Activity activity, final String account, final String pwd) {
        setShowAccountState(false);
        getOwnerUI().showAccountDialog(activity, account, pwd, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showBindPhoneTips(activity, account);
                onDisplayed();
            }
        });
    }


    /**
     * The progress shown here is dismissed by the guestLogin callback.
     */
    void getRandomAccount(final Activity activity, final RequestCallback callback) {
        getOwnerUI().showProgress(activity, "正在加载数据...");
        iConnector.getRandomAccount(activity, callback);
    }

    void requestLogin(final Activity activity, final String account, final String pwd, final RequestCallback callback) {
        Log.d("YJRequestLogin ");
        isLogging = true;
        getOwnerUI().showProgress(activity, "正在登录...");
        // The static openid override is reset before each login, so a value from the previous user
        // is not carried over.
        IssuerUtils.isReviseOpenId = false;
        IssuerUtils.reviseOpenId = "";
        iConnector.login(activity, account, pwd, new DefaultCallback<LoginResultBean>() {
            @Override
            public void onResult(String code, LoginResultBean loginResult) {

                isLogging = false;
                getOwnerUI().dismissProgress();

                // Failure covers a null result or any ret other than 1. State is cleared and an
                // empty token is reported. The login dialog is reopened only when the
                // YJSDK_AUTO_RELOGIN meta-data flag is true.
                if (loginResult == null || loginResult.ret != 1) {
                    Log.d("requestLogin Error");
                    clearAll();
                    if (sdkCallBack != null) {
                        sdkCallBack.onLoginResult(new YJToken());
                    }
                    if (iPresenter.getMetaData().getBoolean("YJSDK_AUTO_RELOGIN")) {
                        startLauncher(activity, false);
                    }
                } else {
                    // On channel 127 with a non-empty openId, the uid is replaced by the openId
                    // and the override is recorded in IssuerUtils.
                    if (iPresenter.getChannelId() == 127 && !TextUtils.isEmpty(loginResult.getOpenId())) {
                        Log.i("revise openid:" + loginResult.getOpenId());
                        loginResult.setUid(loginResult.getOpenId());
                        IssuerUtils.isReviseOpenId = true;
                        IssuerUtils.reviseOpenId = loginResult.getOpenId();
                    }
                    iPresenter.setUserInfo(loginResult);
                    iPresenter.setAccount(account, pwd);
                    YJSharePreferences.save(activity, IS_FIRST_LOGIN, false);
                    // If check_verified is 1 or 2 and the user is not yet verified, the token
                    // request waits for the real-name dialog.
                    if (needRealNameVerified(loginResult) && !iPresenter.userRealNameVerified()) {
                        // get verify result, not verified
                        showRealNameVerifyDialog(activity, loginResult, account, pwd);
                    } else {
                        requestToken(loginResult);
                    }
                }

                // The caller's callback runs after the SDK's own handling of both success and
                // failure, and receives the raw result, which may be null.
                if (callback != null) {
                    callback.onRequestFinished(code, loginResult);
                }
            }
        });
    }

    /**
     * Value 1 makes the check optional (dismissing continues to the token request); value 2 makes
     * it mandatory (dismissing logs out).
     */
    private boolean needRealNameVerified(LoginResultBean loginResult) {
        return loginResult.getCheck_verified() == 1 || loginResult.getCheck_verified() == 2;
    }

    /**
     * Builds a JSON login parameter from the server uname and session id plus device, agent, site
     * and channel ids, with the channel id as a string. Progress is shown on the main activity
     * because no activity is passed in.
     */
    void requestToken(LoginResultBean loginResult) {

        YJLoginParamsBean paramsBean = new YJLoginParamsBean(loginResult.getUname(), loginResult.getSessionid(),
                iPresenter.getDeviceId(), iPresenter.getAgentId(), iPresenter.getSiteId(), iPresenter.getChannelId() + "");
        String loginParam = Utils.toJson(paramsBean);
        Log.d("YJLoginParam: " + loginParam);
        Log.d("request token");

        getOwnerUI().showProgress(getMainActivity(), "正在登录...");
        iConnector.requestToken(loginParam, "");
    }

    protected Activity getActivity(IActionContainer container) {
        return getContainerActivity(container);
    }

    /**
     * True only when float-window info and its menu exist and the menu contains "mail" or "gift".
     */
    protected boolean isReqUserStatus() {
        return iPresenter.getFloatWinInfo() != null
                && iPresenter.getFloatWinInfo().menu != null
                && (iPresenter.getFloatWinInfo().menu.contains("mail") || iPresenter.getFloatWinInfo().menu.contains("gift"));
    }

    protected void onLoginResult(boolean isSuccess) {
        // Only a successful login moves on to the real-name state check.
        if (isSuccess) {
            checkRealNameState();
        }
    }

    protected void onMsgReadStateChanged() {
        if (isReqUserStatus()) {
            int unread = getUnreadMessageCount();
            // Menu 32 stays visible, and its badge shows while the unread count is above zero.
            getOwnerUI().notifyFloatViewMenuChanged(32, true, unread > 0);
        }
    }

    /**
     * A verified user with loginLimitTime 1 goes through the anti-addiction check with the user id
     * and birthday. Any other success shows the float view. Failure logs out without the nppa
     * report.
     */
    protected void onRealNameStateResult(boolean isSuccess, RealNameVerifiedResultBean verifiedResult) {
        if (isSuccess) {
            if (verifiedResult != null && verifiedResult.data != null
                    && verifiedResult.data.isVerified == 1
                    && verifiedResult.data.loginLimitTime == 1) {
                antiAddictionInterrupt(String.valueOf(iPresenter.getToken().getUserID()),
                        String.valueOf(verifiedResult.data.brithday), null);
            } else {
                showFloatView();
            }
        } else {
            doLogout(getMainActivity(), null, false);
        }
    }

    protected void onPostAntiAddictionInterrupt(boolean isSuccess, int type, String error) {
        if (isSuccess) {
            showFloatView();
        } else {
            // After the logout, login is called with this flag set, so it only dismisses progress
            // and returns. For example: check fails, flag becomes true, logout finishes, tips are
            // shown, login resets the flag and stops.
            isAntiAddictionLimit = true;
            doLogout(getMainActivity(), new RequestCallback() {
                @Override
                public void onRequestFinished(String code, Object object) {
                    showTimeLimitTips(getMainActivity());
                    login(getMainActivity());
                }
            }, false);
        }
    }

    private void showFloatView() {
        // Runs the post-login steps: customer-service contact lookup, the welcome toast, and nppa
        // action 1 when the game data asks for it. When hideWindow(true) is false it builds the
        // float view and menu.
        iConnector.getCustomerServiceContact(getMainActivity(), iPresenter.getToken().getUsername(), "", "", "", null);
        if (isShowLoginWelcomeToast()) {
            getOwnerUI().showLoginWelcomeToast(getMainActivity(), iPresenter.getToken().getUsername());
        }
        if (iPresenter.getGameData() != null && iPresenter.getGameData().nppaVerify) {
            iConnector.nppaSubmitAction(1, iPresenter.getToken().getUsername(), iPresenter.getSessionId(), null);
        }
        if (!iPresenter.hideWindow(true)) {
            Activity activity = getMainActivity();
            getOwnerUI().createFloatView(activity);
            boolean flag = updateMenuItems();
            getOwnerUI().updateFloatViewTip(flag);
            getOwnerUI().setFloatViewExtension(getFloatViewExtra());
            getOwnerUI().setFloatViewMenuOpenListener(this);
            // Exactly one of the account dialog and the bind-phone tip is shown. On the dialog
            // path onDisplayed is deferred to its dismissal.
            if (isShowAccount()) {
                // onDisplayed is called when the account dialog is dismissed
                showAccountDialog(activity, iPresenter.getAccount().getName(), iPresenter.getAccount().getPassword());
                return;
            } else {
                showBindPhoneTips(activity, iPresenter.getUserInfo().getUname());
            }
        }
        onDisplayed();
    }

    /**
     * Sets the visibility and badge of each float menu item and returns whether the float view
     * should show a tip. Item ids used: 80 service, 32 mail, 48 gift, 96 external link, 16
     * account. Each flag is ORed into the next. For example, with no service config and mail with
     * 2 unread messages, bindMail becomes true, which makes bindGift true and the result true.
     */
    protected boolean updateMenuItems() {
        boolean bindService = false;
        boolean bindGift = false;
        boolean bindMail = false;
        boolean bindExtra = false;
        if (iPresenter.getFloatWinInfo() != null) {
            // The service item needs both a QR code and a name. Its badge then follows
            // isLastShowMenuTimeOut for this game id.
            if (iPresenter.getFloatWinInfo().wxConfig != null && !TextUtils.isEmpty(iPresenter.getFloatWinInfo().wxConfig.qrcode)
                    && !TextUtils.isEmpty(iPresenter.getFloatWinInfo().wxConfig.wechatName)) {
                bindService = true;
                getOwnerUI().setFloatViewMenuVisible(80, true);
                bindService = YJSharePreferences.isLastShowMenuTimeOut(getMainActivity(), iPresenter.getGameId());
                getOwnerUI().updateFloatViewMenuStatus(80, bindService);
            } else {
                getOwnerUI().setFloatViewMenuVisible(80, false);
            }

            if (iPresenter.getFloatWinInfo().menu != null && iPresenter.getFloatWinInfo().menu.contains("mail")) {
                bindMail = true;
            }
            getOwnerUI().notifyFloatViewMenuChanged(32, bindMail, bindMail && getUnreadMessageCount() > 0);
            bindMail = bindService || (bindMail && getUnreadMessageCount() > 0);

            if (iPresenter.getFloatWinInfo().menu != null && iPresenter.getFloatWinInfo().menu.contains("gift")) {
                bindGift = true;
            }

            getOwnerUI().setFloatViewMenuVisible(48, bindGift);
            // The gift badge shows when the server's lastGiftId exceeds the one stored for this
            // user. For example, server 5 and stored 3 gives a badge; 3 and 3 does not.
            int lastGiftId = YJSharePreferences.getLastGiftId(getMainActivity(),
                    iPresenter.getUserInfo().getUname());
            getOwnerUI().updateFloatViewMenuStatus(48, bindGift
                    && iPresenter.getFloatWinInfo().lastGiftId > lastGiftId);

            bindGift = bindMail || (bindGift && iPresenter.getFloatWinInfo().lastGiftId > lastGiftId);

            getOwnerUI().setFloatViewMenuVisible(96,
                    iPresenter.getFloatWinInfo().extMenu != null && !TextUtils.isEmpty(iPresenter.getFloatWinInfo().extMenu.link));
        }

        // The account item is badged when the phone is not bound and the stored preference allows
        // it.
        if (iPresenter.getUserInfo().getBindPhone() != 1 && YJSharePreferences.isShowMyAccountRedP(getMainActivity())) {
            bindExtra = true;
        }
        getOwnerUI().updateFloatViewMenuStatus(16, bindExtra);

        bindGift = bindGift || bindExtra;

        // The extension can only turn a false result into true; a true result stays true.
        if (sdkExtension != null && sdkExtension.getFloatWinMenuView() != null) {
            boolean change = sdkExtension.getFloatWinMenuView().changeFloatViewTip(getOwnerUI(), bindGift);
            if (!bindGift) {
                bindGift = change;
            }
        }
        return bindGift;
    }

    protected void showBindPhoneTips(final Activity activity, String username) {
        // Exceptions from the check or the dialog are printed and dropped, so the caller still
        // goes on to onDisplayed.
        try {
            if (isShowBindPhone(activity, username)) {
                showBindPhoneTipsDialog(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBindPhoneTipsDialog(final Activity activity) {
        // Uses the ui field directly. The one click handler opens the bind-phone fragment with the
        // negative button passed in the bundle.
        ui.showDialog(activity, null, ResLoader.get(activity).getString("yj_bind_phone_tips_text"), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putInt("IActionContainer.button", DialogInterface.BUTTON_NEGATIVE);
                getOwnerUI().showBindPhoneFragment(activity, bundle, null);
            }
        }, null, null, false, null, null);
    }

    /**
     * Returns false if the phone is bound or if neither count mode nor time mode is on; in that
     * case no login is recorded. Otherwise setLoginCount runs after the earlier count was read.
     * Count mode shows the tip when that count was 0. Time mode shows it when more than
     * limitBindPhoneHour hours have passed since the stored time (any elapsed time when the limit
     * is 0).
     */
    protected boolean isShowBindPhone(Activity activity, String account) {
        boolean flag = false;
        // If phone is not bound continue, else return false
        if (iPresenter.getUserInfo().getBindPhone() == 1) {
            return false;
        }
        GameInfoData.ShowBindTip showBindTip = iPresenter.getGameData().showBindTip;
        boolean timeModel = showBindTip != null && showBindTip.showBindPhoneHour;
        boolean countModel = showBindTip != null && showBindTip.showBindPhone;
        int maxTime = showBindTip != null ? showBindTip.limitBindPhoneHour : 0;
        int loginCount = YJSharePreferences.getLoginCount(activity, account);
        long lastShowTime = YJSharePreferences.getLastShowBindPhoneTime(activity, account);
        long timeMillis = System.currentTimeMillis();
        boolean limitTimeOut = (timeMillis - lastShowTime) > (maxTime * 60 * 60 * 1000);
        if (timeModel || countModel) {
            YJSharePreferences.setLoginCount(activity, account);
        } else {
            return false;
        }
        if ((countModel && loginCount == 0) || ((timeModel && limitTimeOut))) {
            flag = true;
            // In time-only mode a first login (count 0) never shows the tip and stores time 0. For
            // example, limit 24 hours, count 0, stored time 0: the timeout holds and flag becomes
            // true, then this sets it false and saves 0.
            if (!countModel && (loginCount == 0 && timeModel && limitTimeOut)) {
                flag = false;
            }
            YJSharePreferences.updateLastShowBindPhoneTime(activity, account, !flag ? 0 : timeMillis);
        }
        return flag;
    }

    protected boolean isShowLoginWelcomeToast() {
        return true;
    }

    /**
     * Progress is dismissed first because both callers may have shown it. The "save" choice is
     * stored as the auto-login setting before the request is sent.
     */
    private void showLoginDialog(final Activity activity, String name, String pwd, List<AccountInfo> list, IActionContainer container) {
        getOwnerUI().dismissProgress();
        boolean isAutoLogin = YJSharePreferences.isAutoLogin(activity);
        getOwnerUI().showLoginDialog(activity, name, pwd, isAutoLogin, list, new YJLoginDialog.OnClickLoginListener() {

            public void onClick(final String name, final String pwd, boolean save, final YJLoginDialog dialog) {
                YJSharePreferences.setAutoLogin(activity, save);
                requestLogin(activity, name, pwd, new RequestCallback() {
                    @Override
                    public void onRequestFinished(String code, Object object) {
                        dialog.hideProgress();
                        LoginResultBean loginResult = (LoginResultBean) object;
                        if (loginResult == null || loginResult.ret != 1) {
                            // The server's msg replaces the default toast text when present.
                            // requestLogin has already cleared state and reported the empty token
                            // by this point.
                            String tips = "登录异常，请重试！";
                            if (loginResult != null && !TextUtils.isEmpty(loginResult.msg)) {
                                tips = loginResult.msg;
                            }
                            getOwnerUI().showToast(activity, tips);
                        } else {
                            if (!TextUtils.isEmpty(guestAct) && guestAct.equals(name) && !TextUtils.isEmpty(guestPwd) && guestPwd.equals(pwd)) {
                                guestAct = "";
                                guestPwd = "";
                                dispatchRegisterEvent(name, 0);
                            }
                            dialog.close();
                        }
                    }
                });
            }
        }, container);
    }

    private void showRealNameVerifyDialog(final Activity activity, final LoginResultBean result, final String account, final String pwd) {
        // The one-element array gives the anonymous listener a mutable flag, so requestToken runs
        // at most once even if dismiss fires again. A positive-button dismissal does not request a
        // token here.
        final Boolean[] initListener = new Boolean[1];
        initListener[0] = true;
        IDismissListener dismissListener = null;
        if (result.getCheck_verified() == 1) {
            dismissListener = new IDismissListener() {
                public void onDismiss(DialogInterface dialog, int which) {
                    if (!initListener[0]) {
                        return;
                    }
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        initListener[0] = false;
                        requestToken(result);
                    }
                }
            };
        } else if (result.getCheck_verified() == 2) {
            dismissListener = new IDismissListener() {
                public void onDismiss(DialogInterface dialog, int which) {
                    // For mandatory verification, any dismissal logs out and restarts the
                    // launcher.
                    logout(activity, new RequestCallback() {
                        @Override
                        public void onRequestFinished(String code, Object object) {
                            startLauncher(activity, isShowWelcome());
                        }
                    });
                }
            };
        }
        // The fragment receives a non-cancelable flag, the check_verified value and the
        // credentials used for this login.
        Bundle bundle = new Bundle();
        bundle.putInt("ActionCode.Argument.button", DialogInterface.BUTTON_NEGATIVE);
        bundle.putBoolean("ActionCode.Argument.cancelable", false);
        bundle.putInt("ActionCode.Argument.result", result.getCheck_verified());
        bundle.putString("ActionCode.Argument.account", account);
        bundle.putString("ActionCode.Argument.password", pwd);

        getOwnerUI().showRealNameFragment(activity, bundle, false, dismissListener, null);
    }

    /**
     * The login dialog opens only after the logout completes.
     */
    protected void switchUser(final Activity activity) {
        logout(activity, new RequestCallback() {
            @Override
            public void onRequestFinished(String code, Object object) {
                showLogin(activity, null);
            }
        });
    }

    /**
     * Public logout always sends the nppa logout report when the game requires it.
     */
    @Override
    public void logout(Activity activity) {
        logout(activity, null);
    }

    void logout(final Activity activity, final RequestCallback callback) {
        doLogout(activity, callback, true);
    }

    private void doLogout(final Activity activity, final RequestCallback callback, boolean needUpload) {

        // When not logged in, state is cleared and the callback gets an empty code and null
        // without any request; logoutResultCallback is not called on this path.
        if (!iPresenter.isLogged()) {
            clearAll();
            if (callback != null) {
                callback.onRequestFinished("", null);
            }
            return;
        }

        getOwnerUI().showProgress(activity, "正在注销");
        // Name and session are read before the request, so the nppa report names the session that
        // was closed even though clearAll runs afterwards.
        final String uname = iPresenter.getUserInfo().getUname();
        final String sid = iPresenter.getSessionId();
        iConnector.logout(activity, new RequestCallback() {
            @Override
            public void onRequestFinished(String code, Object object) {

                getOwnerUI().dismissProgress();
                // notify the nppa result;
                if (iPresenter.getGameData() != null && iPresenter.getGameData().nppaVerify && needUpload) {
                    iConnector.nppaSubmitAction(0, uname, sid, null);
                }
                clearAll();
                Log.d("YJSDK logout");
                if (callback != null) {
                    callback.onRequestFinished(code, object);
                }
                logoutResultCallback();
            }
        });
    }

    @Override
    public void submitExtraData(Activity activity, YJUserExtraData data) {
        // The data type is read only when guide info is enabled.
        super.submitExtraData(activity, data);
        // The guide tip is shown at most once per user name, and only when the data type is 3.
        if (iPresenter.getFloatWinInfo() != null && iPresenter.getFloatWinInfo().guide && data.getDataType() == 3) {
            boolean isShow = YJSharePreferences.getIsShowGuideTip(activity, iPresenter.getUserInfo().getUname());
            if (!isShow) {
                getOwnerUI().updateFloatViewGuide(true);
                YJSharePreferences.updateShowGuideTip(activity, iPresenter.getUserInfo().getUname(), true);
            }
        }
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onUserStatusChange() {
    }

    @Override
    public void reset() {
        // Only isShowAccount and isLogging are reset here. The anti-addiction flag and the guest
        // credentials keep their values.
        super.reset();
        isShowAccount = false;
        isLogging = false;
    }

    protected void onDisplayed() {
    }

    /**
     * By default the welcome dialog is skipped and the login dialog is shown directly.
     */
    protected boolean isShowWelcome() {
        return false;
    }

    /**
     * By default an empty history leads to creating a guest account whose credentials prefill the
     * dialog.
     */
    protected boolean isAutoCreateGuest() {
        return true;
    }

    /**
     * The lifecycle overrides only log and then delegate to the base class.
     */
    @Override
    public void onCreate(Activity activity) {
        Log.d("YJSDK onCreate");
        super.onCreate(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d("YJSDK onPause");
        super.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.d("YJSDK onResume");
        super.onResume(activity);
    }

}
