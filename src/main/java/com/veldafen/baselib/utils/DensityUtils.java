package com.veldafen.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.preference.ImageLoader;

/**
 * Screen sizes and units, the soft keyboard, the server-corrected clock and text masking.
 */
public final class DensityUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float dp2px(Context context, float dp) {
        return dp * getDensity(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideSoftInput(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * For a screen going to the background: closes the keyboard over the views and drops their
     * focus.
     */
    public static void releaseViews(View view) {
        if (view != null) {
            hideSoftInput(view);
            view.clearFocus();
        }
    }

    /**
     * The server's time now: the server time of the login answer plus the time elapsed since it
     * arrived. Before any login, the device time.
     */
    public static long getCurrentTime(Context context) {
        ImageLoader.getInstance(context);
        long responseTime = ImageLoader.getResponseTime();
        if (responseTime <= 0) {
            return System.currentTimeMillis();
        }
        return responseTime + ClockUtils.elapsedRealtimeMillis() - ImageLoader.getLoginTime();
    }

    /**
     * Hides the characters from the fourth up to index end: mask("13812345678", 7) gives
     * "138****5678". Text shorter than end is returned as is.
     */
    public static String mask(String text, int end) {
        if (text == null || text.length() < end || end <= 3) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, 3));
        for (int i = 3; i < end; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(end)).toString();
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
