/*
 * BaseSDK closes a container before it starts a user switch.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;

/**
 * A screen that actions come from; closing it closes its parent container too.
 */
public interface IActionContainer {
    Activity getActivity();

    void close();
}
