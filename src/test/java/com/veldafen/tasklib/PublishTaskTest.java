/*
 * Robolectric tests publish tasks through AddTaskActivity, then check the server's tasks row, the
 * receiver's task list and the attached files. TaskFlow fills the form, marks two addresses, sets
 * the times and picks a receiver; tv_upload publishes, and a 3000 ms settle lets the upload
 * finish.
 */
package com.veldafen.tasklib;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.veldafen.tasklib.task.AddTaskActivity;
import com.veldafen.tasklib.task.TaskFileActivity;
import com.veldafen.tasklib.task.TaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PublishTaskTest {
    private final TaskFlow flow = new TaskFlow();

    @Test
    public void publishedTaskWithTwoAddressesReachesTheReceiversList() {
        flow.host.signIn("police01");
        // nanoTime keeps the subject unique, so the lookups find this test's task.
        String subject = "东街路口站岗" + System.nanoTime();
        AddTaskActivity add = flow.fill(subject);
        flow.markTwoAddresses();
        flow.times();
        flow.receiver(add);
        flow.host.click("tv_upload");
        flow.host.settle(3000);

        JsonObject task = Store.find(flow.server.store().list("tasks"), "subject", subject);
        assertNotNull(flow.host.screen(), task);
        // locations is a single string with its entries split by |, so two marked addresses give
        // two parts; userScope holds the receiver in the form 0:account.
        assertEquals(2, task.get("locations").getAsString().split("\\|").length);
        assertEquals("0:13900000002", task.get("userScope").getAsString());

        // The receiver then finds the subject in TaskActivity's list.
        flow.host.signIn("13900000002");
        flow.host.open(new Intent(flow.host.app(), TaskActivity.class));
        flow.host.settle(1500);
        assertNotNull(flow.host.screen(), flow.host.find(subject));
    }

    @Test
    public void photosAttachedToATaskAreListedFromItsDetail() throws Exception {
        flow.host.signIn("police01");
        String subject = "东街路口站岗" + System.nanoTime();
        AddTaskActivity add = flow.fill(subject);
        flow.markTwoAddresses();
        flow.times();
        flow.receiver(add);
        flow.addPhoto();
        flow.addPhoto();
        flow.host.click("tv_upload");
        flow.host.settle(3000);

        flow.openPublished(subject);
        flow.host.click("linear_task_file");
        assertTrue(flow.host.screen(), flow.host.top() instanceof TaskFileActivity);
        // Both added photos appear in the file screen's adapter.
        assertEquals(flow.host.screen(), 2, ((TaskFileActivity) flow.host.top()).adapter.getData().size());
    }

    @Test
    public void subjectUnderFiveCharactersIsRefused() {
        flow.host.signIn("police01");
        // 站岗 has two characters, fewer than the five required, so the upload is refused and the
        // form stays on top.
        flow.fill("站岗");
        flow.host.click("tv_upload");
        assertEquals("任务主题不少于5个字", ShadowToast.getTextOfLatestToast());
        assertTrue(flow.host.top() instanceof AddTaskActivity);
    }

    @Test
    public void patrolRoutePlannedFromStartToEndIsPublished() {
        flow.host.signIn("police01");
        String subject = "东街夜间治安巡逻" + System.nanoTime();
        // Choosing the 治安巡逻 type makes the form plan a route between the two addresses.
        AddTaskActivity add = flow.fill(subject, "治安巡逻");
        flow.markTwoAddresses();
        flow.times();
        flow.receiver(add);
        flow.host.click("tv_upload");
        flow.host.settle(3000);

        JsonObject task = Store.find(flow.server.store().list("tasks"), "subject", subject);
        assertNotNull(flow.host.screen(), task);
        assertEquals(2, task.get("addresses").getAsString().split("\\|").length);
        // Splitting on "lat" into more than two parts means routes holds at least two lat keys,
        // that is, more than one point.
        assertTrue(task.get("routes").getAsString(), task.get("routes").getAsString().split("\"lat\"").length > 2);
    }
}
