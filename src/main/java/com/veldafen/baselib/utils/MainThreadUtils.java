/*
 * Runs or schedules Runnables on the main thread through one lazily created Handler bound to the
 * main Looper; every public method calls ensureHandler first, so the Handler exists before it is
 * used.
 */
package com.veldafen.baselib.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtils {
    private static Handler mainHandler;

    private MainThreadUtils() {
    }

    private static void ensureHandler() {
        synchronized (MainThreadUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        ensureHandler();
        // On the main thread the runnable runs synchronously before this method returns; from any
        // other thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void postToMainDelayed(Runnable runnable, long delayMillis) {
        ensureHandler();
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeFromMain(Runnable runnable) {
        ensureHandler();
        mainHandler.removeCallbacks(runnable);
    }
}
