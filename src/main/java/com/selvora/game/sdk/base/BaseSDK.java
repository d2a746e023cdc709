/*
 * Owns the presenter and the connector that every request goes through, and answers their results
 * by calling abstract hooks that a subclass implements. Control starts in init, which sets up
 * state once and asks for game info. A token that arrives on the connector's default callback then
 * decides whether login succeeded, is stored, and leads to a user-status request. Real-name
 * checks, anti-addiction checks and role submission are posts whose answers are turned into
 * booleans for the hooks. The unread message count is the only per-user state kept here, and it is
 * cleared together with the user.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.selvora.common.Log;
import com.selvora.game.sdk.YJSDKCallBack;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.net.DefaultCallback;
import com.selvora.game.sdk.net.IConnector;
import com.selvora.game.sdk.net.YJConnector;
import com.selvora.game.sdk.net.model.GameInfoData;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.net.model.RealNameVerifiedResultBean;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.widget.YJFloatView;
import com.selvora.mobile.widget.YJInnerViewOperator;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's flow after login: the token, the real-name state, anti-addiction, the user status and
 * the base actions. A subclass gives the UI and the login itself.
 */
public abstract class BaseSDK implements YJFloatView.OnMenuOpenListener {
    /**
     * Set by the first init. The other methods dereference it and iConnector without checks, so
     * they need init to have run.
     */
    protected IPresenter iPresenter;
    protected IConnector iConnector;
    protected YJSDKCallBack sdkCallBack;
    protected ISDKExtension sdkExtension;
    private Activity mainActivity;
    private AlertDialog timeLimitTips;
    /**
     * Filled from the unread field of the userStatus answer; reset and clearAll set it back to 0.
     */
    private int unreadMessageCount;

    public void init(Activity activity, YJSDKParams params, YJSDKCallBack callBack) {
        // Only the first call builds the presenter and connector and fetches game info. Later
        // calls keep the first callback and do not change mainActivity here.
        if (iPresenter == null) {
            mainActivity = activity;
            sdkCallBack = callBack;
            iPresenter = new YJPresenter(activity, params);
            // All tokens that arrive on the connector's default callback go through onTokenResult.
            iConnector = new YJConnector(iPresenter, new DefaultCallback<YJToken>() {
                @Override
                public void onResult(String code, YJToken token) {
                    onTokenResult(token);
                }
            });
            iConnector.post("gameInfo", new HashMap<>(), GameInfoData.class, new DefaultCallback<GameInfoData>() {
                @Override
                public void onResult(String code, GameInfoData gameData) {
                    // Stored even when null; DefaultCallback has already logged that case.
                    iPresenter.setGameData(gameData);
                }
            });
        }
        // These run on every init, so the subclass's post-init step and the inner-view attachment
        // repeat with each call.
        onPostInit(params);
        YJInnerViewOperator.getInstance().attach(activity, getOwnerUI().getOwnerActionListener());
    }

    /** The game hands in its extension. */
    public void setSDKExtension(ISDKExtension sdkExtension) {
        this.sdkExtension = sdkExtension;
    }

    protected abstract boolean onPostInit(YJSDKParams sdkParams);

    protected abstract IUI getOwnerUI();

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    protected abstract void switchUser(Activity activity);

    protected abstract void onLoginResult(boolean isSuccess);

    protected abstract void onRealNameStateResult(boolean isSuccess, RealNameVerifiedResultBean verifiedResult);

    protected abstract void onPostAntiAddictionInterrupt(boolean isSuccess, int type, String error);

    protected abstract void onMsgReadStateChanged();

    protected abstract void onUserStatusChange();

    protected abstract boolean isReqUserStatus();

    private void onTokenResult(YJToken token) {
        // The progress dialog closes on both outcomes.
        getOwnerUI().dismissProgress();
        // A null token and a token with an empty token string are both failures. The user is
        // cleared and the game receives an empty YJToken, never null.
        if (token == null || TextUtils.isEmpty(token.getToken())) {
            clearAll();
            if (sdkCallBack != null) {
                sdkCallBack.onLoginResult(new YJToken());
            }
            onLoginResult(false);
            return;
        }
        // Stored before the game is notified, so isLogged is already true inside the game's
        // callback.
        iPresenter.setToken(token);
        if (sdkCallBack != null) {
            sdkCallBack.onLoginResult(token);
        }
        onLoginResult(true);
        requestUserStatus();
    }

