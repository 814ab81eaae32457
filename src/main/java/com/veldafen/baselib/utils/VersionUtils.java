package com.veldafen.baselib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.veldafen.baselib.BaseApp;

/**
 * Compares dotted version names such as "1.7.6" part by part as numbers.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /**
     * True when the server's latest version, or the lowest version it still accepts, is later
     * than the installed app's.
     */
    public static boolean needUpdate(String version, String minVersion) {
        String installed = installedVersion();
        return isNewVersion(version, installed) || isNewVersion(minVersion, installed);
    }

    /**
     * True when newVersion is later than currentVersion; a blank newVersion never is.
     */
    public static boolean isNewVersion(String newVersion, String currentVersion) {
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }
        String[] next = newVersion.trim().split("\\.");
        String[] now = TextUtils.isEmpty(currentVersion) ? new String[0] : currentVersion.trim().split("\\.");
        for (int i = 0; i < Math.max(next.length, now.length); i++) {
            long a = i < next.length ? number(next[i]) : 0;
            long b = i < now.length ? number(now[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * The installed app's version name (the manifest's android:versionName).
     */
    private static String installedVersion() {
        Context context = BaseApp.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
