/*
 * Checks the alarm hub for each role, the history list and detail of an alarm placed straight into
 * the stub server, the 110 quick dial from the home tile and from the shortcut, and the audio
 * recorder's result. The tests read calls from Robolectric's queue of started activities before
 * the host runs, and each dial must add one entry to the server's alarm_logs list. Each test
 * builds its own Host through HomeHost.home.
 */
package com.veldafen.homelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldafen.homelib.home.CallPoliceActivity;
import com.veldafen.homelib.home.activity.RecordingActivity;
import com.veldafen.people.start.Host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;


/** The alarm hub, the alarm history and detail, the quick dial and the audio recorder. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * Starts the shared stub server before any test builds a host.
     */
    @BeforeClass
    public static void server() {
        Host.server();
    }

    @Test
    public void hubShowsTheButtonsOfTheRole() {
        Host host = HomeHost.home("police01");
        host.click("layout_one_alarm");
        String screen = host.screen();
        assertTrue(screen, screen.contains("OneAlarmActivity"));
        assertTrue(screen, screen.contains("普通报警") && screen.contains("录音报警") && screen.contains("历史报警"));
        // police01's hub shows no 快捷报警 button.
        assertTrue(screen, !screen.contains("快捷报警"));
    }

    @Test
    public void uploadedAlarmIsListedAndShownInDetail() {
        Host host = HomeHost.home("13900000002");
        // What the alarm form's upload leaves on the server: the OneAlarm, its user and its photo.
        JsonObject photo = new JsonObject();
        photo.addProperty("fileId", "9001");
        photo.addProperty("fileName", "scene.jpg");
        photo.addProperty("contentType", "image/jpeg");
        Host.server().store().list("files").add(photo);
        JsonObject alarm = new JsonObject();
        alarm.addProperty("id", Host.server().store().nextId());
        // Type '20' is listed as 普通报警 in the history.
        alarm.addProperty("type", "20");
        alarm.addProperty("content", "门口有可疑人员徘徊");
        alarm.addProperty("time", "2026-12-17 10:00");
        alarm.addProperty("crimeAddress", "城关区人民路1号");
        JsonArray fileIds = new JsonArray();
        fileIds.add("9001");
        alarm.add("fileIds", fileIds);
        alarm.addProperty("user", "13900000002");
        alarm.addProperty("createdTime", System.currentTimeMillis());
        Host.server().store().list("alarms").add(alarm);

        host.click("layout_one_alarm");
        host.click("历史报警");
        String list = host.screen();
        assertTrue(list, list.contains("普通报警") && list.contains("门口有可疑人员徘徊"));
        host.click("门口有可疑人员徘徊");
        String detail = host.screen();
        assertTrue(detail, detail.contains("AlarmDetailActivity"));
        assertTrue(detail, detail.contains("城关区人民路1号"));
        assertTrue(detail, detail.contains("警情已提交成功"));
    }

    @Test
    public void quickDialFromTheHomeTileLogsTheAlarmAndCalls() {
        Host host = HomeHost.home("13900000002");
        shadowOf(host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The count is taken before the dial, so the call must add exactly one log entry.
        int logs = Host.server().store().list("alarm_logs").size();
        HomeHost.tile(host, "一键报警");
        assertTrue(host.screen(), host.top() instanceof CallPoliceActivity);
        // Tapped without letting the host run, which would take the started call from the queue.
        android.view.View item = host.find("110报警");
        // Climbs from the label to its first clickable ancestor, which is the view that takes the
        // tap.
        while (!item.isClickable()) {
            item = (android.view.View) item.getParent();
        }
        item.performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so the call can be
        // read only once.
        Intent call = shadowOf(host.app()).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:110", call.getDataString());
        // Settling after the call is read lets the log request reach the server.
        host.settle(1500);
        JsonArray log = Host.server().store().list("alarm_logs");
        assertEquals(logs + 1, log.size());
        // The newest log entry records 110 as alarmTelephone.
        assertEquals("110", log.get(log.size() - 1).getAsJsonObject().get("alarmTelephone").getAsString());
    }

    @Test
    public void homeShortcutDials110AndLogsTheAlarm() {
        Host host = HomeHost.home("police01");
        shadowOf(host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        int logs = Host.server().store().list("alarm_logs").size();
        // Tapped without letting the host run, which would take the started call from the queue.
        host.find("layout_one_alarm_img_110").performClick();
        Intent call = shadowOf(host.app()).getNextStartedActivity();
        assertEquals("tel:110", call.getDataString());
        host.settle(1500);
        assertEquals(logs + 1, Host.server().store().list("alarm_logs").size());
    }

    @Test
    public void homeShortcutWithoutCallPermissionAsksForItAndDoesNotCall() {
        Host host = HomeHost.home("police01");
        // CALL_PHONE is not granted in this test, unlike the one above.
        host.find("layout_one_alarm_img_110").performClick();
        // The permission prompt is started, and no call after it.
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(host.app()).getNextStartedActivity().getAction());
        assertNull(shadowOf(host.app()).getNextStartedActivity());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(host.top()).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void recorderReturnsTheRecordedFile() {
        Host host = HomeHost.home("13900000002");
        Activity recorder = host.open(new Intent(host.app(), RecordingActivity.class));
        host.click("开始录音");
        // 1500 ms of recording before the stop, so the file has content.
        host.settle(1500);
        host.click("结束录音");
        // Stopping returns RESULT_OK with the recorded file's URI as the result's data.
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        File file = new File(shadowOf(recorder).getResultIntent().getData().getPath());
        assertTrue(file.getPath(), file.length() > 0);
    }
}
