/*
 * Writes error and warning lines to the Android log under one fixed tag, with e also attaching the
 * throwable's stack trace.
 */
package com.syverio.client.api.utils;

import android.util.Log;

public class XGLog {
    private static final String TAG = "XG";

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