    @Override
    public void onMenuOpen() {
        requestUserStatus();
    }

    private void requestUserStatus() {
        // The subclass decides, because both a login and a menu opening call this.
        if (!isReqUserStatus()) {
            return;
        }
        iConnector.post("userStatus", new HashMap<>(), JsonObject.class, new DefaultCallback<JsonObject>() {
            @Override
            public void onResult(String code, JsonObject status) {
                // An answer without unread changes nothing. With it, the status hook runs before
                // the read-state hook; for example, {"unread":3} sets the count to 3 and fires
                // both hooks.
                if (status != null && status.has("unread")) {
                    unreadMessageCount = status.get("unread").getAsInt();
                    onUserStatusChange();
                    onMsgReadStateChanged();
                }
            }
        });
    }

    protected int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    protected void checkRealNameState() {
        iConnector.post("realNameState", new HashMap<>(), RealNameVerifiedResultBean.class, new DefaultCallback<RealNameVerifiedResultBean>() {
            @Override
            public void onResult(String code, RealNameVerifiedResultBean result) {
                // Only ret 1 counts as verified. The raw result, which may be null, is passed
                // along for details.
                onRealNameStateResult(result != null && result.ret == 1, result);
            }
        });
    }

    protected void antiAddictionInterrupt(String userId, String birthday, final DefaultCallback<LoginResultBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("birthday", birthday);
        iConnector.post("antiAddiction", params, LoginResultBean.class, new DefaultCallback<LoginResultBean>() {
            @Override
            public void onResult(String code, LoginResultBean result) {
                // A null result maps to false, type -1 and a null error; otherwise the type is ret
                // itself, so ret 2 gives false, 2 and msg. This hook runs before the caller's
                // callback.
                onPostAntiAddictionInterrupt(result != null && result.ret == 1, result == null ? -1 : result.ret, result == null ? null : result.msg);
                if (callback != null) {
                    callback.onResult(code, result);
                }
            }
        });
    }

    protected void showTimeLimitTips(Activity activity) {
        // The dialog can't be cancelled, and the button's null listener only dismisses it. The
        // field keeps the latest dialog so that isShowTimeLimitTips can check it.
        timeLimitTips = new AlertDialog.Builder(activity).setMessage("根据防沉迷规定，未成年用户当前无法进入游戏。")
                .setPositiveButton("确定", null).setCancelable(false).show();
    }

    protected boolean isShowTimeLimitTips() {
        return timeLimitTips != null && timeLimitTips.isShowing();
    }

    protected void handleBaseAction(int actionCode, IActionContainer container, Bundle data) {
        // 10010: switch account
        if (actionCode == 10010) {
            // For 10010 the container must be non-null, because it is closed before the user
            // switch starts.
            container.close();
            switchUser(getContainerActivity(container));
        } else {
            Log.w("unhandled action " + actionCode);
        }
    }

    public void submitExtraData(Activity activity, YJUserExtraData data) {
        Map<String, String> params = new HashMap<>();
        params.put("data", Utils.toJson(data));
        // No callback is passed, so the answer is ignored.
        iConnector.post("submitRole", params, LoginResultBean.class, null);
    }

    protected void clearAll() {
        // The presenter forgets the user before the count is set to zero.
        iPresenter.clearUser();
        reset();
    }

    public void reset() {
        unreadMessageCount = 0;
    }

    protected void logoutResultCallback() {
        if (sdkCallBack != null) {
            sdkCallBack.onLogoutResult();
        }
    }

    protected Activity getMainActivity() {
        return mainActivity;
    }

    protected Activity getContainerActivity(IActionContainer container) {
        // A null container means the action came from the main activity.
        return container == null ? mainActivity : container.getActivity();
    }

    protected ISDKExtension.IFloatWinMenuView getFloatViewExtra() {
        return sdkExtension == null ? null : sdkExtension.getFloatWinMenuView();
    }

    public void onCreate(Activity activity) {
        // onCreate and onResume keep mainActivity pointing at the current activity.
        mainActivity = activity;
    }

    public void onResume(Activity activity) {
        mainActivity = activity;
    }

    public void onPause(Activity activity) {
        Log.d("BaseSDK onPause " + activity);
    }
}
