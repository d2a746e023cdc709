/*
 * Besides the sample login, this holds the two helpers that every test imports statically. waitFor
 * polls a condition while draining the Robolectric main looper. click walks a view tree
 * depth-first and clicks the first shown TextView whose text matches.
 */
package com.selvora.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvora.game.sdk.YJSDKCallBack;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJToken;
import com.selvora.server.YJServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The YJ SDK in a game: starts the server stand-in, inits YJSDK in an activity, logs in from the
 * login dialog and prints the token the game gets: mvn -q test -Dtest=YJSdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class YJSdkExample {

    @Test
    public void loginAndPrintToken() throws Exception {
        YJServer server = new YJServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle settings = new Bundle();
        settings.putString("YJSDK_SERVER_URL", server.getUrl());
        settings.putString("YJSDK_GAME_ID", "1001");
        settings.putInt("YJSDK_CHANNEL_ID", 1);
        settings.putInt("YJSDK_GAME_VIEW_TYPE", 1);
        final YJToken[] token = new YJToken[1];
        // The callback stores the token in a one-element array because an anonymous class may only
        // capture effectively final locals.
        YJSDK.getInstance().init(activity, new YJSDKParams(settings), new YJSDKCallBack() {
            @Override
            public void onLoginResult(YJToken result) {
                token[0] = result;
            }

            @Override
            public void onLogoutResult() {
                System.out.println("logged out");
            }
        });
        YJSDK.getInstance().login(activity);
        // No account yet: the login dialog opens, prefilled with a new guest account.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.selvora.mobile.dialog.YJLoginDialog);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录");
        waitFor(() -> token[0] != null);
        System.out.println("YJToken: userID=" + token[0].getUserID() + " username=" + token[0].getUsername() + " token=" + token[0].getToken());
        server.stop();
    }

    /**
     * Runs up to 500 rounds of idling the main looper and sleeping 10 ms, so roughly 5 s of sleep
     * at most. It returns quietly when time runs out, so callers assert after it. The last idle
     * runs even when the condition was true from the start (zero rounds), so work posted by the
     * final change still runs.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view under root whose text is text. */
    static boolean click(View root, String text) {
        // contentEquals compares the TextView's CharSequence with the text. isShown skips hidden
        // views, so a hidden view with the same text is passed over; the first match in child
        // order wins, and the method returns false when nothing matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            root.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
