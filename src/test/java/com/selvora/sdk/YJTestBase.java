/*
 * Shared fixture for the SDK tests. Before each test it starts a fresh YJServer on a free port,
 * builds an activity, points the settings at that server and initialises a TestSDK. Login and
 * logout callbacks from every SDK made through init are collected in tokens and logouts. The
 * helpers find views by tag or text, wait for dialogs and fragments, and count broadcasts. Tests
 * that add settings keys do so before calling init again.
 */
package com.selvora.sdk;

import static com.selvora.sdk.YJSdkExample.click;
import static com.selvora.sdk.YJSdkExample.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selvora.game.sdk.YJSDKCallBack;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.server.YJServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public abstract class YJTestBase {
    YJServer server;
    Activity activity;
    Bundle settings = new Bundle();
    /**
     * This is shared by every SDK initialised during a test, so an index such as tokens.get(1)
     * counts all login results so far.
     */
    final List<YJToken> tokens = new ArrayList<>();
    int logouts;
    TestSDK sdk;

    /** YJSDK as a game uses it, with its presenter in reach of the tests. */
    static class TestSDK extends YJSDK {
        /**
         * False by default, so isShowWelcome answers false unless a test sets it.
         */
        boolean welcome;

        IPresenter presenter() {
            return iPresenter;
        }

        @Override
        protected boolean isShowWelcome() {
            return welcome;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new YJServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        settings.putString("YJSDK_SERVER_URL", server.getUrl());
        settings.putString("YJSDK_GAME_ID", "1001");
        settings.putInt("YJSDK_CHANNEL_ID", 1);
        settings.putInt("YJSDK_GAME_VIEW_TYPE", 1);
        sdk = init(new TestSDK());
    }

    @After
    public void tearDown() {
        // Stops the HTTP server so that its port and threads do not outlive the test.
        server.stop();
    }

    TestSDK init(TestSDK sdk) throws Exception {
        sdk.init(activity, new YJSDKParams(settings), new YJSDKCallBack() {
            @Override
            public void onLoginResult(YJToken token) {
                tokens.add(token);
            }

            @Override
            public void onLogoutResult() {
                logouts++;
            }
        });
        // Waits until the presenter holds game data, so tests do not act before init has finished;
        // it returns the same sdk for chaining.
        waitFor(() -> sdk.presenter().getGameData() != null);
        return sdk;
    }

    Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static View view(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    EditText input(View root, String key) {
        // Gives null when no view under root carries the tag, so a wrong key shows up as a
        // NullPointerException at the caller.
        return root.findViewWithTag(key);
    }

    /** The dialog of the fragment screen that shows now, waiting for it. */
    Dialog fragment(String tag) throws Exception {
        // If the fragment never appears, waitFor gives up quietly and the next line fails on a
        // null fragment.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    void tap(View root, String text) throws Exception {
        // The assert message is the button text, so a failed tap names the button it could not
        // find.
        assertTrue(text, click(root, text));
        settle();
    }

    /** Lets the server answer and the main looper run what it brings. */
    static void settle() throws Exception {
        // Each round is a single looper idle, because the condition is already true, followed by a
        // 10 ms sleep. That makes about 400 ms of sleep per settle, giving the server threads time
        // to answer.
        for (int i = 0; i < 40; i++) {
            waitFor(() -> true);
            Thread.sleep(10);
        }
    }

    /** The login dialog that shows now, waiting for it. */
    Dialog loginDialog() throws Exception {
        // This waits for the dialog to be both a login dialog and showing; the assert below turns
        // a timeout into a failure.
        waitFor(() -> dialog() instanceof YJLoginDialog && dialog().isShowing());
        assertTrue(dialog() instanceof YJLoginDialog);
        return dialog();
    }

    /** Logs in from the login dialog that login() opens, with what it is prefilled with. */
    YJToken loginByDialog() throws Exception {
        // Counting from the current size lets this work after earlier logins, and the method
        // returns the newest token.
        int before = tokens.size();
        sdk.login(activity);
        tap(view(loginDialog()), "登录");
        waitFor(() -> tokens.size() > before);
        return tokens.get(tokens.size() - 1);
    }

    long registerEvents() {
        // The extra defaults to 0, so only broadcasts that carry action code 10001 are counted.
        return shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> intent.getIntExtra("ActionCode.Argument.ActionBroadcastReceiver.actionCode", 0) == 10001).count();
    }

}
