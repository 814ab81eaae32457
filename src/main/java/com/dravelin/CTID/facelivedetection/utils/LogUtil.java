/*
 * Thin static wrappers that pass a tag and message straight to Android's Log at debug, error or
 * info level.
 */
package com.dravelin.CTID.facelivedetection.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
