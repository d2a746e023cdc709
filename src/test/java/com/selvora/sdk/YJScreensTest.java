/*
 * Robolectric tests for each account screen that getOwnerUI() can open. Each test opens a screen,
 * fills its fields (found by tag), taps buttons (found by their text), and then checks the
 * server's accounts or the login callbacks. shown() always returns the newest dialog, so it is
 * called again after every show call. sms fetches a real code from the stub server before a test
 * submits the form.
 */
package com.selvora.sdk;

import static com.selvora.sdk.YJSdkExample.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selvora.mobile.dialog.YJBaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YJScreensTest extends YJTestBase {

    View shown() {
        // This goes stale as soon as another dialog opens, which is why tests store its result
        // again after each show call.
        return view(ShadowDialog.getLatestDialog());
    }

    void sms(View screen, String phone) throws Exception {
        input(screen, "phone").setText(phone);
        // The tap settles before the code is read, so the smsCode request has reached the server
        // by then; the server removes a code when it is checked, so each code works only once.
        tap(screen, "获取验证码");
        input(screen, "code").setText(server.smsCode(phone));
    }

    @Test
    public void registerDialogRegistersOrLogsInAndClosesParents() throws Exception {
        Dialog parent = new YJBaseDialog(activity, "parent");
        parent.show();
        // With type 100 the screen has uname and pwd fields and a 注册 button; the parent dialog is
        // passed in so that a successful registration can close it.
        sdk.getOwnerUI().showRegisterDialog(activity, 100, (YJBaseDialog) parent);
        View screen = shown();
        server.create("taken", "x");
        input(screen, "uname").setText("taken");
        input(screen, "pwd").setText("pw1");
        tap(screen, "注册");
        assertEquals("账号已存在", ShadowToast.getTextOfLatestToast());
        // A rejected name leaves both the parent and the screen open.
        assertTrue(parent.isShowing() && screen.isShown());
        input(screen, "uname").setText("newbie");
        // The pwd field still holds "pw1", so only the name changes for this second try.
        tap(screen, "注册");
        waitFor(() -> tokens.size() == 1);
        assertEquals("newbie", tokens.get(0).getUsername());
        assertFalse(parent.isShowing());
        assertEquals(1, registerEvents());

        sdk.getOwnerUI().showRegisterDialog(activity, 102, null);
        screen = shown();
        sms(screen, "13800000001");
        // The server's phoneLogin creates an account named after the phone when no account has
        // that phone yet, so the token's username is the number itself.
        tap(screen, "登录");
        waitFor(() -> tokens.size() == 2);
        assertEquals("13800000001", tokens.get(1).getUsername());

        sdk.getOwnerUI().showRegisterDialog(activity, 7, null);
        screen = shown();
        sms(screen, "13800000002");
        input(screen, "pwd").setText("pw2");
        tap(screen, "注册");
        waitFor(() -> tokens.size() == 3);
        // Type 7 adds a pwd field, and the server's phoneRegister stores it as given.
        assertEquals("pw2", server.accounts.get("13800000002").pwd);
    }

    @Test
    public void passwordScreensSetPasswordOnServer() throws Exception {
        server.create("zoe", "old").phone = "13900000000";
        sdk.getOwnerUI().showSetPasswordDialog(activity, null, "zoe");
        input(shown(), "pwd").setText("p1");
        tap(shown(), "确定");
        // There is no waitFor here; the check relies on the settle() inside tap having let the
        // setPassword request finish.
        assertEquals("p1", server.accounts.get("zoe").pwd);
        sdk.getOwnerUI().showForgetPwdDialog(activity, null);
        View screen = shown();
        // The server's resetPassword finds the first account bound to this phone, so the new
        // password lands on zoe.
        sms(screen, "13900000000");
        input(screen, "pwd").setText("p2");
        tap(screen, "确定");
        assertEquals("p2", server.accounts.get("zoe").pwd);
        sdk.getOwnerUI().showFindPwdDialog(activity, null);
        screen = shown();
        sms(screen, "13900000000");
        input(screen, "pwd").setText("p3");
        tap(screen, "确定");
        // Logging in with p3 proves the find-password screen changed the password even though
        // nothing is asserted right after its tap.
        sdk.requestLogin(activity, "zoe", "p3", null);
        waitFor(() -> tokens.size() == 1);
        assertEquals("zoe", tokens.get(0).getUsername());
    }

    @Test
    public void boundAccountListLogsInWithPickedAccount() throws Exception {
        server.create("a1", "x").phone = "137";
        // Both accounts share phone "137", so the server's boundAccounts for a1 lists a1 and a2.
        server.create("a2", "y").phone = "137";
        sdk.getOwnerUI().showBoundAccountListDialog(activity, "a1", null);
        // This gives the list time to load before its a2 entry is tapped.
        settle();
        tap(shown(), "a2");
        waitFor(() -> tokens.size() == 1);
        assertEquals("a2", tokens.get(0).getUsername());
    }

    @Test
    public void bindPhoneAndChangePasswordInFragmentOrInnerView() throws Exception {
        server.create("max", "pw");
        sdk.requestLogin(activity, "max", "pw", null);
        waitFor(() -> tokens.size() == 1);
        sdk.getOwnerUI().showBindPhoneFragment(activity, null, null);
        View screen = view(fragment("YJBindingPhoneDialogFragment"));
        sms(screen, "13600000000");
        tap(screen, "绑定");
        // The presenter's user info is expected to reflect the binding right after the tap, with
        // no new login.
        assertEquals(1, sdk.presenter().getUserInfo().getBindPhone());
        assertEquals("13600000000", server.accounts.get("max").phone);

        sdk.getOwnerUI().showModifyPasswordFragment(activity, null);
        screen = view(fragment("YJChangePwdDialogFragment"));
        input(screen, "oldPwd").setText("bad");
        input(screen, "pwd").setText("np");
        tap(screen, "确定");
        // The server checks oldPwd against the stored password and answers 原密码错误 on a mismatch.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        input(screen, "oldPwd").setText("pw");
        tap(screen, "确定");
        assertEquals("np", server.accounts.get("max").pwd);
        // After a successful change the fragment screen is expected to close.
        assertFalse(screen.isShown());

        // With view type 2 the next screens are expected inside the activity's own window rather
        // than in a fragment dialog, so the taps go to the decor view.
        settings.putInt("YJSDK_GAME_VIEW_TYPE", 2);
        View game = activity.getWindow().getDecorView();
        sdk.getOwnerUI().showBindPhoneFragment(activity, null, null);
        tap(game, "获取验证码");
        // Nothing is filled in, so both screens stop at their empty-field toasts.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        sdk.getOwnerUI().showModifyPasswordFragment(activity, null);
        tap(game, "确定");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementShowsUrlAndTipCallsListener() throws Exception {
        sdk.getOwnerUI().showRegisterAgreementDialog(activity, "http://127.0.0.1/agreement");
        // The fragment's content view holds a form whose second child is the WebView that loads
        // the agreement URL.
        ViewGroup form = (ViewGroup) ((ViewGroup) fragment("YJRegisterAgreementDialogFragment").findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/agreement", shadowOf((WebView) form.getChildAt(1)).getLastLoadedUrl());

        final boolean[] clicked = new boolean[1];
        // The one-element array lets the listener lambda set a flag that the test can read
        // afterwards.
        sdk.getOwnerUI().showTipDialog(activity, "提示", "tip", "好的", (dialog, which) -> clicked[0] = true);
        tap(shown(), "好的");
        assertTrue(clicked[0]);
    }
}
