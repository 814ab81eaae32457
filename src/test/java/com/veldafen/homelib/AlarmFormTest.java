/*
 * Drives the alarm screens for a public user. The tests cover a typed alarm with a photo, an audio
 * alarm that records for a fixed time, leaving the audio alarm early, and closing the video
 * recorder. Each test builds its own Host through HomeHost.home and reads the newest entry of the
 * stub server's alarms list through lastAlarm. The stub server is started once for the class.
 */
package com.veldafen.homelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.homelib.home.activity.AddAlarmInfoActivity;
import com.veldafen.homelib.recorder.RecordingVideoActivity;
import com.veldafen.people.start.Host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The alarm form with a photo, the voice alarm and the video recorder. */
@RunWith(RobolectricTestRunner.class)
public class AlarmFormTest {

    /**
     * Starts the shared stub server before any test builds a host.
     */
    @BeforeClass
    public static void server() {
        Host.server();
    }

    /**
     * The newest alarm is the last entry, and the method returns null when there is none. The
     * tests only read it after an upload.
     */
    private static JsonObject lastAlarm() {
        JsonArray alarms = Host.server().store().list("alarms");
        return alarms.size() == 0 ? null : alarms.get(alarms.size() - 1).getAsJsonObject();
    }

    @Test
    public void alarmWithPhotoAppearsInHistoryAndDetail() throws Exception {
        Host host = HomeHost.home("13900000002");
        host.click("layout_one_alarm");
        host.click("普通报警");
        // 1500 ms lets the alarm form open and settle before the photo tap.
        host.settle(1500);
        // The photo button opens the camera screen, which asks the camera app; a person takes the picture.
        host.click("activity_add_alarm_info_img_add_alarm_pic");
        host.photo();
        assertTrue(host.screen(), host.top() instanceof AddAlarmInfoActivity);
        ((LinearView) host.find("activity_add_alarm_info_ed_content")).setText("小区门口有人打架");
        host.click("提交");
        host.settle(3000);

        JsonObject alarm = lastAlarm();
        assertEquals("小区门口有人打架", alarm.get("content").getAsString());
        // '20' is the type stored for 普通报警, and the voice test below expects '30' for 录音报警.
        assertEquals("20", alarm.get("type").getAsString());
        assertEquals(1, alarm.getAsJsonArray("fileIds").size());
        // After the submit, the screen is back on the alarm hub.
        assertTrue(host.screen(), host.screen().contains("OneAlarmActivity"));
        host.click("历史报警");
        host.click("小区门口有人打架");
        String detail = host.screen();
        assertTrue(detail, detail.contains("AlarmDetailActivity") && detail.contains("普通报警"));
        assertTrue(detail, detail.contains("小区门口有人打架"));
        assertTrue(detail, detail.contains("mImageItemView"));
    }

    @Test
    public void voiceAlarmRecordsThirtySecondsAndUploads() {
        Host host = HomeHost.home("13900000002");
        // Granted up front so the recorder starts without a permission prompt.
        shadowOf(host.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        int before = Host.server().store().list("alarms").size();
        host.click("layout_one_alarm");
        host.click("录音报警");
        host.settle(1500);
        // Advances the main looper by 31 s, past the 30 s recording, so the recording ends and
        // uploads without any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        host.settle(3000);
        assertEquals(before + 1, Host.server().store().list("alarms").size());
        assertEquals("30", lastAlarm().get("type").getAsString());
        assertEquals(1, lastAlarm().getAsJsonArray("fileIds").size());
        // The detail shows the recording as audio, not as a picture.
        host.click("历史报警");
        host.click("录音报警");
        assertTrue(host.screen(), host.screen().contains("\"音频\""));
    }

    @Test
    public void voiceAlarmLeftWithinTheFirstSecondRecordsNothing() {
        Host host = HomeHost.home("13900000002");
        shadowOf(host.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        host.click("layout_one_alarm");
        // Counts the audio directory's files before the tap, so leaving early must add none.
        int files = new java.io.File(com.veldafen.baselib.user.ApiConfig.audioDir).list().length;
        host.click("录音报警");
        // Left through the exit dialog before the recorder's one-second start.
        host.top().onBackPressed();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle(1500);
        // The same count as before means no audio file was written.
        assertEquals(files, new java.io.File(com.veldafen.baselib.user.ApiConfig.audioDir).list().length);
    }

    @Test
    public void videoRecorderClosesWithoutAResult() {
        Host host = HomeHost.home("13900000002");
        // Opened directly. Closing it must finish with RESULT_CANCELED, which is also Android's
        // result code when none is set.
        Activity recorder = host.open(new Intent(host.app(), RecordingVideoActivity.class));
        host.click("activity_recording_img_close");
        assertTrue(recorder.isFinishing() || recorder.isDestroyed());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recorder).getResultCode());
    }
}
