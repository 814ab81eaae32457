/*
 * Runs TaskService's location recording for an executing patrol sub-task and checks its results.
 * The test walks the device north through a system property and advances the main looper's clock
 * by one second per fix. It then checks three things: the points uploaded to task_paths, the local
 * PatrolInfo record with its mileage, and the mileage written back to the sub-task.
 */
package com.veldafen.tasklib;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.baselib.database.data.PatrolInfo;
import com.veldafen.tasklib.service.TaskService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskServiceTest {
    private final TaskFlow flow = new TaskFlow();

    @After
    public void tearDown() {
        // Cleared after each test, so no later test reads the fake latitude.
        System.clearProperty("baidu.location.lat");
    }

    @Test
    public void recordingStoresPointsAndMileageAndUploadsThem() {
        flow.host.signIn("13900000002");
        // A patrol sub-task of 13900000002 being executed, as grab_task and exec_task leave it.
        JsonObject sub = new JsonObject();
        // The id is narrowed to int because the service receives subTaskId as an int extra.
        int subTaskId = (int) flow.server.store().nextId();
        sub.addProperty("id", subTaskId);
        sub.addProperty("taskId", 1);
        sub.addProperty("user", "13900000002");
        sub.addProperty("execStatus", "executing");
        flow.server.store().list("sub_tasks").add(sub);

        // A scanSpan of 1 matches the one-second clock steps below. A deadTime one hour ahead
        // keeps recording active for the whole test.
        flow.host.app().startService(new Intent(flow.host.app(), TaskService.class).setAction("record_location_start")
                .putExtra("subTaskId", subTaskId).putExtra("category", "general-public").putExtra("subcategory", "peace-patrol")
                .putExtra("deadTime", System.currentTimeMillis() + 3_600_000L).putExtra("scanSpan", 1));
        flow.host.settle(300);
        // The patrol walks north, about 55 m between fixes.
        for (int i = 0; i < 6; i++) {
            // Fix i gets latitude 39.914841 + 0.0005 × (i + 1). For example, i = 0 gives 39.915341
            // and i = 5 gives 39.917841. At about 111 km per degree, each 0.0005° step is about 55
            // m.
            System.setProperty("baidu.location.lat", String.valueOf(39.914841 + 0.0005 * (i + 1)));
            // Advances the main looper's clock one second, so the service's next scheduled fix can
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            flow.host.settle(300);
        }
        flow.host.settle(1500);

        int uploaded = 0;
        for (JsonElement e : flow.server.store().list("task_paths")) {
            // Only points tagged with this sub-task's id are counted, ignoring any other rows in
            // task_paths.
            if (e.getAsJsonObject().get("subTaskId").getAsInt() == subTaskId) uploaded++;
        }
        assertTrue("points uploaded: " + uploaded, uploaded > 5);
        PatrolInfo patrol = DaoHelper.getInstance(flow.host.app()).queryPatrolInfo(subTaskId);
        assertNotNull(patrol);
        assertEquals(1, patrol.getStatus());
        assertTrue(patrol.getMileage() > 0);
        assertTrue(sub.get("mileage").getAsLong() > 0);
        // The upload leaves only the newest point(s) in the record.
        assertTrue(patrol.getLocations(), patrol.getLocations().split("\"lat\"").length - 1 < uploaded);
    }
}
