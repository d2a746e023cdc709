/*
 * Checks the main activity's bridge between JS calls and the DJ_GameProxy instance under
 * Robolectric. setUp first sets login result 0, pay result 1 and channel exit off, so each test
 * starts from those values whatever an earlier test set. js() clears the sent list, makes a call,
 * idles the main looper and returns what was sent to JS. Each test then asserts on the messages
 * sent back, on what the proxy recorded, or on whether the activity finishes.
 */
package com.quadavo.mxxy.outcenternative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.dj.tools.manager.DJ_GameProxy;
import com.dj.tools.manager.DJ_PayParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * PAY carries cpOrderId and price 6; the last pay check renames cpOrderId to orderId to show
     * that no payment is made without it.
     */
    private static final String PAY = "{\"serverId\":1,\"productName\":\"元宝\",\"productId\":\"p60\",\"cpOrderId\":\"o1\","
            + "\"productDesc\":\"d\",\"productPrice\":\"6\",\"productNumber\":\"1\",\"extra\":\"abc\",\"roleName\":\"r\","
            + "\"roleId\":7,\"roleLevel\":\"3\",\"serverName\":\"s1\"}";
    /**
     * funcName is filled in through %s, with login, create, levelUp or other.
     */
    private static final String ROLE = "{\"funcName\":\"%s\",\"roleCreateTime\":1700000000,\"roleId\":7,\"roleLevel\":3,"
            + "\"roleName\":\"r\",\"serverId\":1,\"serverName\":\"s1\"}";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private final DJ_GameProxy dj = DJ_GameProxy.getInstance();

    @Before
    public void setUp() {
        dj.setLoginResult(0);
        dj.setPayResult(1);
        dj.setChannelExit(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Plays a JS call and answers what JS received in return. */
    private List<String[]> js(String name, String message) {
        activity.launcher.sentToJs.clear();
        // callFromJs must answer true for every name the tests use.
        assertTrue(activity.launcher.callFromJs(name, message));
        shadowOf(Looper.getMainLooper()).idle();
        return activity.launcher.sentToJs;
    }

    private JSONObject only(List<String[]> sent, String name) throws Exception {
        // Exactly one message with the given name must have been sent; its body is parsed as JSON.
        assertEquals(1, sent.size());
        assertEquals(name, sent.get(0)[0]);
        return new JSONObject(sent.get(0)[1]);
    }

    @Test
    public void initRegistersUserListenerThenReportsSuccess() throws Exception {
        JSONObject init = only(js("SDKInit", ""), "onInitializeComplete");
        assertEquals("InitSuccess", init.getString("message"));
        assertEquals(0, init.getInt("code"));
        // Init must also leave a user listener registered on the proxy.
        assertTrue(dj.getUserListener() != null);
    }

    @Test
    public void infoSendsDeviceValuesAndEveryProperty() throws Exception {
        JSONObject info = only(js("SDKInfo", "u1"), "onSdkInfoComplete");
        assertEquals(Build.MODEL, info.getString("DEVICE_MODEL"));
        assertTrue(info.has("DEVICE_ID") && info.has("DEVICE_IMSI") && info.has("MAC_ADDRESS"));
        assertEquals("com.quadavo.mxxy.outcenter", info.getString("PACKAGE_NAME"));
        // Each listed property must be present and non-empty; a missing key throws from getString,
        // which fails the test too.
        for (String key : new String[]{"APP_VERSION", "APP_NAME", "DEV_APP_ID", "DEV_APP_KEY", "DEV_CHANNEL_ID", "DEV_SDK_VERSION", "DEV_SDK_TYPE", "DEV_SDK_NAME"}) {
            assertFalse(key, info.getString(key).isEmpty());
        }
    }

    @Test
    public void loginReportsUserFailureAndNothingOnCancel() throws Exception {
        // Login result 0 sends code 0 with a non-empty token.
        JSONObject user = only(js("SDKLogin", ""), "onLoginComplet");
        assertEquals(0, user.getInt("code"));
        assertFalse(user.getString("token").isEmpty());

        // Result 5 sends code -1 with the text login fail.
        dj.setLoginResult(5);
        JSONObject fail = only(js("SDKLogin", ""), "onLoginComplet");
        assertEquals(-1, fail.getInt("code"));
        assertEquals("login fail", fail.getString("message"));

        // Result 2 sends nothing at all.
        dj.setLoginResult(2);
        assertTrue(js("SDKLogin", "").isEmpty());
    }

    @Test
    public void logoutAndSwitchUserReportLogout() {
        // Init runs first so a user listener is registered before the switch-user events fire.
        js("SDKInit", "");
        List<String[]> sent = js("SDKLogout", "");
        assertEquals(1, sent.size());
        assertEquals("onLogoutComplete", sent.get(0)[0]);

        activity.launcher.sentToJs.clear();
        // Switch-user 0 sends a logout to JS; 2 and 1 send nothing.
        dj.fireSwitchUser(0);
        assertEquals("onLogoutComplete", activity.launcher.sentToJs.get(0)[0]);
        activity.launcher.sentToJs.clear();
        dj.fireSwitchUser(2);
        dj.fireSwitchUser(1);
        assertTrue(activity.launcher.sentToJs.isEmpty());
    }

    @Test
    public void payBuildsParamsAndReportsResult() {
        List<String[]> sent = js("SDKPay", PAY);
        assertEquals("onPayComplete", sent.get(0)[0]);
        // With pay result 1 the message is the failure text; result 0 gives the success text and
        // result 2 sends nothing.
        assertEquals("支付失败", sent.get(0)[1]);
        DJ_PayParams params = dj.getLastPayParams();
        // The price string 6 becomes the amount 6, and the extra abc gets ,new appended for the
        // app info.
        assertEquals(6, params.getAmount());
        assertEquals("6", params.getProductId());
        assertEquals("abc,new", params.getAppExtInfo());
        assertEquals("http://sdk-api.example/sdkapi/xmd/payNotify", params.getCallBackUrl());

        dj.setPayResult(0);
        assertEquals("支付成功", js("SDKPay", PAY).get(0)[1]);
        dj.setPayResult(2);
        assertTrue(js("SDKPay", PAY).isEmpty());

        // Without cpOrderId nothing is sent and no new pay params are made, so the same object is
        // still the last one.
        DJ_PayParams before = dj.getLastPayParams();
        assertTrue(js("SDKPay", PAY.replace("\"cpOrderId\"", "\"orderId\"")).isEmpty());
        assertSame(before, dj.getLastPayParams());
    }

    @Test
    public void uploadRoleInfoSendsRoleMapWithTypeId() {
        // funcName login, create and levelUp map to TypeId 0, 1 and 2, with RoleId and CreateTime
        // passed on as strings.
        js("SDKUploadRoleInfo", String.format(ROLE, "login"));
        Map<String, String> role = dj.getRoleData();
        assertEquals("7", role.get("RoleId"));
        assertEquals("1700000000", role.get("CreateTime"));
        assertEquals("0", role.get("TypeId"));
        js("SDKUploadRoleInfo", String.format(ROLE, "create"));
        assertEquals("1", dj.getRoleData().get("TypeId"));
        js("SDKUploadRoleInfo", String.format(ROLE, "levelUp"));
        assertEquals("2", dj.getRoleData().get("TypeId"));
        js("SDKUploadRoleInfo", String.format(ROLE, "other"));
        // Any other funcName leaves TypeId out of the map.
        assertNull(dj.getRoleData().get("TypeId"));
    }

    @Test
    public void exitDialogFinishesOnlyOnConfirm() {
        js("SDKExitGameDlg", "");
        // The positive button carries 取消 and leaves the activity running; the negative button
        // carries 确定 and finishes it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认退出游戏？", shadowOf(dialog).getTitle().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        js("SDKExitGameDlg", "");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelExitFinishesAtOnce() {
        // With channel exit on, no dialog is needed: the activity is finishing as soon as the call
        // is handled.
        dj.setChannelExit(true);
        js("SDKExitGameDlg", "");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleCallsReachChannelWithActivity() {
        Intent intent = new Intent();
        controller.newIntent(intent);
        activity.onActivityResult(1, 0, null);
        activity.onRequestPermissionsResult(2, new String[]{"p"}, new int[]{0});
        // The full cycle runs every lifecycle callback at least once. Each must reach the proxy
        // with this very activity, and onNewIntent with the very intent passed in.
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        for (String call : new String[]{"onStart", "onResume", "onPause", "onRestart", "onStop", "onDestroy",
                "onActivityResult", "onRequestPermissionsResult"}) {
            assertSame(call, activity, dj.lifecycleCalls.get(call));
        }
        assertSame(intent, dj.lifecycleCalls.get("onNewIntent"));
    }
}
