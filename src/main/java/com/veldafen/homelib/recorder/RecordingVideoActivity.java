/*
 * Screen for recording a video of up to 30 seconds. The first record tap builds a timestamped
 * output path, gives it to the renderer, raises renderer.ready on the GL thread and starts a
 * countdown. A second tap or the end of the timer returns the file URI with RESULT_OK. Closing, or
 * stopping while recording, deletes the file. Touches are copied to the GL thread for
 * swipe-to-change filters. On the back camera, a lifted finger also sets focus and metering areas
 * and shows the focus indicator.
 */
package com.veldafen.homelib.recorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.user.ApiUrls;
import com.veldafen.homelib.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/RecordingVideoActivity")
public class RecordingVideoActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    private CameraView cameraView;
    private ImageView closeButton, switchButton, recordButton;
    private FocusImageView focusView;
    private CountDownTimer countDownTimer;
    /**
     * True from the start tap until stopRecording; onStop reads it to decide whether to discard.
     */
    private boolean recording = false;
    TextView countdownView;
    private int screenWidth, screenHeight;
    /**
     * Emptied by discardRecording so a second discard does not delete again.
     */
    private String videoPath;

    DecimalFormat timeFormat;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_video);
        // Screen size is used in onTouch to map raw touch points into the rotated preview space.
        screenHeight = ScreenUtils.getScreenHeight(this);
        screenWidth = ScreenUtils.getScreenWidth(this);

        countdownView = findViewById(R.id.activity_recording_tv_countdown);
        cameraView = findViewById(R.id.activity_recording_camera_recorder);
        cameraView.setOnTouchListener(this);

        closeButton = findViewById(R.id.activity_recording_img_close);
        closeButton.setOnClickListener(this);

        switchButton = findViewById(R.id.activity_recording_img_conversion_shot);
        switchButton.setOnClickListener(this);

        recordButton = findViewById(R.id.activity_recording_img_recording);
        recordButton.setOnClickListener(this);

        focusView = findViewById(R.id.activity_recording_img_focus);


        // 30,000 ms total with a tick every 1,000 ms; onFinish ends the recording as if the user
        // tapped stop.
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int time = (int) (millisUntilFinished/1000);
                if(timeFormat == null){
                    timeFormat = new DecimalFormat("00");
                }
                // Shows remaining time as hh:mm:ss; for example, millisUntilFinished 29,800 gives
                // time 29 and "00:00:29".
                countdownView.setText(timeFormat.format(time / 3600) + ":" + timeFormat.format(time % 3600 / 60) + ":" + timeFormat.format(time % 60));
            }

            @Override
            public void onFinish() {
                // Skips finishing again if the activity is already closing.
                if(!isFinishing()){
                    finishWithResult();
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_recording_img_close) {
            // Discards before finish without calling setResult, so the caller receives the default
            // cancelled result.
            discardRecording();
            finish();

        } else if (id == R.id.activity_recording_img_conversion_shot) {
            // Toggles between ids 0 and 1 and reopens the camera at once through startCamera.
            cameraView.cameraId = (cameraView.cameraId == 0 ? 1 : 0);
            cameraView.startCamera(cameraView.cameraId);
            // Camera.CameraInfo.CAMERA_FACING_FRONT is 1, so the front camera gets beauty level 3
            // and the back camera gets 0.
            if (cameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraView.drawFilters(3);
            } else {
                cameraView.drawFilters(0);
            }
        } else if (id == R.id.activity_recording_img_recording) {
            if (recording == false) {
                recording = true;
                // The file name is the current time in milliseconds plus ".mp4", so each start
                // writes a new file.
                videoPath = ApiUrls.buildVideoPath(String.valueOf(System.currentTimeMillis()) + ".mp4");
                cameraView.setSavePath(videoPath);
                // The save path is set directly on this thread, but the ready flag is written
                // through queueEvent so the render thread sees it between frames.
                cameraView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        cameraView.renderer.ready = true;
                    }
                });
                updateRecordIcon();
                countDownTimer.start();
            } else {
                finishWithResult();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.onResume();
        cameraView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (cameraView.renderer.playerStatus == 5) {
                    cameraView.renderer.playerStatus = 4;
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the GL thread and frees the camera; the next onResume reopens it through
        // CameraView.onResume, because ready is already set.
        cameraView.onPause();
        cameraView.camera.releaseCamera();
        // Leaving the screen mid-recording throws the partial file away and closes the activity.
        if (!recording) {
            return;
        }
        discardRecording();
        finish();
    }

    /**
     * Cancels the timer, lowers renderer.ready on the GL thread and restores the idle icon;
     * videoPath is left as it is.
     */
    private void stopRecording() {
        recording = false;
        countDownTimer.cancel();
        cameraView.queueEvent(new Runnable() {
            @Override
            public void run() {
                cameraView.renderer.ready = false;
            }
        });
        updateRecordIcon();
    }

    /**
     * Deletes the file only when a path is set, then empties the path.
     */
    private void discardRecording() {
        stopRecording();
        if (!TextUtils.isEmpty(videoPath)) {
            com.shuyu.waveview.FileUtils.deleteFile(videoPath);
        }
        videoPath = "";
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The framework may recycle the original event once dispatch returns, but the runnable
        // runs later on the GL thread, so it works on a copy that it recycles itself.
        final MotionEvent touchEvent = MotionEvent.obtain(event);
        cameraView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // 左右滑动切换滤镜
                FilterCarousel carousel = cameraView.renderer.filterCarousel;
                // While a settle animation runs, touches do not change the carousel.
                if (!carousel.scrolling) {
                    switch (touchEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            carousel.touchStartX = (int) touchEvent.getX();
                            break;
                        case MotionEvent.ACTION_UP:
                            if (carousel.touchStartX != -1 && carousel.scrollOffset != 0) {
                                carousel.scrolling = true;
                                carousel.touchStartX = -1;
                                // More than a third of the screen completes the swipe, otherwise
                                // it springs back. With width 1080 and offset 540: 540 > 360,
                                // scroll 540 px over 50 ms. With offset 200: back to 0 over (int)
                                // 18.5 = 18 ms.
                                if (carousel.scrollOffset > carousel.screenWidth / 3) {
                                    carousel.scroller.startScroll(carousel.scrollOffset, 0,
                                            carousel.screenWidth - carousel.scrollOffset, 0,
                                            (int) ((1 - (float) carousel.scrollOffset / carousel.screenWidth) * 100));
                                    carousel.scrollToNext = true;
                                } else {
                                    carousel.scroller.startScroll(carousel.scrollOffset, 0,
                                            -carousel.scrollOffset, 0,
                                            (int) ((float) carousel.scrollOffset / carousel.screenWidth * 100));
                                    carousel.scrollToNext = false;
                                }
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (carousel.touchStartX != -1) {
                                int x = (int) touchEvent.getX();
                                if (x > carousel.touchStartX) {
                                    carousel.scrollDirection = 1;
                                } else {
                                    carousel.scrollDirection = -1;
                                }
                                // Direction is 1 for a rightward drag and -1 for a leftward one;
                                // the offset is the unsigned distance.
                                carousel.scrollOffset = Math.abs(x - carousel.touchStartX);
                            }
                            break;
                        default:
                            break;
                    }
                }
                touchEvent.recycle();
            }
        });
        // The front camera gets no tap-to-focus. Returning true still consumes the event, so the
        // view keeps receiving the rest of the gesture for filter swipes.
        if (cameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float rawX, rawY, touchToScreenX, touchToScreenY;
            rawX = event.getRawX();
            rawY = event.getRawY();
            // Rotates the raw point into portrait preview space. On a 1080×1920 screen, raw (270,
            // 960) gives x = 1080·960/1920 = 540 and y = 810·1920/1080 = 1440.
            touchToScreenX = (screenWidth * rawY) / screenHeight;
            touchToScreenY = (screenWidth - rawX) * screenHeight / screenWidth;
            Point touchPoint = new Point((int) touchToScreenX, (int) touchToScreenY);
            Camera.AutoFocusCallback focusCallback = new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        focusView.showFocusSucceed();
                    } else {
                        focusView.showFocusFailed();
                    }
                }
            };
            CameraController controller = cameraView.camera;
            Camera.Parameters parameters = controller.camera.getParameters();
            // A maximum of zero areas means the camera does not support focus or metering areas,
            // and those parameters are then skipped.
            boolean focusAreasSupported = parameters.getMaxNumFocusAreas() > 0;
            boolean meteringAreasSupported = parameters.getMaxNumMeteringAreas() > 0;
            List<Camera.Area> focusAreas = new ArrayList<>();
            List<Camera.Area> meteringAreas = new ArrayList<>();
            // 映射到相机区域坐标系 (-1000 ~ 1000)
            touchPoint.x = (int) ((float) touchPoint.x / controller.viewWidth * 2000.0f - 1000.0f);
            touchPoint.y = (int) ((float) touchPoint.y / controller.viewHeight * 2000.0f - 1000.0f);
            int left = touchPoint.x - 300;
            int top = touchPoint.y - 300;
            int right = touchPoint.x + 300;
            int bottom = touchPoint.y + 300;
            // Each edge is clamped, not shifted, so near a border the area shrinks; for example, y
            // 900 gives bottom 1200, clamped to 1000.
            if (left < -1000) {
                left = -1000;
            }
            if (top < -1000) {
                top = -1000;
            }
            if (right > 1000) {
                right = 1000;
            }
            if (bottom > 1000) {
                bottom = 1000;
            }
            focusAreas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));
            meteringAreas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));
            if (focusAreasSupported) {
                parameters.setFocusAreas(focusAreas);
            }
            if (meteringAreasSupported) {
                parameters.setMeteringAreas(meteringAreas);
            }
            // If setParameters throws, autoFocus is skipped and no result callback comes, so the
            // indicator hides after its 3.5-second timeout.
            try {
                controller.camera.setParameters(parameters);
                controller.camera.autoFocus(focusCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The indicator is placed at the raw screen point, not at the mapped camera
            // coordinates.
            focusView.showFocusingAt(new Point((int) rawX, (int) rawY));
        }
        return true;
    }

    private void updateRecordIcon() {
        if (recording) {
            recordButton.setImageResource(R.mipmap.icon_stop_recorder);
        } else {
            recordButton.setImageResource(R.mipmap.icon_recorder);
        }
    }

    /**
     * Shared by the second record tap and the timer's end: stops recording and returns a file URI
     * built from videoPath.
     */
    final void finishWithResult(){
        stopRecording();
        Intent i = new Intent();
        i.setData(Uri.fromFile(new File(videoPath)));
        setResult(Activity.RESULT_OK, i);
        finish();
    }


}
