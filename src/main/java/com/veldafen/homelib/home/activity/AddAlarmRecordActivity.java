/*
 * Records a voice alarm of up to 30 seconds and uploads it with the last known location when the
 * time runs out. Recording starts one second after onCreate finds permissions granted or
 * onLocationReady reports ready. Each path starts the location helper, opens an MP3 recorder on a
 * timestamped file and only then starts the countdown timer, whose ticks drive the progress ring
 * and the volume image. When the timer ends, onFinish packs the file, time and location into a
 * OneAlarm and passes it to the upload base class. A CollectRecordEvent reporting success closes
 * the screen; a recorder error or leaving through the exit dialog deletes the file instead.
 */
package com.veldafen.homelib.home.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.czt.mp3recorder.MP3Recorder;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.ApiUrls;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.utils.LocationHelper;
import com.veldafen.homelib.R;
import com.veldafen.homelib.home.presenter.ConveniencePresenter;
import com.veldafen.homelib.home.view.CircularProgressView;
import com.veldafen.uploadlib.builder.CollectRecordBuilder;
import com.veldafen.uploadlib.data.OneAlarm;
import com.veldafen.uploadlib.ui.base.BaseUploadActivity;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * 录音报警界面。最多录音30s，录音结束后自动提交。
 */
@Route(path = "/home/AddAlarmRecordActivity")
public class AddAlarmRecordActivity extends BaseUploadActivity implements View.OnClickListener {
    /**
     * Sets both the progress ring maximum and the timer length (30 × 1000 = 30000 ms), so the two
     * stay in step.
     */
    private int recordSeconds = 30;
    private TextView countdownText;
    private Button cancelButton;
    private CircularProgressView progressView;
    private ImageView recordingImage;
    private CountDownTimer countDownTimer;
    private MP3Recorder recorder;

    /**
     * Set when recording starts and reset to "" by discardRecording, which is how a second discard
     * skips the delete.
     */
    private String filePath;
    /**
     * 定位帮助类
     */
    private LocationHelper locationHelper;
    /**
     * The three location fields stay 0.0, 0.0 and null until a fix with a non-zero coordinate
     * arrives.
     */
    private double latitude;
    private double longitude;
    private String locationAddress;

    /**
     * Runs the same start sequence as onCreate when the base class reports readiness: location
     * first, then the recorder one second later.
     */
    @Override
    public final void onLocationReady(boolean ready) {
        if (ready) {
            startLocation();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Left or closed within the first second: no recording is started.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // The file name is the current time in milliseconds, so each recording gets
                    // its own file.
                    filePath = ApiUrls.buildAudioPath(System.currentTimeMillis() + ".mp3");
                    recorder = new MP3Recorder(new File(filePath));
                    recorder.setErrorHandler(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // On recorder message 22 the partial file is deleted, the timer is
                            // cancelled and a toast reports the missing microphone permission.
                            if (msg.what == 22) {
                                discardRecording();
                                Toast.makeText(AddAlarmRecordActivity.this, "没有麦克风权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // If the recorder cannot start, the file is discarded and the method returns
                    // before the timer starts, so no upload can follow.
                    try {
                        recorder.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        discardRecording();
                        return;
                    }
                    // The timer starts only after the recorder exists, because onTick reads the
                    // recorder's volume.
                    countDownTimer.start();
                }
            }, 1000);
        }
    }

    private void startLocation() {
        locationHelper = new LocationHelper(this);
        locationHelper.listener = new LocationHelper.LocationCallback() {
            @Override
            public void onLocated(BDLocation location, double lat, double lon, String address) {
                // A fix at exactly (0, 0) is ignored, so an earlier good fix is kept rather than
                // overwritten with zeros.
                if (lon != 0 || lat != 0) {
                    AddAlarmRecordActivity.this.latitude = lat;
                    AddAlarmRecordActivity.this.longitude = lon;
                    AddAlarmRecordActivity.this.locationAddress = address;
                }
            }
        };
        locationHelper.start();
    }

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public final boolean isImmersiveEnabled() {
        return false;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new ConveniencePresenter();
    }

