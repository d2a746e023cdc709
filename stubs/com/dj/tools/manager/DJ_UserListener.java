// Stand-in for the DJ channel SDK's DJ_UserListener callback.
package com.dj.tools.manager;

public interface DJ_UserListener {
    void onSwitchUser(DJ_User user, int code);

    void onLogout(int code, Object o);
}
