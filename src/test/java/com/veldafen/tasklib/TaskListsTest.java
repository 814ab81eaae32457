/*
 * Exercises the lists around a published task from both sides. The publisher reads the detail's
 * executors, receivers and files, then aborts the task. The receiver cancels a grabbed task from
 * the daily list and is then refused a second grab. A teammate's recorded point appears on the
 * map, and a cancelled executor's event opens from the detail. Every test seeds the store through
 * TaskFlow, then switches accounts with signIn to see each side.
 */
package com.veldafen.tasklib;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.veldafen.tasklib.task.OnlineExecutorActivity;
import com.veldafen.tasklib.task.PoliceTaskExecuteDialogActivity;
import com.veldafen.tasklib.task.ReceiveTaskActivity;
import com.veldafen.tasklib.task.TaskActivity;
import com.veldafen.tasklib.task.TaskDetailActivity;
import com.veldafen.tasklib.task.TaskExecuteActivity;
import com.veldafen.tasklib.task.TaskFileActivity;
import com.veldafen.tasklib.task.TaskReceiverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskListsTest {
    private final TaskFlow flow = new TaskFlow();

    @Test
    public void publisherSeesExecutorsReceiversAndFilesInTheDetailAndAbortsTheTask() {
        JsonObject task = flow.published();
        // A file record goes into the store's files list, and its id goes into the task's fileIds.
        // This gives the file screen exactly one entry.
        JsonObject file = new JsonObject();
        file.addProperty("fileId", 7301);
        file.addProperty("fileName", "站岗安排.doc");
        file.addProperty("contentType", "application/msword");
        file.addProperty("size", 2048);
        flow.server.store().list("files").add(file);
        com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
        ids.add(7301);
        task.add("fileIds", ids);
        // One executing sub-task for the receiver account, so the detail's executor adapter holds
        // exactly one row.
        flow.grabbed(task, "13900000002", "executing");
        flow.host.signIn("police01");
        flow.openPublished(task.get("subject").getAsString());
        assertTrue(flow.host.screen(), flow.host.top() instanceof TaskDetailActivity);
        TaskDetailActivity detail = (TaskDetailActivity) flow.host.top();
        // The adapter's data is read directly, checking the executor's name and status without
        // relying on the row's layout.
        assertEquals(1, detail.adapter.getData().size());
        assertEquals("李明", detail.adapter.getData().get(0).getUserRealName());
        assertEquals("executing", detail.adapter.getData().get(0).getExecStatus());
        flow.host.click("linear_receiver");
        assertTrue(flow.host.screen(), flow.host.top() instanceof TaskReceiverActivity);
        assertNotNull(flow.host.screen(), flow.host.find("李明 (13900000002)"));
        // Each sub-screen is left with back, so the next row is tapped on the same detail screen.
        flow.host.back();
        flow.host.click("linear_task_file");
        assertTrue(flow.host.screen(), flow.host.top() instanceof TaskFileActivity);
        assertNotNull(flow.host.screen(), flow.host.find("站岗安排.doc"));
        flow.host.back();

        // Aborting takes two confirmations: one before the reason is typed and one after
        // tv_confirm_abort.
        flow.host.click("menu_task_abort");
        flow.host.click("tv_positive");
        flow.host.type("et_reason", "暴雨停止站岗");
        flow.host.click("tv_confirm_abort");
        flow.host.click("tv_positive");
        flow.host.settle(1000);
        // The status and reason are read back from the seeded task object after the abort request
        // is handled.
        assertEquals("aborted", task.get("taskStatus").getAsString());
        assertEquals("暴雨停止站岗", task.get("abortedReason").getAsString());
    }

    @Test
    public void receiverCancelsAGrabbedTaskFromTheDailyList() {
        JsonObject task = flow.published();
        JsonObject sub = flow.grabbed(task, "13900000002", "not-executed");
        flow.host.signIn("13900000002");
        flow.host.open(new Intent(flow.host.app(), TaskActivity.class));
        flow.host.settle(1000);
        flow.host.swipe("mViewPager");
        flow.host.settle(1500);
        // A not-executed row carries the 待执行 label on the daily list, and tapping it opens the
        // execute screen.
        flow.host.click("待执行");
        flow.host.settle(1500);
        assertTrue(flow.host.screen(), flow.host.top() instanceof TaskExecuteActivity);

        flow.host.click("menu_cancel_task");
        flow.host.click("tv_positive");
        flow.host.settle(1000);
        // Cancelling must both set the sub-task's execStatus to cancelled and show the toast.
        assertEquals("cancelled", sub.get("execStatus").getAsString());
        assertEquals("已取消任务", ShadowToast.getTextOfLatestToast());

        // Reopening the grab screen for the same task must show the message refusing a new grab
        // after cancelling.
        flow.host.open(new Intent(flow.host.app(), ReceiveTaskActivity.class).putExtra("taskId", task.get("id").getAsInt()));
        flow.host.settle(1000);
        assertNotNull(flow.host.screen(), flow.host.find("您已主动取消任务，不可再领取该任务。"));
    }

    @Test
    public void teammateOnTheMoveIsShownOnTheMap() {
        JsonObject task = flow.published();
        JsonObject mine = flow.grabbed(task, "13900000002", "executing");
        JsonObject mate = flow.grabbed(task, "police02", "executing");
        JsonObject point = new JsonObject();
        // Only the teammate's sub-task gets a path point; the signed-in user's own sub-task has
        // none.
        point.add("subTaskId", mate.get("id"));
        point.addProperty("lat", 39.9155);
        point.addProperty("lon", 116.4105);
        point.addProperty("address", "东长安街");
        flow.server.store().list("task_paths").add(point);
        flow.host.signIn("13900000002");
        OnlineExecutorActivity map = (OnlineExecutorActivity) flow.host.open(new Intent(flow.host.app(), OnlineExecutorActivity.class)
                .putExtra("subTaskId", mine.get("id").getAsInt()));
        flow.host.settle(1500);
        com.baidu.mapapi.map.MapView view = map.findViewById(R.id.mMapView);
        // Exactly one overlay is expected from the single path point seeded for the teammate.
        assertEquals(1, view.getMap().getOverlays().size());
    }

    /** A tall screen, so the executor rows below the task header are laid out. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void detailListsReceiversAndShowsACancelledExecutorsEvent() {
        JsonObject task = flow.published();
        JsonObject sub = flow.grabbed(task, "13900000002", "not-executed");
        flow.host.signIn("13900000002");
        // The receiver cancels first, so the sub-task is already cancelled when the publisher
        // opens the detail.
        flow.host.open(new Intent(flow.host.app(), TaskExecuteActivity.class).putExtra("subTaskId", sub.get("id").getAsInt()));
        flow.host.settle(1000);
        flow.host.click("menu_cancel_task");
        flow.host.click("tv_positive");

        flow.host.signIn("police01");
        flow.host.open(new Intent(flow.host.app(), TaskDetailActivity.class)
                .putExtra("taskId", task.get("id").getAsInt()).putExtra("isPublish", true));
        flow.host.settle(1500);
        flow.host.click("linear_receiver");
        assertTrue(flow.host.screen(), flow.host.screen().contains("李明 (13900000002)"));
        flow.host.back();
        // Tapping the 已取消 status label opens the event dialog, which must show the cancellation by
        // the executor.
        flow.host.click("已取消");
        assertTrue(flow.host.screen(), flow.host.top() instanceof PoliceTaskExecuteDialogActivity);
        assertTrue(flow.host.screen(), flow.host.screen().contains("执行人主动取消"));
    }
}