    @Override
    public final void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alarm_record);
        countdownText = findViewById(R.id.activity_add_alarm_record_tv_countdown);
        cancelButton = findViewById(R.id.activity_add_alarm_record_btn_cancel);
        progressView = findViewById(R.id.activity_add_alarm_record_progress);
        // With the maximum at 30, the percentage passed in onTick is the number of seconds left
        // rather than a fraction.
        progressView.setMax(recordSeconds);
        recordingImage = findViewById(R.id.activity_add_alarm_record_img_recording);

        cancelButton.setOnClickListener(this);

        // Counts down 30000 ms and ticks every 10 ms, so the ring and volume image refresh about
        // 100 times a second.
        countDownTimer = new CountDownTimer(recordSeconds * 1000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 12500 ms left gives 12.5 on a ring whose maximum is 30.
                progressView.setPercentage(millisUntilFinished / 1000d);
                // The volume is scaled to a Drawable level, which tops out at 10000. A reading of
                // 200 gives level 6000; a reading of 400 gives 12000, which is capped to 10000.
                int volume = (int) (recorder.getRealVolume() * 30);
                if (volume > 10000) {
                    volume = 10000;
                }
                recordingImage.getDrawable().setLevel(volume);
            }

            @Override
            public void onFinish() {
                // Leaving through the exit dialog cancels the timer as it discards the recording.
                // This check also stops a discarded recording from being uploaded when the timer ends.
                if (!isFinishing()) {
                    stopRecorder();

                    OneAlarm oneAlarm = new OneAlarm();
                    oneAlarm.setContent("");
                    // Type "30" is the code AlarmDetailActivity labels as a recording alarm.
                    oneAlarm.setType("30");
                    oneAlarm.setTime(DateUtils.formatDate(new Date()));
                    oneAlarm.setCrimeAddress(locationAddress);
                    oneAlarm.setLocationAddress(locationAddress);
                    // Longitude goes to X and latitude to Y; without a fix both are sent as "0.0".
                    oneAlarm.setLocX(longitude + "");
                    oneAlarm.setLocY(latitude + "");
                    oneAlarm.setFilePaths(filePath);
                    // The builder turns the alarm into a record, and uploadRecord hands it to the
                    // base class. Success comes back later as a CollectRecordEvent.
                    CollectRecordBean collectRecordBean = new CollectRecordBuilder(AddAlarmRecordActivity.this).buildOneAlarmRecord(oneAlarm);
                    AddAlarmRecordActivity.this.uploadRecord(collectRecordBean);
                }
            }
        };
        // Without permission nothing is recorded here; onLocationReady can start recording later.
        if (checkPermissions()) {
            startLocation();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Left or closed within the first second: no recording is started.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    filePath = ApiUrls.buildAudioPath(System.currentTimeMillis() + ".mp3");
                    recorder = new MP3Recorder(new File(filePath));
                    recorder.setErrorHandler(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 22) {
                                discardRecording();
                                Toast.makeText(AddAlarmRecordActivity.this, "没有麦克风权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    try {
                        recorder.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        discardRecording();
                        return;
                    }
                    countDownTimer.start();
                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stops location updates and the recorder so neither keeps running after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stop();
        }
        stopRecorder();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_add_alarm_record_btn_cancel) {
            showExitConfirm();
        }
    }

    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    @Override
    public final void showExitConfirm() {
        // Closes only through its buttons, so a stray touch cannot dismiss it while recording
        // continues.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(getString(R.string.app_name_label));
        alertDialog.setMessage("正在录音，请确认是否退出，退出后录音数据不保存。");
        // The negative button deletes the recording and leaves the screen.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "返回", (dialog, which) -> {
            dialog.dismiss();
            discardRecording();
            finish();
        });
        // The positive button only dismisses the dialog; recording and the countdown carry on.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    /**
     * Cancelling the timer first keeps onFinish from uploading. The recorder is stopped only while
     * it records, so calling this again, as onDestroy does after a discard, leaves the recorder
     * alone.
     */
    private void stopRecorder() {
        countDownTimer.cancel();
        if (recorder != null) {
            if (recorder.isRecording()) {
                recorder.setPause(false);
                recorder.stop();
            }
        }
    }

    /**
     * 结束录音并删除录制的音频文件
     */
    final void discardRecording() {
        // The file is deleted before the recorder is stopped, and filePath is cleared before
        // stopRecorder runs.
        if (!TextUtils.isEmpty(filePath))
            com.shuyu.waveview.FileUtils.deleteFile(filePath);
        filePath = "";
        stopRecorder();
    }

    /**
     * Once permission is granted, the base class's startUpload is triggered.
     */
    @Override
    public final void onPermissionResult(boolean granted) {
        if (granted) {
            startUpload();
        }
    }

    @Subscribe
    public void onEvent(TextEvent textEvent) {
        handleTextEvent(textEvent);
    }

    @Subscribe
    public void onEvent(CollectRecordEvent collectRecordEvent) {
        Log.i("lbs log", "记录上传成功回调 " + isRecordUploaded(collectRecordEvent));
        // The screen closes only for an event the base class recognises as a finished upload of
        // this record.
        if (isRecordUploaded(collectRecordEvent)) {
            finish();
        }
    }
}
