package com.veldafen.homelib.recorder;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;
import java.util.List;

/**
 * Opens one camera at a time and streams its preview into a SurfaceTexture. previewSize is the
 * chosen preview size (landscape, as the sensor gives it); viewWidth/viewHeight are the screen's,
 * which the tap-to-focus maths of RecordingVideoActivity divides by.
 */
public final class CameraController {

    public Camera camera;
    public Point previewSize = new Point();
    public int viewWidth;
    public int viewHeight;

    public void openCamera(int id) {
        camera = Camera.open(id);
        viewWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        viewHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            // The size closest to 1280x720 keeps the recording small but sharp.
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs(size.width * size.height - 1280 * 720) < Math.abs(best.width * best.height - 1280 * 720)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            previewSize = new Point(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(parameters);
    }

    public void setPreviewTexture(SurfaceTexture texture) {
        try {
            camera.setPreviewTexture(texture);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void startPreview() {
        camera.startPreview();
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
