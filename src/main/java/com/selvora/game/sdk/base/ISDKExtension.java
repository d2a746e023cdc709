/*
 * BaseSDK reads the game's extension through getFloatViewExtra, which gives null when no extension
 * was set.
 */
package com.selvora.game.sdk.base;

/**
 * What a game may add to the SDK: its own float menu view.
 */
public interface ISDKExtension {
    IFloatWinMenuView getFloatWinMenuView();

    interface IFloatWinMenuView {
        /** Answers whether the float view's tip shows, given whether the SDK's menu wants it. */
        boolean changeFloatViewTip(IUI ui, boolean showTip);
    }
}
