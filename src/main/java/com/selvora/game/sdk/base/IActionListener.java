/*
 * BaseUI's owner listener passes each action to every registered instance.
 */
package com.selvora.game.sdk.base;

import android.os.Bundle;

/**
 * Handles a screen's action code with the screen's inputs.
 */
public interface IActionListener {
    void onAction(int code, IActionContainer container, Bundle data);
}
