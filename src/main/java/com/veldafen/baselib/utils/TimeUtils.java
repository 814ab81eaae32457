package com.veldafen.baselib.utils;

import java.util.Locale;

public final class TimeUtils {

    /** A duration in milliseconds as "HH:mm:ss"; 3725000 gives "01:02:05". Hours may pass 24. */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
