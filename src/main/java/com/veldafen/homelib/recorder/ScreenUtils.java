/*
 * Reads screen sizes in pixels from the context's resources: width and height come from the
 * display metrics, and the status bar height from a system dimension looked up by name.
 */
package com.veldafen.homelib.recorder;

import android.content.Context;

/**
 * Screen sizes in pixels for the recorder screens.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the platform defines no such dimension, so the height falls
        // back to 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
