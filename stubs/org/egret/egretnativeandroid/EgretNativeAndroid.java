// Stand-in for the Egret native runtime (no JS engine, no renderer): keeps the JS interfaces the
// app registers, lets a caller play a JS call into them, and logs and keeps what is sent to JS.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNative";
    private final FrameLayout rootLayout;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    /** What was sent to JS, each as {name, message}, oldest first. */
    public final List<String[]> sentToJs = new ArrayList<>();

    public EgretNativeAndroid(Context context) {
        rootLayout = new FrameLayout(context);
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    /**
     * Only logs and records the message, because no JS engine runs here; in Egret this call
     * delivers the message to the game's JS callback registered under name.
     */
    public void callExternalInterface(String name, String message) {
        Log.i(TAG, "JS <- " + name + " " + message);
        sentToJs.add(new String[]{name, message});
    }

    /** What the game's JS does: calls the interface registered under name; false if there is none. */
    public boolean callFromJs(String name, String message) {
        INativePlayer.INativeInterface nativeInterface = interfaces.get(name);
        if (nativeInterface == null) {
            return false;
        }
        nativeInterface.callback(message);
        return true;
    }
}
