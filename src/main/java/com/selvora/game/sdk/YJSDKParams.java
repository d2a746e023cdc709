/*
 * Wraps the Bundle as given; YJPresenter reads each setting by key, and Bundle defaults apply to
 * missing keys.
 */
package com.selvora.game.sdk;

import android.os.Bundle;

/**
 * The settings the game builds for the SDK (YJSDK_SERVER_URL, YJSDK_CHANNEL_ID, ...).
 */
public class YJSDKParams {
    private final Bundle metaData;

    public YJSDKParams(Bundle metaData) {
        this.metaData = metaData;
    }

    public Bundle getMetaData() {
        return metaData;
    }
}
