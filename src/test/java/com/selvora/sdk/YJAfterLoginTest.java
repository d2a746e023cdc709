/*
 * Checks what follows a login, using Robolectric and the test server from YJTestBase: real-name
 * checks, anti-addiction logouts, the float view and its menu, bind-phone tips, the guest account
 * screen, role submission and the account page. Tests drive the SDK through requestLogin or the
 * login dialog, tap views by their text, and wait on the tokens list or the logouts count. Options
 * in server.game and settings are set before the login that reads them.
 */
package com.selvora.sdk;

import static com.selvora.sdk.YJSdkExample.click;
import static com.selvora.sdk.YJSdkExample.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.mobile.dialog.YJAccountShowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class YJAfterLoginTest extends YJTestBase {
    /**
     * Title of the bind-phone tip dialog; tips() counts only the shown alert dialogs with exactly
     * this title.
     */
    static final String TIP = "为了您的账号安全，请尽快绑定手机号。";

    View screen() {
        return activity.getWindow().getDecorView();
    }

    TextView item(int id) {
        // The int is boxed to an Integer tag, so item(16) finds the view tagged 16 anywhere in the
        // window.
        return screen().findViewWithTag(id);
    }

    /** Logs the account in and waits for the float view, or for the end of the login. */
    void login(String name) throws Exception {
        // A missing account is created with password pw, so login may be called again for the same
        // name.
        if (!server.accounts.containsKey(name)) {
            server.create(name, "pw");
        }
        // The count taken before the call makes the wait end on this login's token, not an earlier
        // one.
        int before = tokens.size();
        sdk.requestLogin(activity, name, "pw", null);
        waitFor(() -> tokens.size() > before);
        settle();
    }

    List<Dialog> tips() {
        // Titles are compared through String.valueOf, so a dialog without a title is skipped
        // rather than throwing.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && TIP.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))).collect(Collectors.toList());
    }

    @Test
    public void realNameOnLoginVerifiesOrDecidesByDismissal() throws Exception {
        // With checkVerified 1, filling and submitting the real-name form marks the account
        // verified and ends in a token, and closing the form still lets the login finish.
        server.game.addProperty("checkVerified", 1);
        server.create("amy", "pw");
        sdk.requestLogin(activity, "amy", "pw", null);
        View fcm = view(fragment("YJFcmDialogFragment"));
        input(fcm, "realName").setText("张三");
        input(fcm, "idNo").setText("110101199001011234");
        tap(fcm, "提交");
        waitFor(() -> tokens.size() == 1);
        assertTrue(server.accounts.get("amy").verified);
        assertFalse(tokens.get(0).getToken().isEmpty());

        server.create("ben", "pw");
        sdk.requestLogin(activity, "ben", "pw", null);
        tap(view(fragment("YJFcmDialogFragment")), "关闭");
        waitFor(() -> tokens.size() == 2);
        assertEquals("ben", tokens.get(1).getUsername());

        // With checkVerified 2, closing the form brings back the login dialog, the user stays
        // logged out and tokens stays at the two earlier logins.
        server.game.addProperty("checkVerified", 2);
        server.create("cat", "pw");
        sdk.requestLogin(activity, "cat", "pw", null);
        tap(view(fragment("YJFcmDialogFragment")), "关闭");
        loginDialog();
        assertFalse(sdk.presenter().isLogged());
        assertEquals(2, tokens.size());

        login("amy");
        // View type 2 opens the real-name screen in the window; submitting with empty inputs must
        // be refused with a toast.
        settings.putInt("YJSDK_GAME_VIEW_TYPE", 2);
        sdk.getOwnerUI().showRealNameFragment(activity, 0, true, false, null, null);
        tap(screen(), "提交");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void antiAddictionLetsAdultsInAndLogsMinorsOut() throws Exception {
        // A verified account with the earlier birthday logs in and shows the view tagged 16.
        server.create("ada", "pw").verified = true;
        server.accounts.get("ada").birthday = "19900101";
        login("ada");
        assertNotNull(item(16));

        // A verified account with the later birthday is logged out once its login ends, leaving a
        // dialog shown.
        server.create("kid", "pw").verified = true;
        server.accounts.get("kid").birthday = "20200101";
        sdk.requestLogin(activity, "kid", "pw", null);
        waitFor(() -> logouts == 1);
        assertFalse(sdk.presenter().isLogged());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Calling login again must send a second login request to the server.
        sdk.login(activity);
        settle();
        assertEquals(2, server.requests.stream().filter(r -> r.get("action").equals("login")).count());

        // After loginLimitTime is removed from the game data, a new account made by login() is
        // logged out as well.
        server.game.remove("loginLimitTime");
        login("leo");
        waitFor(() -> logouts == 2);
        assertFalse(sdk.presenter().isLogged());
    }

    @Test
    public void floatViewShowsMenuFromGameData() throws Exception {
        // With YJSDK_HIDE_WINDOW on, no view tagged 16 appears.
        settings.putBoolean("YJSDK_HIDE_WINDOW", true);
        login("dan");
        assertNull(item(16));
        // With it off, the same account gets the welcome toast, an nppa request of type 1, and
        // items tagged 16, 48 and 80 whose texts end in ●.
        settings.putBoolean("YJSDK_HIDE_WINDOW", false);
        login("dan");
        assertEquals("欢迎回来，dan", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.stream().anyMatch(r -> r.get("action").equals("nppa") && r.get("type").equals("1")));
        assertEquals("我的账号●", item(16).getText().toString());
        assertEquals("礼包●", item(48).getText().toString());
        assertEquals("客服●", item(80).getText().toString());
        assertEquals(View.VISIBLE, item(96).getVisibility());
        // The view tagged 32 is found from the root of the view tagged 16, so both lie in the same
        // window.
        assertNotNull(screen().findViewWithTag(16).getRootView().findViewWithTag(32));
        assertEquals("客服小助手", sdk.presenter().getFloatWinInfo().wxConfig.wechatName);
        assertTrue(click(screen(), "YJ●"));
    }

    @Test
    public void bindPhoneTipsByCountAndByTime() throws Exception {
        // The tip shows on the first login and not again on the second; pressing 确定 on it opens
        // the bind-phone fragment.
        login("eve");
        assertEquals(1, tips().size());
        login("eve");
        assertEquals(1, tips().size());
        tap(view(tips().get(0)), "确定");
        assertNotNull(fragment("YJBindingPhoneDialogFragment"));

        // With showBindPhoneHour on and limitBindPhoneHour 1, three logins of a new account take
        // tips().size() to 1, 2 and 2: one more tip on the second login, none on the third.
        server.game.add("showBindTip", JsonParser.parseString(
                "{\"showBindPhone\":false,\"showBindPhoneHour\":true,\"limitBindPhoneHour\":1}"));
        // A new TestSDK is set up after showBindTip is changed.
        init(sdk = new TestSDK());
        login("fay");
        assertEquals(1, tips().size());
        login("fay");
        assertEquals(2, tips().size());
        login("fay");
        assertEquals(2, tips().size());
    }

    @Test
    public void guestButtonShowsAccountThenBindTips() throws Exception {
        sdk.login(activity);
        // The guest button logs in a new account; its name comes from the first token and its
        // password from the server's record.
        tap(view(loginDialog()), "游客试玩");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof YJAccountShowDialog);
        Dialog account = ShadowDialog.getLatestDialog();
        String name = tokens.get(0).getUsername();
        assertTrue(click(view(account), "账号：" + name));
        assertTrue(click(view(account), "密码：" + server.accounts.get(name).pwd));
        // Both the bind-phone and enter-game buttons on the account screen add one bind tip each.
        tap(view(account), "绑定手机");
        assertEquals(1, tips().size());
        tap(view(account), "进入游戏");
        assertEquals(2, tips().size());
    }

    @Test
    public void submitExtraDataSendsRoleAndShowsGuideOnce() throws Exception {
        login("gil");
        // The first submit must send a submitRole request carrying the role name and show the menu
        // guide text.
        sdk.submitExtraData(activity, new YJUserExtraData(3, "7", "r", "10", "1", "s1"));
        settle();
        assertTrue(server.requests.stream().anyMatch(r -> r.get("action").equals("submitRole") && r.get("data").contains("\"roleName\":\"r\"")));
        assertTrue(click(screen(), "点这里打开菜单"));
        tap(screen(), "YJ●");
        // After the float view was tapped, a second submit must not show the guide again.
        sdk.submitExtraData(activity, new YJUserExtraData(3, "7", "r", "10", "1", "s1"));
        assertFalse(click(screen(), "点这里打开菜单"));
        // With floatWin cleared, a third submit must still run without throwing.
        sdk.presenter().getGameData().floatWin = null;
        sdk.submitExtraData(activity, new YJUserExtraData(3, "7", "r", "10", "1", "s1"));
    }

    @Test
    public void accountPageOpensPagesAndSwitchesUser() throws Exception {
        // Each of the three account-page buttons opens its page and 返回 brings the account page
        // back; the change-password page has an oldPwd input.
        login("hal");
        tap(screen(), "YJ●");
        tap(screen(), "我的账号●");
        assertEquals("我的账号", item(16).getText().toString());
        for (String page : new String[]{"绑定手机", "修改密码", "实名认证"}) {
            tap(screen(), page);
            tap(screen(), "返回");
        }
        tap(screen(), "修改密码");
        assertNotNull(input(screen(), "oldPwd"));
        tap(screen(), "返回");
        // Switching account ends in one logout and the login dialog.
        tap(screen(), "切换账号");
        waitFor(() -> logouts == 1);
        loginDialog();
    }

    @Test
    public void unreadCountFollowsUserStatus() throws Exception {
        login("ivy");
        assertEquals("消息●", item(32).getText().toString());
        // After unread is set to 0 and the float view is tapped, the item tagged 32 must drop its
        // trailing dot.
        server.game.addProperty("unread", 0);
        tap(screen(), "YJ●");
        waitFor(() -> "消息".contentEquals(item(32).getText()));
        assertEquals("消息", item(32).getText().toString());
    }
}
