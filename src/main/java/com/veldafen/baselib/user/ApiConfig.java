package com.veldafen.baselib.user;

import android.content.Context;

import com.veldafen.baselib.utils.FileUtils;

/**
 * Local directories, under the app's own files and cache directories. ApiUrls appends file names
 * to the first four, so each ends in "/". Set, and the directories made, by init.
 */
public final class ApiConfig {

    /** Log files. */
    public static String logFileDir;

    /** Photos (.jpg). */
    public static String imageDir;

    /** Recordings (.mp3). */
    public static String audioDir;

    /** Videos (.mp4). */
    public static String videoDir;

    /** Crash reports written by xCrash. */
    public static String logDir;

    /** Downloads; the settings screen clears this directory. Both names hold the same path. */
    public static String cachePath;

    public static String CACHE_PATH;

    public static void init(Context context) {
        String files = context.getFilesDir().getAbsolutePath() + "/";
        logFileDir = makeDir(files + "log/");
        imageDir = makeDir(files + "image/");
        audioDir = makeDir(files + "audio/");
        videoDir = makeDir(files + "video/");
        logDir = makeDir(files + "crash/");
        cachePath = CACHE_PATH = makeDir(context.getCacheDir().getAbsolutePath() + "/download/");
    }

    private static String makeDir(String path) {
        FileUtils.makeDirs(path);
        return path;
    }
}
