// Stand-in for the DJ channel SDK's DJ_ExitCallback callback.
package com.dj.tools.manager;

public interface DJ_ExitCallback {
    void onGameExit();

    void onChannelExit();
}
