/*
 * Static helpers for the liveness screens covering resource lookup, files and bitmaps. Every JPEG
 * file write goes through one private saveJpeg and every byte export through jpegBytes, each
 * returning early on a null bitmap.
 */
package com.dravelin.CTID.utilty;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 活体检测用到的资源查找、文件与图片工具
 */
public class ToolsUtilty {

    /**
     * 按类型（layout、id、drawable、anim、raw ...）与名字查应用里的资源 id，没有时为 0
     */
    public static int getResIdByTypeAndName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 删除目录下的文件（不含子目录）
     */
    public static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File item : files) {
                    if (item.isFile()) {
                        // The result of delete is ignored, so a file that cannot be removed stays
                        // without notice.
                        item.delete();
                    }
                }
            }
        }
    }

    /**
     * Copies one path to another in 8 KB chunks, creating or truncating the target; both streams
     * close even when a read or write throws, and the IOException reaches the caller.
     */
    public static void copyFile(String from, String to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * 读出 uri 指向的图片，读不出时为 null
     */
    public static Bitmap GetBitMapFromURI(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream gives null for data it cannot decode, and open or read failures are
            // caught below, so a null check covers every failure.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveBitMapToJPGEFile(Bitmap bitmap, String path) {
        saveJpeg(bitmap, path, 100);
    }

    public static void saveBitMapToJPGEFile80(Bitmap bitmap, String path) {
        saveJpeg(bitmap, path, 80);
    }

    public static void saveBitMapToJPGEFile60(Bitmap bitmap, String path) {
        saveJpeg(bitmap, path, 60);
    }

    /**
     * Shared by the three quality variants; a null bitmap or path writes nothing, and an IO
     * failure is only printed, not thrown.
     */
    private static void saveJpeg(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按 1/scale 的边长读入图片
     */
    public static Bitmap copressImageByScale(String path, int scale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values below 1 become 1; scale 4 decodes a 4000x3000 file as about 1000x750, and Android
        // rounds other values down to a power of two.
        options.inSampleSize = Math.max(scale, 1);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 在原图右下角加上水印图片（可为 null），左上角写上 title
     */
    public static Bitmap watermarkBitmap(Bitmap src, Bitmap watermark, String title) {
        if (src == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        if (watermark != null) {
            // Places the watermark's bottom-right corner on the image's: a 100x40 mark on an
            // 800x600 image starts at (700,560).
            canvas.drawBitmap(watermark, src.getWidth() - watermark.getWidth(), src.getHeight() - watermark.getHeight(), null);
        }
        if (title != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            // Text size is a twelfth of the width, at least 10: a 600-wide image gives 50, drawn
            // at x 25 with its baseline at y 75.
            paint.setTextSize(Math.max(src.getWidth() / 12f, 10f));
            canvas.drawText(title, paint.getTextSize() / 2, paint.getTextSize() * 1.5f, paint);
        }
        return result;
    }

    public static String getApplicationVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 人脸原图的 JPEG 字节，图为 null 时为 null
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        return jpegBytes(bitmap, 100);
    }

    /**
     * 缩略图的 JPEG 字节（压缩质量 60），图为 null 时为 null
     */
    public static byte[] Bitmap3Bytes(Bitmap bitmap) {
        return jpegBytes(bitmap, 60);
    }

    private static byte[] jpegBytes(Bitmap bitmap, int quality) {
        // A recycled bitmap cannot be compressed, so it is treated like null.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * 等比缩放到宽 width
     */
    public static Bitmap resizeImage(Bitmap bitmap, int width) {
        if (bitmap == null || bitmap.getWidth() == 0) {
            return bitmap;
        }
        // Height keeps the aspect ratio in integer math, at least 1: a 1280x720 bitmap resized to
        // width 640 gives 360.
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 存到外部存储 livedetect/savepic/ 下，以当前时间命名
     */
    public static void saveBitmapToSD(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "livedetect/savepic");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp name keeps successive saves apart.
        saveJpeg(bitmap, new File(dir, System.currentTimeMillis() + ".jpg").getPath(), 100);
    }
}
