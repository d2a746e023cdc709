/*
 * Hosts the Egret native launcher and bridges it to DevSdk. Each name registered on the launcher
 * sends a JS call of that name, with its message string, to the DevSdk method of the same name.
 * Every lifecycle and result callback goes on to DevSdk after the framework's own handling.
 */
package com.quadavo.mxxy.outcenternative;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.egret.egretnativeandroid.EgretNativeAndroid;

// 游戏入口：创建Egret启动器，把JS的SDK调用交给DevSdk，并转发生命周期
public class MainActivity extends Activity {
    EgretNativeAndroid launcher;
    DevSdk devSdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = new EgretNativeAndroid(this);
        // This static call comes before DevSdk is constructed, so the launcher is already handed
        // over when the instance is built.
        DevSdk.initNativeLauncher(launcher);
        devSdk = new DevSdk(this);
        // SDKInit and SDKExitGameDlg ignore the message. The other interfaces pass it through
        // unchanged as their single argument.
        launcher.setExternalInterface("SDKInit", message -> devSdk.SDKInit());
        launcher.setExternalInterface("SDKInfo", message -> devSdk.SDKInfo(message));
        launcher.setExternalInterface("SDKLogin", message -> devSdk.SDKLogin(message));
        launcher.setExternalInterface("SDKLogout", message -> devSdk.SDKLogout(message));
        launcher.setExternalInterface("SDKPay", message -> devSdk.SDKPay(message));
        launcher.setExternalInterface("SDKUploadRoleInfo", message -> devSdk.SDKUploadRoleInfo(message));
        launcher.setExternalInterface("SDKExitGameDlg", message -> devSdk.SDKExitGameDlg());
        // The launcher's root layout fills the screen, and devSdk.onCreate runs only after it is
        // set.
        setContentView(launcher.getRootFrameLayout());
        devSdk.onCreate();
    }

    /**
     * devSdk is created in onCreate, and the Activity lifecycle calls onCreate before this and the
     * other forwards.
     */
    @Override
    protected void onStart() {
        super.onStart();
        devSdk.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        devSdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        devSdk.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        devSdk.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        devSdk.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        devSdk.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        devSdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        devSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        devSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
