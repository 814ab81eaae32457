/*
 * Reports whether external storage is mounted and how many bytes are free on it.
 */
package com.veldafen.baselib.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * SDCard相关操作
 *
 */
public final class StorageUtils {
    public static boolean isExternalStorageMounted() {
        // Only the MEDIA_MOUNTED state counts, so read-only media returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static long getAvailableBytes() {
        // Stays 0 when storage is not mounted.
        long available = 0;
        if (isExternalStorageMounted()) {
            File file = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(file.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // availableBlocks is already a long, so the product is computed in long arithmetic.
            available = availableBlocks * blockSize;
        }
        return available;
    }
}
