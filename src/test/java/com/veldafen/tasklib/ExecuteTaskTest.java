/*
 * Robolectric tests follow a published task from the receiver's side: grabbing it, starting it,
 * reporting it, and a police account rating it, plus the heartbeat that flags and notifies a task
 * not yet received. TaskFlow supplies the Host, the server and the form helpers; @Before publishes
 * a fresh task and marks GPS enabled. Progress is read from the task's sub_tasks row, whose
 * execStatus moves through not-executed, executing and commented.
 */
package com.veldafen.tasklib;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.veldafen.people.service.CommonService;
import com.veldafen.people.ui.MainActivity;
import com.veldafen.baselib.utils.TimeUtils;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.tasklib.task.PoliceTaskExecuteActivity;
import com.veldafen.tasklib.task.ReceiveTaskActivity;
import com.veldafen.tasklib.task.TaskExecuteActivity;
import com.veldafen.tasklib.task.TaskReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExecuteTaskTest {
    private final TaskFlow flow = new TaskFlow();
    private JsonObject task;

    @Before
    public void published() {
        // Each test starts from its own published task, and task keeps the server's row so its id
        // and subject can be used later.
        task = flow.published();
        LocationManager lm = (LocationManager) flow.host.app().getSystemService(Context.LOCATION_SERVICE);
        // Marks the GPS provider enabled on the shadow LocationManager, so location counts as
        // switched on for the screens.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private JsonObject subTask() {
        // Looked up again by task id on every call, so it always reflects the store after the
        // latest step.
        return Store.find(flow.server.store().list("sub_tasks"), "taskId", task.get("id").getAsString());
    }

    @Test
    public void grabbedTaskIsExecutedReportedAndRated() throws Exception {
        flow.host.signIn("13900000002");
        // locate() provides the fix the receive screen uses.
        flow.locate();
        flow.host.open(new Intent(flow.host.app(), ReceiveTaskActivity.class).putExtra("taskId", task.get("id").getAsInt()));
        flow.host.settle(1000);
        // An address is chosen before bt_pick_task; grabbing creates the sub-task and opens
        // TaskExecuteActivity in the not-executed state.
        flow.host.click("linear_task_address");
        flow.host.click("天安门");
        flow.host.click("bt_pick_task");
        flow.host.settle(1500);
        assertTrue(flow.host.screen(), flow.host.top() instanceof TaskExecuteActivity);
        assertEquals("not-executed", subTask().get("execStatus").getAsString());

        flow.host.click("tv_submit");
        // A confirmation dialog may or may not appear, so tv_positive is clicked only when it is
        // present.
        if (flow.host.find("tv_positive") != null) {
            flow.host.click("tv_positive");
        }
        flow.host.settle(1500);
        assertEquals(flow.host.screen(), "executing", subTask().get("execStatus").getAsString());
        // Waiting 2000 ms after the start gives the report a duration of at least 2000 ms, which
        // the took check below relies on.
        flow.host.settle(2000);

        // The same tv_submit, now that the task is executing, opens the report screen.
        flow.host.click("tv_submit");
        assertTrue(flow.host.screen(), flow.host.top() instanceof TaskReportActivity);
        flow.host.type("et_report", "早高峰站岗完成，路口秩序良好");
        flow.addPhoto();
        flow.addPhoto();
        flow.host.settle(1000);
        flow.host.click("tv_submit");
        flow.host.settle(3000);
        // The report is matched to the sub-task by its id.
        JsonObject report = Store.find(flow.server.store().list("task_reports"), "subTaskId", subTask().get("id").getAsString());
        assertNotNull(flow.host.screen(), report);

        flow.host.signIn("police01");
        flow.host.open(new Intent(flow.host.app(), PoliceTaskExecuteActivity.class).putExtra("subTaskId", subTask().get("id").getAsInt()));
        flow.host.settle(1500);
        PoliceTaskExecuteActivity rate = (PoliceTaskExecuteActivity) flow.host.top();
        assertTrue(((android.widget.TextView) rate.findViewById(R.id.tv_task_report)).getText().toString().contains("早高峰站岗完成，路口秩序良好"));
        assertEquals("the report's two photos", 2, ((GridImageView) rate.findViewById(R.id.mGridImageView)).getCount());
        // took is the report's creation time minus the start of execution, in ms; for example,
        // 2500 would show as 执行时长： followed by TimeUtils.formatDuration(2500).
        long took = report.get("createdTime").getAsLong() - subTask().get("execOpTime").getAsLong();
        assertTrue(took >= 2000);
        assertEquals("执行时长：" + TimeUtils.formatDuration(took), ((android.widget.TextView) rate.findViewById(R.id.tv_duration)).getText().toString());
        // Clicking the fourth child of the star row's first group sets the stars; the score 8 and
        // a comment are then written into the form rows.
        com.veldafen.tasklib.task.view.StarView stars = rate.findViewById(R.id.mStarView);
        ((android.view.ViewGroup) stars.getChildAt(0)).getChildAt(3).performClick();
        ((LinearView) rate.findViewById(R.id.linear_score)).setText("8");
        ((LinearView) rate.findViewById(R.id.linear_comment)).setText("站岗认真");
        flow.host.click("tv_submit");
        flow.host.settle(1500);
        // Submitting the rating sets execStatus to commented and stores the score.
        assertEquals(flow.host.screen(), "commented", subTask().get("execStatus").getAsString());
        assertEquals(8, subTask().get("score").getAsInt());
    }

    @Test
    public void heartbeatShowsTheTaskOnTheHomeTileAndNotifiesItUntilItIsReceived() throws Exception {
        // police01 logs out from the main screen; the receiver's heartbeat beats at once at the login.
        flow.host.signIn("police01");
        flow.locate();
        flow.host.open(new Intent(flow.host.app(), MainActivity.class));
        flow.host.settle(1500);
        flow.host.click("mTabPerson");
        flow.host.click("tv_exit");
        flow.host.type("et_username", "13900000002");
        flow.host.type("et_password", "123456");
        flow.host.click("activity_login_btn_login");
        flow.host.settle(1500);
        // A skip button may follow login, so it is clicked only when shown.
        if (flow.host.find("iv_skip") != null) {
            flow.host.click("iv_skip");
            flow.host.settle(1000);
        }
        // The home tile's badge shows one task not yet received, and the first notification is
        // titled with the task's subject.
        assertEquals(flow.host.screen(), "1", ((android.widget.TextView) flow.host.find("layout_home_item_tv_point")).getText().toString());
        NotificationManager manager = (NotificationManager) flow.host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(task.get("subject").getAsString(), shadowOf(notice).getContentTitle());

        // Sending the notification's content intent must open ReceiveTaskActivity.
        notice.contentIntent.send();
        flow.host.settle(1000);
        assertTrue(flow.host.screen(), flow.host.top() instanceof ReceiveTaskActivity);
        flow.host.click("linear_task_address");
        flow.host.click("天安门");
        flow.host.click("bt_pick_task");
        flow.host.settle(1500);
        // The sub-task exists once the task has been grabbed.
        assertNotNull(flow.host.screen(), subTask());
        flow.host.back();

        // The next beat: the heartbeat started anew beats at once.
        flow.host.app().stopService(new Intent(flow.host.app(), CommonService.class));
        // Stopping CommonService and then starting it with ACTION_POST_HEART_JUMP restarts the
        // heartbeat; once the task is received, the badge view is gone from MainActivity.
        flow.host.app().startService(new Intent(flow.host.app(), CommonService.class).setAction(CommonService.ACTION_POST_HEART_JUMP));
        flow.host.settle(1500);
        assertTrue(flow.host.screen(), flow.host.top() instanceof MainActivity);
        assertNull(flow.host.screen(), flow.host.find("layout_home_item_tv_point"));
    }
}
