/*
 * Starts system activities to pick an image or record a video, with the result returned to the
 * calling Activity's onActivityResult under requestCode.
 */
package com.veldafen.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.veldafen.baselib.R;

/**
 * 录像/选择照片调用系统相应的操作
 *
 */
public final class MediaPickUtils {
    /**
     * 选择图片
     */
    public static void pickImage(Context context, int requestCode) {
        // startActivityForResult needs an Activity, so other contexts return silently.
        if (!(context instanceof Activity))
            return;

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 拍摄视频
     */
    public static void captureVideo(Context context, int requestCode) {
        if (!(context instanceof Activity))
            return;

        if (!StorageUtils.isExternalStorageMounted()) {
            ToastUtils.showShort(context, R.string.sdcard_invalid);
            return;
        }

        // Requires at least 100 MB, i.e. 104857600 bytes, of free external storage before
        // recording.
        long fileSize = 100 * 1024 * 1024;
        if (StorageUtils.getAvailableBytes() < fileSize) {
            ToastUtils.showShort(context, R.string.sdcard_space_limit);
            return;
        }

        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // First targets one specific camera component; if that fails, the generic capture
            // intent is tried.
            intent.setClassName("com.android.camera", "com.android.camera.VideoCamera");
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            try {
                // Fallback lets the system choose any app handling ACTION_VIDEO_CAPTURE; a second
                // failure is only printed.
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                ((Activity) context).startActivityForResult(intent, requestCode);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
