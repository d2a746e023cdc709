/*
 * Receives each request's HTTP status as text, "-1" when none arrived.
 */
package com.selvora.game.sdk.net;

/**
 * The answer of a server request: the code, and the parsed answer or null when the request failed.
 */
public interface RequestCallback {
    void onRequestFinished(String code, Object object);
}
