/*
 * Static helpers forward to android.util.Log, mostly under one fixed tag, with several names for
 * the same debug and info calls; the two-argument forms log under the caller's tag instead.
 */
package com.base.util;

import android.util.Log;

/**
 * Writes the app's log lines under one tag.
 */
public class Logger {

    public static boolean DEBUG = true;
    public static boolean isDebug = DEBUG;
    private static final String TAG = "aahl";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg) {
        info(msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(Throwable t) {
        // The throwable's message becomes the log text and its stack trace is appended.
        Log.e(TAG, t.getMessage(), t);
    }
}
