/*
 * Robolectric tests that drive a TestSDK against the local YJServer and check login, logout and
 * account switching. Results are read from three places: the login callbacks collected in tokens
 * and logouts, the server's request log and accounts, and the dialogs and toasts left on screen.
 * Server answers come back on other threads, so every step that waits for a result uses waitFor or
 * tap before it asserts.
 */
package com.selvora.sdk;

import static com.selvora.sdk.YJSdkExample.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.mobile.dialog.YJLoginByPhoneDialog;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.theme.YJThemeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YJSDKTest extends YJTestBase {

    @Test
    public void initMakesUiAndListenerOnce() throws Exception {
        // The first sdk was already initialised in setUp, so calling init on it again below must
        // keep the same UI and presenter instances.
        YJSDKUI ui = sdk.getOwnerUI();
        assertTrue(ui instanceof com.selvora.sdk.impl.YJSDKUIImpl);
        IPresenter presenter = sdk.presenter();
        init(sdk);
        assertSame(ui, sdk.getOwnerUI());
        assertSame(presenter, sdk.presenter());

        final List<Integer> codes = new ArrayList<>();
        // The registered factory ignores the base listener it is given and returns one that
        // records each action code, so action 7 fired through a TestSDK initialised afterwards is
        // expected to land in codes.
        YJThemeFactory.get().register(null, base -> (IActionListener) (code, container, data) -> codes.add(code));
        try {
            TestSDK themed = init(new TestSDK());
            themed.getOwnerUI().getOwnerActionListener().onAction(7, null, null);
            assertEquals(List.of(7), codes);
        } finally {
            // Runs in finally, so it happens even when an assert above fails.
            YJThemeFactory.get().register(null, null);
        }
    }

    @Test
    public void storedAccountLogsInDirectly() throws Exception {
        YJToken first = loginByDialog();
        TestSDK restarted = init(new TestSDK());
        // Nothing is tapped here, so the second token can only come from login() signing in with
        // the account the first SDK left behind.
        restarted.login(activity);
        waitFor(() -> tokens.size() == 2);
        assertEquals(first.getUsername(), tokens.get(1).getUsername());
        // On channel 1 the userID is the server's plain uid, such as "10000" for the first
        // account; compare channel127UsesOpenId.
        assertEquals(server.accounts.get(first.getUsername()).uid, tokens.get(1).getUserID());
        assertTrue(restarted.presenter().isLogged());
    }

    @Test
    public void loginDialogPrefillsLocalThenHistoryThenGuest() throws Exception {
        YJToken guest = loginByDialog();
        assertEquals(1, registerEvents());
        assertTrue(sdk.presenter().isLogged());
        sdk.logout(activity);
        waitFor(() -> logouts == 1);
        server.create("bob", "pw");
        sdk.login(activity);
        Dialog login = loginDialog();
        // The name comes from local storage, since the account_list entry is still present at this
        // point.
        assertEquals(guest.getUsername(), input(view(login), "account").getText().toString());
        input(view(login), "account").setText("bob");
        // Only the account field was changed, so the password sent is the prefilled one rather
        // than bob's "pw"; the server answers 密码错误, which shows as a toast while the dialog stays
        // open.
        tap(view(login), "登录");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());
        tap(view(login), "关闭");

        // With the stored list removed, the guest name below is expected to come from the server's
        // login history, which login recorded under the device id.
        activity.getSharedPreferences("yj_account", 0).edit().remove("account_list").commit();
        sdk.login(activity);
        login = loginDialog();
        assertEquals(guest.getUsername(), input(view(login), "account").getText().toString());
        tap(view(login), "登录");
        // Logging in again as the history account must not count as a new registration.
        assertEquals(1, registerEvents());
    }

    @Test
    public void failedLoginGivesEmptyTokenAndRelaunchesOnlyWhenAsked() throws Exception {
        sdk.requestLogin(activity, "nobody", "x", null);
        waitFor(() -> tokens.size() == 1);
        // A failed login still calls onLoginResult, with an empty token string.
        assertEquals("", tokens.get(0).getToken());
        assertFalse(dialog() instanceof YJLoginDialog);

        // With auto relogin set, the same failure is expected to reopen the login dialog.
        settings.putBoolean("YJSDK_AUTO_RELOGIN", true);
        sdk.requestLogin(activity, "nobody", "x", null);
        loginDialog();

        server.create("carol", "pw");
        sdk.presenter().setAccount("carol", "pw");
        sdk.login(activity);
        // login() is called twice in a row; the count of carol's login requests must stay at one,
        // so the second call may not send a request of its own.
        sdk.login(activity);
        waitFor(() -> tokens.size() == 3);
        assertEquals(1, server.requests.stream().filter(r -> r.get("action").equals("login") && "carol".equals(r.get("uname"))).count());
    }

    @Test
    public void channel127UsesOpenId() throws Exception {
        settings.putInt("YJSDK_CHANNEL_ID", 127);
        YJToken token = loginByDialog();
        String uid = server.accounts.get(token.getUsername()).uid;
        // The server answers login with openId "op" + uid, for example "op10000" for uid "10000",
        // and on channel 127 that openId goes out in the token request and comes back as the
        // userID.
        assertEquals("op" + uid, token.getUserID());
        assertEquals("op" + uid, server.requests.stream().filter(r -> r.get("action").equals("token")).findFirst().get().get("openId"));
    }

    @Test
    public void welcomeButtonsOpenLoginRegisterAndGuest() throws Exception {
        sdk.welcome = true;
        sdk.login(activity);
        Dialog welcome = dialog();
        tap(view(welcome), "账号登录");
        loginDialog();
        // Both taps go to the welcome dialog's own view, kept in welcome, while newer dialogs open
        // on top of it; click only needs that view to be shown.
        tap(view(welcome), "注册");
        assertTrue(dialog() instanceof YJLoginByPhoneDialog);
        tap(view(welcome), "游客登录");
        waitFor(() -> tokens.size() == 1);
        assertTrue(server.accounts.containsKey(tokens.get(0).getUsername()));
    }

    @Test
    public void guestLoginRegistersAndLogsIn() throws Exception {
        sdk.guestLogin(activity, false, null);
        waitFor(() -> tokens.size() == 1);
        // The server's randomAccount names guests "yk" plus six digits.
        assertTrue(tokens.get(0).getUsername().startsWith("yk"));
        assertEquals(1, registerEvents());
    }

    @Test
    public void logoutEndsSessionAndSwitchUserShowsLogin() throws Exception {
        sdk.logout(activity);
        // Logging out with no session must send nothing to the server.
        assertTrue(server.requests.stream().noneMatch(r -> r.get("action").equals("logout")));

        loginByDialog();
        sdk.logout(activity);
        waitFor(() -> logouts == 1);
        assertFalse(sdk.presenter().isLogged());
        assertTrue(server.requests.stream().anyMatch(r -> r.get("action").equals("logout")));
        sdk.login(activity);
        tap(view(loginDialog()), "登录");
        waitFor(() -> tokens.size() == 2);

        sdk.switchUser(activity);
        waitFor(() -> logouts == 2);
        // switchUser is expected to report a logout and then show the login dialog.
        loginDialog();
    }
}
