package com.veldafen.baselib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.veldafen.baselib.BaseApp;

/**
 * Compares the installed app's version name with the versions the server offers.
 */
public final class VersionUtils {

    /**
     * True when the installed version is below the latest version, or below the lowest version the
     * server still allows.
     */
    public static boolean needUpdate(String version, String minVersion) {
        String current = getVersionName(BaseApp.getAppContext());
        return compare(current, version) < 0 || compare(current, minVersion) < 0;
    }

    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Compares dotted versions part by part as numbers: "1.2.10" is above "1.2.9"; null is "". */
    private static int compare(String a, String b) {
        String[] left = a == null ? new String[0] : a.split("\\.");
        String[] right = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = Integer.compare(part(left, i), part(right, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index].replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
