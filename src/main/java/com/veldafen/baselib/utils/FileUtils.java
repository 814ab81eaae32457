package com.veldafen.baselib.utils;

import android.text.TextUtils;

import java.io.File;

public final class FileUtils {

    /** Total size in bytes of the files of a comma separated path list; missing files count 0. */
    public static long getTotalSize(String filePaths) {
        long total = 0;
        if (TextUtils.isEmpty(filePaths)) {
            return total;
        }
        for (String path : filePaths.split(",")) {
            if (!TextUtils.isEmpty(path)) {
                total += new File(path).length();
            }
        }
        return total;
    }
}
