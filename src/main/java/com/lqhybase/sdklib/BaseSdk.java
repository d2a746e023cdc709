/*
 * Base for the native side of the game's SDK bridge: subclasses implement the SDK calls, while the
 * lifecycle hooks do nothing by default except log permission results. Constructing an instance
 * hands the activity to PlatformUtil, so the device queries work only after some instance exists.
 * Settings come lazily from the sdk.properties asset, which is read once and then cached.
 */
package com.lqhybase.sdklib;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

// SDK基类：游戏JS调用的SDK接口与Activity生命周期
public abstract class BaseSdk {
    private static final String TAG = "BaseSdk";
    private final Activity activity;
    private final int containerId;
    /**
     * Used only in the permission-result log line.
     */
    private Properties properties;

    public BaseSdk(Activity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
        // Each new instance replaces PlatformUtil's shared activity, so the instance built last
        // wins.
        PlatformUtil.init(activity);
    }

    public Activity GetActivity() {
        return activity;
    }

    /**
     * Reads a value of assets/sdk.properties; a missing file or key gives "".
     */
    public String GetPropertieStr(String key) {
        // The file is read at most once. After a failed read, properties stays an empty, non-null
        // object, so later lookups return "" without trying again.
        if (properties == null) {
            properties = new Properties();
            try (Reader reader = new InputStreamReader(activity.getAssets().open("sdk.properties"), StandardCharsets.UTF_8)) {
                properties.load(reader);
            } catch (IOException e) {
                Log.w(TAG, "sdk.properties: " + e);
            }
        }
        return properties.getProperty(key, "");
    }

    public abstract void SDKInit();

    public abstract void SDKInfo(String userId);

    public abstract void SDKLogin(String userId);

    public abstract void SDKLogout(String extraParam);

    public abstract void SDKPay(String extraParam);

    public abstract void SDKUploadRoleInfo(String extraParam);

    public abstract void SDKExitGameDlg();

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult requestCode:" + requestCode + " permissions:" + Arrays.toString(permissions)
                + " grantResults:" + Arrays.toString(grantResults) + " container:" + containerId);
    }
}
