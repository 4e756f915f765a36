/*
 * Thin wrappers over android.util.Log: log writes at debug level under a fixed tag, and the others
 * write at their named level under the caller's tag.
 */
package com.elteza.http.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "babybook";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
