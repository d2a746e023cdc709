/*
 * Subclasses receive the request's answer already cast to T.
 */
package com.selvora.game.sdk.net;

import com.selvora.common.Log;

/**
 * A RequestCallback with a typed answer; a null answer is logged with getNullTips().
 */
public abstract class DefaultCallback<T> implements RequestCallback {

    /**
     * onResult runs even for a null answer, after the warning. The cast is unchecked, so a value
     * of the wrong type fails only where the subclass uses it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onRequestFinished(String code, Object object) {
        if (object == null) {
            Log.w(getNullTips());
        }
        onResult(code, (T) object);
    }

    public abstract void onResult(String code, T object);

    /**
     * Override to log a different warning for null answers.
     */
    public String getNullTips() {
        return "请求失败";
    }
}
