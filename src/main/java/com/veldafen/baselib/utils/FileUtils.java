/*
 * Path-string helpers around java.io.File that report failure as false, null or zero instead of
 * throwing. Most of them build their File through toFile, which catches construction errors. A
 * content Uri is resolved through its MediaStore data column.
 */
package com.veldafen.baselib.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * File对象操作封装
 *
 */
public final class FileUtils {
    public static File toFile(String filePath) {
        File file = null;
        try {
            // A null path makes the File constructor throw NullPointerException, which is caught
            // here so that null is returned. Callers check for that null.
            file = new File(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static String getDataPath(final Context context, final Uri uri,
                                     final String selection, final String[] selectionArgs) {
        if (null == uri) {
            return null;
        }

        Cursor cursor = null;
        String data = null;

        // The data column holds the file's path on disk, and it is the only column queried.
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);

            // Only the first row is read, and an empty or null cursor leaves data null.
            if (null != cursor && cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndexOrThrow(column);
                data = cursor.getString(columnIndex);
            }
        } finally {
            // The cursor is closed even when getColumnIndexOrThrow throws, and that exception
            // still propagates to the caller.
            if (null != cursor) {
                cursor.close();
            }
        }

        return data;
    }

    public static boolean exists(final File file) {
        return null != file && file.exists();
    }

    public static boolean copyFile(String sourcePath, String targetPath) {
        try {
            File sourceFile = toFile(sourcePath);
            File targetFile = toFile(targetPath);
            if (sourceFile != null && targetFile != null) {
                // Opening the output stream creates the target or truncates an existing one. Both
                // streams are closed by try-with-resources before true is returned.
                try (FileInputStream in = new FileInputStream(sourceFile);
                     FileOutputStream out = new FileOutputStream(targetFile)) {
                    FileChannel inChannel = in.getChannel();
                    FileChannel outChannel = out.getChannel();
                    // The copy starts at byte 0 and asks for the source's full size.
                    inChannel.transferTo(0, inChannel.size(), outChannel);
                }
                return true;
            } else {
                return false;
            }


        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


    public static boolean isDirectory(final File file) {
        return null != file && file.isDirectory() && file.exists();
    }

    public static boolean isDirectory(final String path) {
        return isDirectory(toFile(path));
    }

    public static boolean makeDirs(String path) {
        File file = toFile(path);
        // Returns false both when the directory already exists and when mkdirs fails, so false
        // does not mean the path is missing.
        return null != file && !file.exists() && file.mkdirs();
    }

    public static boolean createFile(String path) {
        try {
            File file = toFile(path);
            // An existing file also gives false, and it is left untouched.
            return null != file && !file.exists() && file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void deleteRecursively(String path) {
        try {
            File file = new File(path);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        // Subdirectories are emptied by the recursive call, which deletes each of
                        // them at its end.
                        deleteRecursively(files[i].getPath());
                    } else {
                        files[i].delete();
                    }
                }
            }
            // Deletes a plain file, or the directory once it has been emptied; a failed delete is
            // not reported.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Total size in bytes of the files of a comma separated path list; missing files count 0. */
    public static long getTotalSize(String filePaths) {
        long total = 0;
        if (TextUtils.isEmpty(filePaths)) {
            return total;
        }
        // Empty entries are skipped, and a missing file has length 0. For example, "a.jpg,,b.jpg"
        // with sizes 100 and 200 gives 300.
        for (String path : filePaths.split(",")) {
            if (!TextUtils.isEmpty(path)) {
                total += new File(path).length();
            }
        }
        return total;
    }
}
