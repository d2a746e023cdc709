/*
 * Bridges an Egret native game to the DJ channel SDK: calls on the BaseSdk hooks become
 * DJ_GameProxy requests, and results go back to the JavaScript side as named external-interface
 * calls carrying JSON or plain text. Every reply goes through the single static launcher, so
 * initNativeLauncher must run before any SDK method or callback sends, or the send throws
 * NullPointerException. SDKInit registers the user listener that reports account-switch and logout
 * success as onLogoutComplete, then reports that initialization is done. Login, pay and role
 * methods parse or build JSON around proxy calls, and Android lifecycle events are forwarded to
 * the proxy with the current activity.
 */
package com.quadavo.mxxy.outcenternative;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.R;
import android.util.Log;

import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_GameProxy;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserListener;
import com.lqhybase.sdklib.BaseSdk;
import com.lqhybase.sdklib.PlatformUtil;

import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

// 开发者SDK接口
public class DevSdk extends BaseSdk {
    private static final String TAG = "DevSdk";
    /**
     * Shared by every DevSdk instance and by the anonymous callbacks below; it is assigned only in
     * initNativeLauncher.
     */
    private static EgretNativeAndroid launcher;

    /**
     * Passes BaseSdk the action_container id from the support library's R class imported above,
     * not from the app's own R.
     */
    public DevSdk(Activity activity) {
        super(activity, R.id.action_container);
    }

    public static void initNativeLauncher(EgretNativeAndroid launcher) {
        DevSdk.launcher = launcher;
    }

    /**
     * Sends on the generic "callJS" channel, while callLauncherSpecificInterface lets the caller
     * choose the event name the JS side listens for.
     */
    private static void callLauncherExternalInterface(String jsonString) {
        launcher.callExternalInterface("callJS", jsonString);
    }

    private static void callLauncherSpecificInterface(String name, String jsonString) {
        launcher.callExternalInterface(name, jsonString);
    }

    @Override
    public void SDKInit() {
        Log.i(TAG, "----设置用户监听器-------");
        //设置用户监听器
        DJ_GameProxy.getInstance().setUserListener(GetActivity(), new DJ_UserListener() {
            @Override
            public void onSwitchUser(DJ_User user, int code) {
                // Code 0 tells the game a switch happened by sending onLogoutComplete with an
                // empty payload; code 2 (cancel) and every other code are only logged.
                switch (code) {
                    case 0:
                        Log.i(TAG, "切换账号成功");
                        callLauncherSpecificInterface("onLogoutComplete", "");
                        break;
                    case 2:
                        Log.i(TAG, "切换账号取消");
                        break;
                    default:
                        Log.i(TAG, "切换账号失败");
                        break;
                }
            }

            @Override
            public void onLogout(int code, Object o) {
                // Only code 0 reaches the game, using the same onLogoutComplete event as a
                // successful account switch; any other code is only logged.
                switch (code) {
                    case 0:
                        Log.i(TAG, "注销成功");
                        callLauncherSpecificInterface("onLogoutComplete", "");
                        break;
                    default:
                        Log.i(TAG, "注销失败");
                        break;
                }
            }
        });
        String result = "";
        Log.i(TAG, "----SDKInit-------");
        // The reply is {"message":"InitSuccess","code":0}; if building it throws, the method
        // returns and onInitializeComplete is never sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message", "InitSuccess");
            jsonObject.put("code", 0);
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        callLauncherSpecificInterface("onInitializeComplete", result);
    }

    @Override
    public void SDKInfo(final String userId) {
        // userId is only logged; the reply combines device data with values fetched by key through
        // GetPropertieStr.
        Log.i(TAG, "----SDKInfo-------" + userId);
        String result = "";
        // Any JSONException here returns before onSdkInfoComplete, so the JS side gets no reply at
        // all.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "SDKInfo");
            jsonObject.put("code", 0);
            jsonObject.put("SYSTEM_TYPE", "android");
            jsonObject.put("DEVICE_MODEL", android.os.Build.MODEL);
            jsonObject.put("DEVICE_ID", PlatformUtil.GetDeviceId());
            jsonObject.put("DEVICE_IMSI", PlatformUtil.GetImsi());
            jsonObject.put("MAC_ADDRESS", PlatformUtil.GetMacAddress());
            jsonObject.put("APP_VERSION", GetPropertieStr("APP_VERSION"));
            jsonObject.put("APP_NAME", GetPropertieStr("APP_NAME"));
            jsonObject.put("PACKAGE_NAME", GetPropertieStr("PACKAGE_NAME"));

            jsonObject.put("DEV_APP_ID", GetPropertieStr("DEV_APP_ID"));
            jsonObject.put("DEV_APP_KEY", GetPropertieStr("DEV_APP_KEY"));
            jsonObject.put("DEV_CHANNEL_ID", GetPropertieStr("DEV_CHANNEL_ID"));
            jsonObject.put("DEV_SDK_VERSION", GetPropertieStr("DEV_SDK_VERSION"));
            jsonObject.put("DEV_SDK_TYPE", GetPropertieStr("DEV_SDK_TYPE"));
            jsonObject.put("DEV_SDK_NAME", GetPropertieStr("DEV_SDK_NAME"));

            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        callLauncherSpecificInterface("onSdkInfoComplete", result);
    }

