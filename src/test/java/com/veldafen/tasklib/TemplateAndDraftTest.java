/*
 * Robolectric tests that drive the task publish form through a TaskFlow helper. One test saves the
 * form as a template and reuses it from the template library; the others save drafts, then check
 * that the drafts appear on the cached-records screen and can be published from there. Each test
 * signs in as police01 and clicks views by id or visible text through the helper's host. It lets
 * queued work run with settle, then checks both the screen and the lists in the server's store.
 * Each subject and template name ends in System.nanoTime(), so a lookup by name finds the record
 * this test made.
 */
package com.veldafen.tasklib;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.tasklib.task.AddTaskActivity;
import com.veldafen.tasklib.task.PoliceTaskActivity;
import com.veldafen.tasklib.task.TemplateActivity;
import com.veldafen.uploadlib.ui.cache.CacheActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TemplateAndDraftTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own TaskFlow.
     */
    private final TaskFlow flow = new TaskFlow();

    @Test
    public void savedTemplateShowsInTheLibraryAndFillsANewTask() {
        flow.host.signIn("police01");
        // open returns the started activity, which is cast here so that the form rows can be
        // filled directly.
        AddTaskActivity add = (AddTaskActivity) flow.host.open(new Intent(flow.host.app(), AddTaskActivity.class).putExtra("mType", 2));
        String name = "早高峰站岗模板" + System.nanoTime();
        flow.form(add, R.id.linear_template, name);
        flow.form(add, R.id.linear_subject, "东街路口早高峰站岗");
        flow.form(add, R.id.linear_task_content, "东街路口早高峰站岗");
        // The category picker is walked by visible text: the row, then the top category, then the
        // sub-category that is checked later on the reused form.
        flow.host.click("linear_category");
        flow.host.click("群防群治");
        flow.host.click("站岗");
        flow.markTwoAddresses();
        flow.host.click("tv_create_template");
        // settle lets the save request reach the server before its store is read.
        flow.host.settle(1500);
        // Store.find returns the entry whose tplName equals the unique name, or null;
        // assertNotNull then reports the current screen text.
        JsonObject saved = Store.find(flow.server.store().list("task_templates"), "tplName", name);
        assertNotNull(flow.host.screen(), saved);
        assertEquals(1, saved.get("ttype").getAsInt());

        // The library opens as a new activity, and settle lets its list load before the template
        // is clicked by name.
        flow.host.open(new Intent(flow.host.app(), TemplateActivity.class));
        flow.host.settle(1500);
        flow.host.click(name);
        // 使用 applies the template. top then returns the newly shown form, which should hold the
        // template's copied subject and sub-category.
        flow.host.click("使用");
        flow.host.settle(800);
        AddTaskActivity use = (AddTaskActivity) flow.host.top();
        assertEquals(flow.host.screen(), "东街路口早高峰站岗", ((LinearView) use.findViewById(R.id.linear_subject)).getText());
        assertEquals("站岗", ((LinearView) use.findViewById(R.id.linear_sub_category)).getText());
    }

    /** Fills the publish form and saves it as a draft, which has no attachments. */
    private void saveDraft(String subject) {
        // The form is filled in the same order as for a publish, but tv_cache saves it instead of
        // uploading it. The toast is the only sign checked that the draft was stored.
        AddTaskActivity add = flow.fill(subject);
        flow.markTwoAddresses();
        flow.times();
        flow.receiver(add);
        flow.host.click("tv_cache");
        assertEquals("已保存到草稿箱", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedDraftsAreListedInTheCachedRecords() {
        flow.host.signIn("police01");
        String first = "草稿站岗任务" + System.nanoTime(), second = "草稿巡逻任务" + System.nanoTime();
        saveDraft(first);
        saveDraft(second);
        // Both drafts must be on the one cached-records screen at once.
        flow.host.click("menu_cache");
        flow.host.settle(800);
        assertTrue(flow.host.screen(), flow.host.screen().contains(first) && flow.host.screen().contains(second));
    }

    @Test
    public void draftReopenedFromTheDraftsIsPublished() {
        flow.host.signIn("police01");
        String subject = "草稿站岗任务" + System.nanoTime();
        saveDraft(subject);
        flow.host.click("menu_cache");
        flow.host.settle(800);
        // Clicking the draft reopens it in the publish form, which must be on top before tv_upload
        // publishes it.
        flow.host.click(subject);
        assertTrue(flow.host.screen(), flow.host.top() instanceof AddTaskActivity);
        flow.host.click("tv_upload");
        flow.host.settle(3000);
        // Success is checked four ways: the task is in the server store, no progress percentage is
        // left, the app is back on the cached list, and the draft is gone from that list.
        assertNotNull(Store.find(flow.server.store().list("tasks"), "subject", subject));
        assertNull(flow.host.screen(), flow.host.find("tv_percent"));
        assertTrue(flow.host.screen(), flow.host.top() instanceof CacheActivity);
        assertFalse(flow.host.screen(), flow.host.screen().contains(subject));

        // The task list is opened anew to show that the published task is listed there too.
        flow.host.open(new Intent(flow.host.app(), PoliceTaskActivity.class));
        flow.host.settle(1500);
        assertNotNull(flow.host.screen(), flow.host.find(subject));
    }
}
