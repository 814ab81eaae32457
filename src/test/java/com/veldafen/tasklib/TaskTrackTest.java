/*
 * Checks two result screens a publisher reaches from a sub-task. Tapping an executing patroller's
 * row opens the map, which must draw the stored track as a polyline and place a marker on its last
 * point. A clue sub-task's result opens the linked clue's detail, looked up by the clue's id.
 * Track points and clues are seeded straight into the stub store with the sub-task's id.
 */
package com.veldafen.tasklib;

import android.content.Intent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.veldafen.cluelib.clue.ClueDetailActivity;
import com.veldafen.tasklib.task.TaskDetailActivity;
import com.veldafen.tasklib.task.TaskMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskTrackTest {
    private final TaskFlow flow = new TaskFlow();

    /** The publisher taps an executing patroller's row; the read-only map draws the track get_path returns. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    @SuppressWarnings("unchecked")
    public void executingRowOpensTheMapWithTheRecordedTrack() throws Exception {
        JsonObject task = flow.published();
        // The planned route uses points unlike the track, so the track's polyline can be told
        // apart from the route's.
        task.addProperty("routes", "[{\"lat\":39.914841,\"lng\":116.409874},{\"lat\":39.916,\"lng\":116.417}]");
        JsonObject sub = flow.grabbed(task, "13900000002", "executing");
        // Three latitude and longitude pairs, each stored as a task_paths point for the sub-task,
        // in this order.
        double[][] track = {{39.9050, 116.3950}, {39.9060, 116.3960}, {39.9070, 116.3970}};
        for (double[] at : track) {
            JsonObject point = new JsonObject();
            point.add("subTaskId", sub.get("id"));
            point.addProperty("lat", at[0]);
            point.addProperty("lon", at[1]);
            point.addProperty("address", "东长安街");
            flow.server.store().list("task_paths").add(point);
        }
        flow.host.signIn("police01");
        flow.host.open(new Intent(flow.host.app(), TaskDetailActivity.class)
                .putExtra("taskId", task.get("id").getAsInt()).putExtra("isPublish", true));
        flow.host.settle(1500);
        // Tapping the row's 执行中 status label is what opens the read-only map.
        flow.host.click("执行中");
        flow.host.settle(1500);
        assertTrue(flow.host.screen(), flow.host.top() instanceof TaskMapActivity);

        List<Overlay> overlays = ((MapView) flow.host.find("mMapView")).getMap().getOverlays();
        List<String> lines = new ArrayList<>();
        boolean executorAtLastPoint = false;
        for (Overlay o : overlays) {
            if (o instanceof Polyline) {
                // Polyline exposes no getter for its points here, so the private points field is
                // read by reflection and turned into text.
                Field f = Polyline.class.getDeclaredField("points");
                f.setAccessible(true);
                lines.add(text((List<LatLng>) f.get(o)));
            } else if (o instanceof Marker) {
                LatLng p = ((Marker) o).getPosition();
                // Coordinates are compared exactly, so the marker must sit at the stored last
                // point without rounding.
                executorAtLastPoint |= p.latitude == track[2][0] && p.longitude == track[2][1];
            }
        }
        List<LatLng> expected = new ArrayList<>();
        for (int i = 0; i < track.length; i++) {
            expected.add(new LatLng(track[i][0], track[i][1]));
        }
        // Both sides pass through text(), so the order and values must match. For example, the
        // route's two points give a different string from the track's three.
        assertTrue(lines.toString(), lines.contains(text(expected)));
        assertTrue("a marker at the track's last point", executorAtLastPoint);
    }

    private static String text(List<LatLng> points) {
        // Joins the points as latitude,longitude; pairs. For example, the track starts
        // 39.905,116.395;39.906,116.396; with doubles printed by Java's default formatting.
        StringBuilder b = new StringBuilder();
        for (LatLng p : points) {
            b.append(p.latitude).append(',').append(p.longitude).append(';');
        }
        return b.toString();
    }

    /** A clue sub-task's result screen links to the reported clue's detail, by its id. */
    @Test
    public void clueSubTaskResultLinksToTheClueDetail() {
        JsonObject task = flow.published();
        task.addProperty("subCategory", "clue-report");
        task.addProperty("subCategoryName", "线索上报");
        JsonObject sub = flow.grabbed(task, "police02", "executing");
        JsonObject clue = new JsonObject();
        clue.addProperty("id", flow.server.store().nextId());
        clue.addProperty("title", "夜间可疑人员" + System.nanoTime());
        clue.addProperty("summary", "深夜在路口徘徊。");
        clue.addProperty("user", "police02");
        clue.addProperty("status", 0);
        clue.addProperty("createdTime", System.currentTimeMillis());
        // The clue is linked to the sub-task only by subTaskId, which the result screen must use
        // to find it.
        clue.add("subTaskId", sub.get("id"));
        flow.server.store().list("clues").add(clue);

        flow.openCollected(sub);
        assertTrue(flow.host.screen(), flow.host.top() instanceof ClueDetailActivity);
        // getIntExtra falls back to 0 when clueId is absent, so the check also fails if the extra
        // is missing.
        assertEquals(clue.get("id").getAsInt(), flow.host.top().getIntent().getIntExtra("clueId", 0));
        assertNotNull(flow.host.screen(), flow.host.find(clue.get("title").getAsString()));
    }
}