    @Override
    public void SDKLogin(String userId) {
        // userId is only logged; the outcome of the DJ login arrives later in one of the two
        // callbacks.
        Log.i(TAG, "----SDKLogin-------" + userId);
        DJ_GameProxy.getInstance().login(GetActivity(), new DJ_LoginCallBack() {
            @Override
            public void onLoginSuccess(DJ_User djUser) {
                String result = "";
                try {
                    // The success reply is a flat object with the five user fields plus code 0,
                    // sent as onLoginComplet, the same event the failure branch uses with code -1,
                    // so the JS side tells them apart by code.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", djUser.getUserId());
                    jsonObject.put("token", djUser.getToken());
                    jsonObject.put("channelUserId", djUser.getChannelUserId());
                    jsonObject.put("channelUserName", djUser.getChannelUserName());
                    jsonObject.put("checkTokenUrl", djUser.getCheckTokenUrl());

                    JSONObject messageObject = new JSONObject();
                    jsonObject.put("code", 0);
                    messageObject.put("message", "LoginSuccess");
                    messageObject.put("info", jsonObject.toString());
                    result = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                callLauncherSpecificInterface("onLoginComplet", result);
            }

            @Override
            public void onLoginFailed(int code, String tips) {
                // Code 2 is a user cancel and sends nothing; every other code sends
                // {"code":-1,"message":"login fail"}, and the tips text is only logged.
                switch (code) {
                    case 2:
                        Log.i(TAG, "取消登录");
                        break;
                    default:
                        Log.i(TAG, "登录失败:" + tips);
                        String result = "";
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", -1);
                            jsonObject.put("message", "login fail");
                            result = jsonObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        callLauncherSpecificInterface("onLoginComplet", result);
                        break;
                }
            }
        });
    }

    @Override
    public void SDKLogout(String extraParam) {
        Log.i(TAG, "----SDKLogout-------" + extraParam);
        // No callback is passed here; the result arrives through the user listener set in SDKInit,
        // which turns code 0 into onLogoutComplete.
        DJ_GameProxy.getInstance().logout(GetActivity(), "注销");
    }

    @Override
    public void SDKPay(String extraParam) {
        Log.i(TAG, "----DevSdk.SDKPay-------" + extraParam);

        final Activity context = GetActivity();
        String productName = "";
        String cpOrderId = "";
        int productPrice = 0;
        String extra = "";
        try {
            // extraParam must be a JSON object holding every key read below; a missing key, or a
            // value getInt cannot read as a number, throws JSONException and the method returns
            // without starting a payment. A productPrice string that is not an integer throws
            // NumberFormatException, which this catch does not handle.
            JSONObject jsonObject = new JSONObject(extraParam);
            int serverId = jsonObject.getInt("serverId");
            productName = jsonObject.getString("productName");
            String productId = jsonObject.getString("productId");
            cpOrderId = jsonObject.getString("cpOrderId");
            String productDesc = jsonObject.getString("productDesc");
            productPrice = Integer.parseInt(jsonObject.getString("productPrice")) * 100;// in cents
            String productNumber = jsonObject.getString("productNumber");
            // Appends a marker to the game's extra data, so "s1" becomes "s1,new", which is passed
            // on as the app ext info.
            extra = jsonObject.getString("extra") + ",new";
            String roleName = jsonObject.getString("roleName");
            int roleId = jsonObject.getInt("roleId");
            String roleLevel = jsonObject.getString("roleLevel");
            String serverName = jsonObject.getString("serverName");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        DJ_PayParams params = new DJ_PayParams();
        // Amount and product id are both derived back from cents: for productPrice "6", 459 gives
        // 600, 600 * 0.01 gives 6, so the amount is 6 and the product id is "6".
        params.setAmount((int) (productPrice * 0.01));
        params.setProductId("" + (int) (productPrice * 0.01));
        params.setProductName(productName);
        params.setBody(productName);
        params.setAppOrderId(cpOrderId);
        params.setAppExtInfo(extra);
        params.setCallBackUrl("http://sdk-api.example/sdkapi/xmd/payNotify");
        DJ_GameProxy.getInstance().startPay(context, params, new DJ_PayCallBack() {
            @Override
            public void onPayCallback(int code, String s) {
                // Code 0 sends onPayComplete with the text 支付成功, 2 (cancel) is only logged, 3
                // sends nothing, and any other code sends onPayComplete with 支付失败; this payload is
                // plain text, not JSON.
                switch (code) {
                    case 0:
                        Log.i(TAG, "pay success");
                        callLauncherSpecificInterface("onPayComplete", "支付成功");
                        break;
                    case 2:
                        Log.i(TAG, "pay cancel");
                        break;
                    case 3:
                        break;
                    default:
                        callLauncherSpecificInterface("onPayComplete", "支付失败");
                        break;
                }
            }
        });
    }

    @Override
    public void SDKUploadRoleInfo(String extraParam) {
        Log.i(TAG, "----SDKUploadRoleInfo-------" + extraParam);
        String funcName = "";
        long roleCreateTime = 0;
        int roleId = 0;
        int roleLevel = 0;
        String roleName = "";
        int serverId = 0;
        String serverName = "";
        try {
            // extraParam needs all seven keys; any parse failure returns before setRoleData is
            // called, so no role data is reported.
            JSONObject jsonObject = new JSONObject(extraParam);
            funcName = jsonObject.getString("funcName");
            roleCreateTime = jsonObject.getInt("roleCreateTime");
            roleId = jsonObject.getInt("roleId");
            roleLevel = jsonObject.getInt("roleLevel");
            roleName = jsonObject.getString("roleName");
            serverId = jsonObject.getInt("serverId");
            serverName = jsonObject.getString("serverName");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Game values go under RoleId, RoleName, RoleLevel, ZoneId, ZoneName and CreateTime;
        // balance, VIP and party fields are fixed values.
        Map<String, String> map = new HashMap<>();
        map.put("RoleId", "" + roleId);
        map.put("RoleName", roleName);
        map.put("RoleLevel", "" + roleLevel);
        map.put("ZoneId", "" + serverId);
        map.put("ZoneName", serverName);
        map.put("Balance", "0");//用户游戏币余额
        map.put("Vip", "0");//VIP等级，无VIP等级填0
        map.put("PartyId", "0");//用户所属帮派ID，无帮派填0
        map.put("PartyName", "无帮派");//用户所属帮派名称
        map.put("CreateTime", "" + roleCreateTime);//角色创建时间

        // Maps funcName to TypeId as login 0, create 1, levelUp 2; any other name leaves TypeId
        // out of the map, but setRoleData is still called.
        switch (funcName) {
            case "login":
                map.put("TypeId", "0");
                break;
            case "create":
                map.put("TypeId", "1");
                break;
            case "levelUp":
                map.put("TypeId", "2");
                break;
        }
        DJ_GameProxy.getInstance().setRoleData(GetActivity(), map);
    }

    @Override
    public void onCreate() {
        // Only logs; unlike the other lifecycle hooks, nothing is forwarded to DJ_GameProxy.
        Log.i(TAG, "----DevSdk.onCreate-------");
    }

    @Override
    public void onStart() {
        Log.i(TAG, "----DevSdk.onStart-------");
        // Each lifecycle hook from here on passes the matching Activity event to the proxy
        // together with the current activity.
        DJ_GameProxy.getInstance().onStart(GetActivity());
    }

    @Override
    public void onResume() {
        Log.i(TAG, "----DevSdk.onResume-------");
        DJ_GameProxy.getInstance().onResume(GetActivity());
    }

    @Override
    public void onPause() {
        Log.i(TAG, "----DevSdk.onPause-------");
        DJ_GameProxy.getInstance().onPause(GetActivity());
    }

    @Override
    public void onRestart() {
        Log.i(TAG, "----DevSdk.onRestart-------");
        DJ_GameProxy.getInstance().onRestart(GetActivity());
    }

    @Override
    public void onStop() {
        Log.i(TAG, "----DevSdk.onStop-------");
        DJ_GameProxy.getInstance().onStop(GetActivity());
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "----DevSdk.onDestroy-------");
        DJ_GameProxy.getInstance().onDestroy(GetActivity());
    }

    @Override
    public void SDKExitGameDlg() {
        Log.i(TAG, "----DevSdk.SDKExitGameDlg-------");
        // The proxy decides which callback runs: onGameExit shows the game's own confirmation
        // dialog, while onChannelExit finishes the activity at once.
        DJ_GameProxy.getInstance().exit(GetActivity(), new DJ_ExitCallback() {
            @Override
            public void onGameExit() {
                AlertDialog.Builder builder = new AlertDialog.Builder(GetActivity());
                builder.setTitle("确认退出游戏？");
                // The 确定 (confirm) label sits on the negative button and finishes the activity;
                // the 取消 (cancel) label on the positive button has an empty listener, so pressing
                // it only closes the dialog.
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GetActivity().finish();
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }

            @Override
            public void onChannelExit() {
                GetActivity().finish();
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(TAG, "----DevSdk.onNewIntent-------");
        // Unlike the other forwards, only the intent is passed, with no activity.
        DJ_GameProxy.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "----DevSdk.onActivityResult" + " requestCode:" + requestCode + " resultCode:" + resultCode);
        DJ_GameProxy.getInstance().onActivityResult(GetActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class handles the result first, then the proxy receives it along with the
        // current activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DJ_GameProxy.getInstance().onRequestPermissionsResult(GetActivity(), requestCode, permissions, grantResults);
    }
}
