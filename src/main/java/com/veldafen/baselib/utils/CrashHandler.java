package com.veldafen.baselib.utils;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Uncaught exception handler: when dumping is enabled, appends the time and stack trace of the
 * crash to dumpPath, then hands the crash on to the handler that was installed before it.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public boolean dumpEnabled;

    public String dumpPath;

    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static CrashHandler create(Context context) {
        return new CrashHandler(Thread.getDefaultUncaughtExceptionHandler());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        Log.e("CrashHandler", "Uncaught in " + thread.getName() + "\n" + trace);
        if (dumpEnabled) {
            FileWriteUtils.writeText(dumpPath, DateUtils.formatMillis(System.currentTimeMillis())
                    + " " + thread.getName() + "\n" + trace + "\n");
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
