/*
 * Wraps one static Android camera. It checks for camera hardware, applies a fixed 640x480 preview
 * and picture size, starts preview with frame and autofocus callbacks, and stops and releases the
 * camera. Each camera method returns at once when the shared camera field is null, and stopCamera
 * sets that field back to null.
 */
package com.dravelin.CTID.facelivedetection.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class CameraUtils {
    /**
     * Shared by all static methods. Null means no camera is held, and each method checks for it
     * before use.
     */
    private static Camera mCamera;

    /**
     * Returns true only when the package manager reports the camera feature.
     */
    public static boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * Parses a comma-separated list of WIDTHxHEIGHT entries such as "640x480,1280x720" and tracks
     * the entry whose width is closest to suitableWidthIn, starting from a distance of 1000. For a
     * target of 480, the 640x480 entry gives a distance of 160. An entry that is not numeric makes
     * parseInt throw NumberFormatException.
     */
    public static void getSuitableWidth(String pixels, int suitableWidthIn){
        int nSuitableWidth = 1000;
        int nDealWidth = 0;
        String[] PixelArray = pixels.split(",");
        for (int i = 0; i < PixelArray.length; i ++){
            String pixs[] = PixelArray[i].split("x");
            nDealWidth = Math.abs(Integer.parseInt(pixs[0]) - suitableWidthIn);
            if (nSuitableWidth > nDealWidth){
                int cameraWidth = Integer.parseInt(pixs[0]);
                int cameraHeight = Integer.parseInt(pixs[1]);
                nSuitableWidth = nDealWidth;
            }
        }
    }

    public static void setCameraParameters(int nSuitableWidth) {
        if (mCamera == null) {
            return;
        }

        Camera.Parameters mCameraParameters = mCamera.getParameters();
        //设置预览尺寸
        String pixels = mCameraParameters.get("preview-size-values");
        // The supported-size list is only scanned when StringUtils.isNotNull accepts it. The size
        // set next is fixed at 640x480 either way.
        if (StringUtils.isNotNull(pixels))    getSuitableWidth(pixels, nSuitableWidth);

        mCameraParameters.setPreviewSize(640, 480);
        //设置图片尺寸
        pixels = mCameraParameters.get("picture-size-values");
        if (StringUtils.isNotNull(pixels))    getSuitableWidth(pixels, nSuitableWidth);
        mCameraParameters.setPictureSize(640, 480);

        // The edited Parameters object has no effect on the camera until it is written back here.
        mCamera.setParameters(mCameraParameters);
    }

    public static void startPreView(Camera.PreviewCallback previewCallback, Camera.AutoFocusCallback autoFocusCallback) {
        if (mCamera == null) {
            return;
        }
        // Parameters are applied before the callback is attached and preview starts. Autofocus is
        // requested only after startPreview, because Camera.autoFocus needs an active preview.
        setCameraParameters(480);
        mCamera.setPreviewCallback(previewCallback);
        mCamera.startPreview();
        mCamera.autoFocus(autoFocusCallback);
    }

    public static void stopCamera() {
        if (mCamera == null) {
            return;
        }
        // The frame callback is detached before stopping, so no frame is delivered to it during
        // release.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();       // release the camera for other applications
        mCamera = null;
    }
}
