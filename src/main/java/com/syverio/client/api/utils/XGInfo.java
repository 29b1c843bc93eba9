/*
 * Holds one app key in a static field shared by the whole process; it starts as an empty string
 * and each setXGAppKey call replaces it.
 */
package com.syverio.client.api.utils;

/**
 * The app key that XGHelpUtils signs requests with.
 */
public class XGInfo {
    private static String appKey = "";

    public static String getXGAppKey() {
        return appKey;
    }

    public static void setXGAppKey(String key) {
        appKey = key;
    }
}
