/*
 * Declares the SDK's server calls; every call is a POST, so a new request only needs an action
 * name, its parameters, the answer type and a callback.
 */
package com.selvora.game.sdk.net;

import android.app.Activity;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * The SDK's requests to its server. Each is a POST whose JSON answer reaches the callback on the
 * main thread, parsed into the given type; a failed request answers null.
 */
public interface IConnector {
    /**
     * action is appended to the server url; type tells Gson what to build from the JSON answer,
     * e.g. a TypeToken type for a list.
     */
    void post(String action, Map<String, String> params, Type type, RequestCallback callback);

    void getHistoryAccount(Activity activity, RequestCallback callback);

    void getRandomAccount(Activity activity, RequestCallback callback);

    void login(Activity activity, String account, String pwd, RequestCallback callback);

    void logout(Activity activity, RequestCallback callback);

    /** The answer, a YJToken or null, goes to the token callback the connector was made with. */
    void requestToken(String param, String ext);

    void nppaSubmitAction(int type, String uname, String sessionId, RequestCallback callback);

    /** The answer is kept as the float window's wxConfig. */
    void getCustomerServiceContact(Activity activity, String uname, String roleId, String roleName, String serverId, RequestCallback callback);
}
