/*
 * Turns the action codes sent by the SDK forms into server posts and follow-up steps. Most codes
 * go through request(), which posts the form's string values under an action name. Only when the
 * answer's ret is 1 does it close the container and run the code's own step, such as logging in or
 * updating the presenter. Any other answer shows the server's msg, or a network-error text, and
 * leaves the form open. Codes 110 and 130 post without closing anything, 103, 104 and 131 act
 * without a post, and unknown codes go to the SDK's base handler.
 */
package com.selvora.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.DefaultCallback;
import com.selvora.game.sdk.net.IConnector;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.mobile.dialog.YJBoundAccountDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Does the screens' actions through the server; a success closes the screen and its parents, a
 * failure shows the server's message and leaves them open. Other codes go to the base actions.
 */
public class YJSDKActionListener implements IActionListener {
    private final YJSDK sdk;
    private final IPresenter iPresenter;
    private final IConnector iConnector;
    private final YJSDKUI ui;

    public YJSDKActionListener(YJSDK sdk, IPresenter presenter, IConnector connector, YJSDKUI ui) {
        this.sdk = sdk;
        this.iPresenter = presenter;
        this.iConnector = connector;
        this.ui = ui;
    }

    @Override
    public void onAction(int code, final IActionContainer container, final Bundle data) {
        final Activity activity = container.getActivity();
        switch (code) {
            case 100: // register by account
                request("register", container, data, answer -> {
                    // Name and password come from the form's own data; the login starts after the
                    // register screen has already been closed by request().
                    sdk.dispatchRegisterEvent(data.getString("uname"), 100);
                    sdk.requestLogin(activity, data.getString("uname"), data.getString("pwd"), null);
                });
                break;
            case 101: // register by phone
                request("phoneRegister", container, data, answer -> {
                    // Here the account name comes from the server's answer, while the password
                    // still comes from the form.
                    sdk.dispatchRegisterEvent(answer.get("uname").getAsString(), 101);
                    sdk.requestLogin(activity, answer.get("uname").getAsString(), data.getString("pwd"), null);
                });
                break;
            case 102: // login by phone
                // Name and password both come from the answer, so phone login needs no password
                // input.
                request("phoneLogin", container, data, answer ->
                        sdk.requestLogin(activity, answer.get("uname").getAsString(), answer.get("pwd").getAsString(), null));
                break;
            case 103: // open the register screen
                ui.showRegisterDialog(activity, data.getInt("regType"), container);
                break;
            case 104: // guest play
                // The container is closed before the guest login starts, with no server post here.
                container.close();
                sdk.guestLogin(activity, true, null);
                break;
            case 110: // SMS code
                iConnector.post("smsCode", params(data), JsonObject.class, new DefaultCallback<JsonObject>() {
                    @Override
                    public void onResult(String code, JsonObject answer) {
                        // A ret of 1 gives the sent text; anything else, including a null answer,
                        // gives message(answer). The container is never closed, so the user can
                        // type the code.
                        ui.showToast(activity, answer != null && answer.get("ret").getAsInt() == 1 ? "验证码已发送" : message(answer));
                    }
                });
                break;
            case 120: // set password
                request("setPassword", container, data, answer -> ui.showToast(activity, "密码已设置"));
                break;
            case 121: // forgotten or found password
                request("resetPassword", container, data, answer -> ui.showToast(activity, "密码已重置"));
                break;
            case 130: // the accounts bound to the account's phone
                iConnector.post("boundAccounts", params(data), JsonObject.class, new DefaultCallback<JsonObject>() {
                    @Override
                    public void onResult(String code, JsonObject answer) {
                        if (answer == null || answer.get("ret").getAsInt() != 1) {
                            ui.showToast(activity, message(answer));
                            return;
                        }
                        // A TypeToken carries the generic List type that a plain class cannot. The
                        // container is cast, so code 130 must only be sent from a
                        // YJBoundAccountDialog or this throws.
                        List<AccountInfo> list = new Gson().fromJson(answer.get("accounts"), new TypeToken<List<AccountInfo>>() {}.getType());
                        ((YJBoundAccountDialog) container).showAccounts(list);
                    }
                });
                break;
            case 131: // a bound account picked
                container.close();
                sdk.requestLogin(activity, data.getString("uname"), data.getString("pwd"), null);
                break;
            case 403: // bind phone
                // Only the locally held user info is marked as bound.
                request("bindPhone", container, data, answer -> iPresenter.getUserInfo().setBindPhone(1));
                break;
            case 404: // change password
                request("changePassword", container, data, answer -> {
                    // The stored account gets the new password from the form, so later logins use
                    // it.
                    iPresenter.setAccount(iPresenter.getUserInfo().getUname(), data.getString("pwd"));
                    ui.showToast(activity, "密码已修改");
                });
                break;
            case 600: // real name
                request("realName", container, data, answer -> {
                    iPresenter.setUserRealNameVerified();
                    // A token is requested only when the user is not yet logged in.
                    if (!iPresenter.isLogged()) {
                        sdk.requestToken(iPresenter.getUserInfo());
                    }
                });
                break;
            default:
                sdk.handleBaseAction(code, container, data);
        }
    }

    private static Map<String, String> params(Bundle data) {
        // Only String values are sent; an int such as regType, or any other type in the extras, is
        // left out.
        Map<String, String> params = new HashMap<>();
        for (String key : data.keySet()) {
            if (data.get(key) instanceof String) {
                params.put(key, data.getString(key));
            }
        }
        return params;
    }

    private static String message(JsonObject answer) {
        // Falls back to a fixed network-error text when there is no answer or it has no msg.
        return answer != null && answer.has("msg") ? answer.get("msg").getAsString() : "网络异常，请重试！";
    }

    /** Posts the screen's inputs; on success closes the screen, then runs onSuccess. */
    private void request(String action, final IActionContainer container, Bundle data, final Consumer<JsonObject> onSuccess) {
        iConnector.post(action, params(data), JsonObject.class, new DefaultCallback<JsonObject>() {
            @Override
            public void onResult(String code, JsonObject answer) {
                // A null answer or any ret other than 1 is a failure; the container stays open so
                // the inputs can be corrected.
                if (answer == null || answer.get("ret").getAsInt() != 1) {
                    ui.showToast(container.getActivity(), message(answer));
                    return;
                }
                // Closing before onSuccess lets onSuccess open a new screen, such as the login
                // after registration, without that screen being closed.
                container.close();
                onSuccess.accept(answer);
            }
        });
    }
}
