/*
 * Records an MP3 of up to 30 minutes and returns its file Uri to the caller. One button toggles
 * between start and stop using recordState. Start creates a timestamped file, attaches an error
 * handler and starts the recorder before the timer. Timer ticks update the volume image and an
 * hh:mm:ss countdown. Stop, or the timer running out, calls finishWithResult. Back deletes the
 * file and leaves without a result.
 */
package com.veldafen.homelib.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.czt.mp3recorder.MP3Recorder;
import com.veldafen.baselib.user.ApiUrls;
import com.veldafen.homelib.R;
import com.veldafen.homelib.home.view.CircularProgressView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 录音界面。最多录音30分钟，录音结束后将录音文件返回给调用界面。
 */
@Route(path = "/home/RecordingActivity")
public class RecordingActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView recordingImage;
    private CircularProgressView progressView;
    private TextView countdownText;
    private Button cancelButton;
    private CountDownTimer countDownTimer;
    /**
     * Created on the first tick; the "00" pattern pads each field to two digits.
     */
    private DecimalFormat timeFormat;
    private MP3Recorder recorder;
    private String filePath;
    /**
     * 0 -> 初始状态<br/>
     * 1 -> 已点击开始录音按钮
     */
    private int recordState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);
        recordingImage = findViewById(R.id.activity_recording_img_recording);
        progressView = findViewById(R.id.activity_recording_progress);
        countdownText = findViewById(R.id.activity_recording_tv_countdown);
        cancelButton = findViewById(R.id.activity_recording_btn_cancel);
        cancelButton.setOnClickListener(this);
        // 1800 seconds is 1,800,000 ms, well inside int range.
        int totalSeconds = 30 * 60;
        countDownTimer = new CountDownTimer(totalSeconds * 1000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Same scaling as the alarm screen: a reading of 200 gives level 6000, and
                // anything over 10000 is capped, the Drawable level maximum.
                int volume = (int) (recorder.getRealVolume() * 30);
                if (volume > 10000) {
                    volume = 10000;
                }
                recordingImage.getDrawable().setLevel(volume);

                int secondsRemain = (int) (millisUntilFinished / 1000);
                if (timeFormat == null) {
                    timeFormat = new DecimalFormat("00");
                }
                // Example: 1,234,560 ms left gives 1234 s, shown as 00:20:34 (1234 / 3600 = 0,
                // 1234 % 3600 / 60 = 20, 1234 % 60 = 34). With a 30-minute limit the hours field
                // stays 00.
                countdownText.setText(timeFormat.format(secondsRemain / 3600) + ":" + timeFormat.format(secondsRemain % 3600 / 60) + ":" + timeFormat.format(secondsRemain % 60));
            }

            @Override
            public void onFinish() {
                // When the full 30 minutes run out, the file is returned just as if stop had been
                // pressed.
                if (!isFinishing()) {
                    finishWithResult();
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_recording_btn_cancel) {
            // Start branch: the state changes to 1 first so the button reads as stop. Every
            // failure path below restores state 0 and the start look.
            if (0 == recordState) {
                recordState = 1;
                cancelButton.setBackground(getResources().getDrawable(R.drawable.shape_red_circle));
                cancelButton.setText("结束录音");
                filePath = ApiUrls.buildAudioPath(System.currentTimeMillis() + ".mp3");
                recorder = new MP3Recorder(new File(filePath));
                recorder.setErrorHandler(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // On recorder message 22 the file is deleted and the button goes back to
                        // its start state, so the user can try again.
                        if (msg.what == 22) {
                            discardRecording();
                            recordState = 0;
                            cancelButton.setBackground(getResources().getDrawable(R.drawable.shape_main_circle));
                            cancelButton.setText("开始录音");
                            Toast.makeText(RecordingActivity.this, "没有麦克风权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                try {
                    recorder.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    discardRecording();
                    recordState = 0;
                    cancelButton.setBackground(getResources().getDrawable(R.drawable.shape_main_circle));
                    cancelButton.setText("开始录音");
                    return;
                }
                // The timer starts only after the recorder has started, because onTick reads its
                // volume.
                countDownTimer.start();
            } else if (1 == recordState) {
                recordState = 0;
                cancelButton.setBackground(getResources().getDrawable(R.drawable.shape_main_circle));
                cancelButton.setText("开始录音");
                finishWithResult();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recordState == 0) {
        }
    }

    private void stopRecorder() {
        // Cancelling the timer here keeps onFinish from firing after a stop or discard. The
        // recorder is stopped only while it records, so a second call does nothing to it.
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
        // Deletes the file, clears filePath, then stops the timer and recorder.
        if (!TextUtils.isEmpty(filePath))
            com.shuyu.waveview.FileUtils.deleteFile(filePath);
        filePath = "";
        stopRecorder();
    }

    private void finishWithResult() {
        // The recorder and timer stop before the file's Uri is handed back with RESULT_OK.
        stopRecorder();
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(new File(filePath)));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the caller with Android's default RESULT_CANCELED and
        // no data, after the file has been deleted.
        discardRecording();
        finish();
    }
}
