/*
 * Sends every SDK request as a URL-encoded form POST on one background thread and hands the parsed
 * JSON answer back on the main thread. post merges the caller's parameters with gameId, channelId,
 * deviceId and, when one exists, sessionid read from the presenter. The named request methods only
 * choose the action, the parameter pairs and the Gson target type. requestToken alone answers to
 * the token callback given at construction, and getCustomerServiceContact stores its answer on the
 * presenter's float window info before passing it on.
 */
package com.selvora.game.sdk.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selvora.common.Log;
import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.FastRegResultBean;
import com.selvora.game.sdk.net.model.GameInfoData;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.mobile.utils.IssuerUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Posts form parameters to YJSDK_SERVER_URL + "/" + action off the main thread, with the game's
 * ids and the current session added to every request.
 */
public class YJConnector implements IConnector {
    private static final Gson GSON = new Gson();
    /**
     * A single worker thread runs requests one at a time, in the order post was called, so a slow
     * request delays the next.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Results are posted here so callbacks run on the main thread and may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IPresenter presenter;
    private final RequestCallback tokenCallback;

    public YJConnector(IPresenter presenter, RequestCallback tokenCallback) {
        this.presenter = presenter;
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void post(String action, Map<String, String> params, Type type, RequestCallback callback) {
        // Copies the caller's map so the added keys never change it; a caller key named gameId,
        // channelId, deviceId or sessionid is replaced by the presenter's value.
        Map<String, String> all = new HashMap<>(params);
        all.put("gameId", presenter.getGameId());
        all.put("channelId", String.valueOf(presenter.getChannelId()));
        all.put("deviceId", presenter.getDeviceId());
        // sessionid is left out entirely while the presenter has no session.
        if (presenter.getSessionId() != null) {
            all.put("sessionid", presenter.getSessionId());
        }
        // The url and session are read on the calling thread before the task is queued, so a later
        // change doesn't affect a request already posted; e.g. base B and action login give
        // B/login.
        String url = presenter.getMetaData().getString("YJSDK_SERVER_URL") + "/" + action;
        executor.execute(() -> {
            // Defaults that reach the callback when the connection fails before a status is read:
            // code "-1" and a null answer.
            String code = "-1";
            Object answer = null;
            try {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> entry : all.entrySet()) {
                    // Joins key=value pairs with &, both sides URL-encoded as UTF-8; a null value
                    // is sent as an empty string, e.g. uname "a b" and pwd null give
                    // uname=a+b&pwd= in HashMap order.
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Connect and read each give up after 10 seconds with an IOException, which ends
                // in the failure path below.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // The status is kept even when reading the body then fails; for a status of 400 or
                // more getInputStream throws, so an error status arrives with a null answer.
                code = String.valueOf(connection.getResponseCode());
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    // Gson builds the type asked for; an empty body gives null.
                    answer = GSON.fromJson(reader, type);
                }
            } catch (IOException | JsonParseException e) {
                // Only I/O and JSON errors are caught; the callback still runs with whatever code
                // was reached.
                Log.w("request " + action + " failed: " + e);
            }
            // Copied into finals because the lambda below can only capture effectively final
            // locals.
            final String resultCode = code;
            final Object result = answer;
            mainHandler.post(() -> {
                // A null callback is allowed: the request still runs and its answer is dropped.
                if (callback != null) {
                    callback.onRequestFinished(resultCode, result);
                }
            });
        });
    }

    /**
     * Turns alternating key, value arguments into a map; they must come in pairs, as an odd count
     * throws ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Override
    public void getHistoryAccount(Activity activity, RequestCallback callback) {
        // The TypeToken subclass keeps the generic List<AccountInfo> type for Gson, which a plain
        // class literal can't express.
        post("historyAccount", params(), new TypeToken<List<AccountInfo>>() {}.getType(), callback);
    }

    @Override
    public void getRandomAccount(Activity activity, RequestCallback callback) {
        post("randomAccount", params(), FastRegResultBean.class, callback);
    }

    @Override
    public void login(Activity activity, String account, String pwd, RequestCallback callback) {
        post("login", params("uname", account, "pwd", pwd), LoginResultBean.class, callback);
    }

    @Override
    public void logout(Activity activity, RequestCallback callback) {
        post("logout", params(), LoginResultBean.class, callback);
    }

    @Override
    public void requestToken(String param, String ext) {
        // openId carries IssuerUtils.reviseOpenId only while isReviseOpenId is set, else an empty
        // string.
        post("token", params("param", param, "ext", ext, "openId", IssuerUtils.isReviseOpenId ? IssuerUtils.reviseOpenId : ""),
                YJToken.class, tokenCallback);
    }

    @Override
    public void nppaSubmitAction(int type, String uname, String sessionId, RequestCallback callback) {
        post("nppa", params("type", String.valueOf(type), "uname", uname, "sid", sessionId), LoginResultBean.class, callback);
    }

    @Override
    public void getCustomerServiceContact(Activity activity, String uname, String roleId, String roleName, String serverId, final RequestCallback callback) {
        post("customerService", params("uname", uname, "roleId", roleId, "roleName", roleName, "serverId", serverId),
                GameInfoData.WxConfig.class, new RequestCallback() {
                    @Override
                    public void onRequestFinished(String code, Object object) {
                        if (object != null && presenter.getFloatWinInfo() != null) {
                            // The cast holds because post parsed this answer into WxConfig.
                            presenter.getFloatWinInfo().wxConfig = (GameInfoData.WxConfig) object;
                        }
                        if (callback != null) {
                            callback.onRequestFinished(code, object);
                        }
                    }
                });
    }
}
