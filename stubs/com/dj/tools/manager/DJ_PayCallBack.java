// Stand-in for the DJ channel SDK's DJ_PayCallBack callback.
package com.dj.tools.manager;

public interface DJ_PayCallBack {
    void onPayCallback(int code, String msg);
}
