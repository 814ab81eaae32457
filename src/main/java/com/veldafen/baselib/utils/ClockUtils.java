package com.veldafen.baselib.utils;

import android.os.Build;
import android.os.SystemClock;

/**
 * 启动计时器
 *
 */
public final class ClockUtils {
    /**
     * Return milliseconds since boot, including time spent in sleep.
     *
     * @return elapsed milliseconds since boot, or 0 below API 17.
     */
    public static long elapsedRealtimeMillis() {
        if (Build.VERSION.SDK_INT >= 17) {
            return SystemClock.elapsedRealtimeNanos() / 1000000;
        }
        return 0;
    }
}
