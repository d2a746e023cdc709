// Stand-in for the DJ channel SDK's DJ_LoginCallBack callback.
package com.dj.tools.manager;

public interface DJ_LoginCallBack {
    void onLoginSuccess(DJ_User user);

    void onLoginFailed(int code, String tips);
}
