package com.veldafen.baselib.utils;

import android.util.Log;

/**
 * App log: messages go to logcat under one tag; log() also appends them, with the time, to the
 * log file given at init (when there is one).
 */
public final class LogUtils {

    private static String tag = "LogUtils";

    private static String logPath;

    public static void init(String logTag, String path) {
        tag = logTag;
        logPath = path;
    }

    public static void d(String message) {
        Log.d(tag, message);
    }

    public static void log(String message) {
        Log.i(tag, message);
        if (logPath != null) {
            FileWriteUtils.writeText(logPath, DateUtils.formatMillis(System.currentTimeMillis()) + " " + message + "\n");
        }
    }
}
