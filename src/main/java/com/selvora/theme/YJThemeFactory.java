/*
 * Holds one registered theme, a UI and a function that makes an action listener for a given SDK,
 * in a single shared instance. register replaces both together. Until it is called, getThemeUI
 * answers null and getActionListener answers null without calling anything.
 */
package com.selvora.theme;

import com.selvora.game.sdk.base.BaseSDK;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IUI;

import java.util.function.Function;

/**
 * A theme a game registers: its UI and its action listener, used instead of the SDK's own.
 */
public class YJThemeFactory {
    private static final YJThemeFactory instance = new YJThemeFactory();
    private IUI themeUI;
    private Function<BaseSDK, IActionListener> actionListenerFactory;

    public static YJThemeFactory get() {
        return instance;
    }

    public void register(IUI themeUI, Function<BaseSDK, IActionListener> actionListenerFactory) {
        this.themeUI = themeUI;
        this.actionListenerFactory = actionListenerFactory;
    }

    public IUI getThemeUI() {
        return themeUI;
    }

    public IActionListener getActionListener(BaseSDK sdk) {
        // A new listener is made on each call, for whatever SDK is passed.
        return actionListenerFactory == null ? null : actionListenerFactory.apply(sdk);
    }
}
