package com.esay.common.utils;

import android.util.Log;

/**
 * Stands in for LogUtils of the unserved com.esay.common library: Android's log.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
