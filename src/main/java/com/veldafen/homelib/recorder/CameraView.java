/*
 * Camera preview surface that is its own GLSurfaceView renderer and forwards each GL callback to a
 * CameraRenderer. Once the renderer has built its SurfaceTexture, it opens the camera through
 * CameraController and feeds preview frames into that texture. Each new frame triggers
 * requestRender, so drawing follows the camera rate. The ready flag holds back drawing until a
 * start produces a positive preview size, and after that onResume reopens the camera itself.
 * Beauty-level changes are queued onto the render thread.
 */
package com.veldafen.homelib.recorder;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 相机视图
 * 1： 创建相机控制器
 * 2：开启相机，预览相机
 * 3：获取预览帧并渲染
 */
public class CameraView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    public CameraRenderer renderer;
    public CameraController camera;


    private int previewWidth = 0;

    private int previewHeight = 0;

    /**
     * Set only in onSurfaceCreated and never cleared here, so once true, resumes restart the
     * camera directly instead of waiting for a new surface.
     */
    private boolean ready = false;

    /**
     * Package-private and 0 by default; the recording activity flips it between 0 and 1 before
     * calling startCamera.
     */
    int cameraId;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        // With on-demand rendering, frames are drawn only when onFrameAvailable calls
        // requestRender.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // Asks GLSurfaceView to keep the EGL context across pause, so GL objects the renderer
        // created may survive onPause/onResume.
        setPreserveEGLContextOnPause(true);
        setCameraDistance(100);
        renderer = new CameraRenderer(getResources());
        camera = new CameraController();
    }


    public void setOnFilterChangeListener(FilterCarousel.OnFilterChangeListener listener) {
        renderer.filterCarousel.filterChangeListener = listener;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setSavePath(String path) {
        renderer.savePath = path;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ready) {
            startCamera(cameraId);
        }
    }

    /**
     * Releases any open camera before opening id. It reads renderer.surfaceTexture, so it needs
     * renderer.onSurfaceCreated to have run first; onSurfaceCreated keeps that order.
     */
    final void startCamera(int id) {
        this.camera.releaseCamera();
        this.camera.openCamera(id);

        this.renderer.setCameraId(id);
        Point previewSize = camera.previewSize;
        previewWidth = previewSize.x;
        previewHeight = previewSize.y;
        SurfaceTexture surfaceTexture = renderer.surfaceTexture;
        // Registers this view for frame callbacks before preview starts, so the first frame
        // already requests a render.
        surfaceTexture.setOnFrameAvailableListener(this);
        camera.setPreviewTexture(surfaceTexture);
        camera.startPreview();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        renderer.onSurfaceCreated(gl, config);
        if (!ready) {
            startCamera(cameraId);
            if (!ready && previewWidth > 0 && previewHeight > 0) {
                ready = true;
            }
        }
        // Pushes the latest preview size into the renderer, for example after a camera switch
        // gives a different size.
        if (renderer.previewWidth != previewWidth || renderer.previewHeight != previewHeight) {
            renderer.previewWidth = previewWidth;
            renderer.previewHeight = previewHeight;
        }
    }


    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        renderer.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Before the first good start there is no valid preview size, so nothing is drawn.
        if (ready) {
            renderer.onDrawFrame(gl);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    public int getBeautyLevel() {
        return renderer.filterDrawer.beautyLevel;
    }

    /**
     * Queued through queueEvent, so the filter drawer changes on the render thread between frames
     * rather than on the caller's thread.
     */
    public final void drawFilters(final int level) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.filterDrawer.setBeautyLevel(level);
            }
        });
    }

}
