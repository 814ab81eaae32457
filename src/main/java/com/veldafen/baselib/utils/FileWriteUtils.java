/*
 * Writes text or bytes to a file path, creating the file first when it does not exist. Both
 * methods block on disk I/O and report any failure as false.
 */
package com.veldafen.baselib.utils;

import android.text.TextUtils;

import java.io.FileOutputStream;

/**
 * 文件写操作封装, 同步接口，调用的方式需放在线程中
 *
 */
public final class FileWriteUtils {
    public static boolean writeText(String path, String text) {
        // Empty or null text returns false without touching the file; text is always appended,
        // encoded in the platform default charset.
        return !TextUtils.isEmpty(text) && writeBytes(path, text.getBytes(), true);
    }

    public static boolean writeBytes(String path, byte[] bytes, boolean append) {
        // If creating the file fails, nothing is written and the call returns false.
        if (!FileUtils.exists(FileUtils.toFile(path))) {
            if (!FileUtils.createFile(path)) {
                return false;
            }
        }

        // Try-with-resources closes the stream even when write throws.
        try (FileOutputStream fos = new FileOutputStream(path, append)) {
            fos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
