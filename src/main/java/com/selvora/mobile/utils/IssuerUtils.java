/*
 * Global mutable state read by YJConnector.requestToken; reviseOpenId is sent only while
 * isReviseOpenId is true.
 */
package com.selvora.mobile.utils;

/**
 * The open id that replaces the uid of a channel-127 login; the token request carries it.
 */
public class IssuerUtils {
    public static boolean isReviseOpenId = false;
    public static String reviseOpenId = "";
}
