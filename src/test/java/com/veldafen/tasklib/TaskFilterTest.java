/*
 * Checks three list screens used by the publisher police01: text search on the police hub, its
 * state filter, and deleting a template from the template list reached through the publish form.
 * Tasks and templates are put straight into the stub store. The screens are driven by id or
 * visible text, and each result is judged by whether a subject or name can still be found.
 */
package com.veldafen.tasklib;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.veldafen.tasklib.task.AddTaskActivity;
import com.veldafen.tasklib.task.PoliceTaskActivity;
import com.veldafen.tasklib.task.TemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskFilterTest {
    /**
     * Each test method gets its own instance, and so its own TaskFlow.
     */
    private final TaskFlow flow = new TaskFlow();

    @Test
    public void searchNarrowsThePublishedListToMatchingSubjects() {
        // Only the second subject contains the search word, and its nanoTime suffix keeps it
        // unique. The first keeps the default stand-guard prefix, so the search must hide it.
        String guard = flow.published().get("subject").getAsString();
        JsonObject patrol = flow.published();
        patrol.addProperty("subject", "西湖夜间巡逻" + System.nanoTime());
        openPoliceHub(guard, patrol.get("subject").getAsString());

        flow.host.click("search_button");
        flow.host.type("search_src_text", "西湖");
        ((EditText) flow.host.find("search_src_text")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        flow.host.settle(1500);
        assertNotNull(flow.host.screen(), flow.host.find(patrol.get("subject").getAsString()));
        assertNull(flow.host.screen(), flow.host.find(guard));
    }

    @Test
    public void stateFilterNarrowsThePublishedListToAbortedTasks() {
        String running = flow.published().get("subject").getAsString();
        JsonObject aborted = flow.published();
        // Only the second task is set to aborted; the first keeps the state it was published with.
        aborted.addProperty("taskStatus", "aborted");
        openPoliceHub(running, aborted.get("subject").getAsString());

        // Opens the state filter by its visible label, then picks the aborted item from the popup.
        flow.host.click("状态");
        choose("已中止");
        assertNotNull(flow.host.screen(), flow.host.find(aborted.get("subject").getAsString()));
        assertNull(flow.host.screen(), flow.host.find(running));
    }

    @Test
    public void templateDeletedFromItsDetailLeavesTheTemplateList() {
        flow.host.signIn("police01");
        // Two templates are seeded, so the list still has an entry to check after one is deleted.
        String gone = template(), kept = template();
        flow.host.open(new Intent(flow.host.app(), AddTaskActivity.class));
        flow.host.click("linear_template");
        flow.host.settle(1500);
        assertNotNull(flow.host.screen(), flow.host.find(kept));
        flow.host.click(gone);
        // Tapping a template shows a choice; 查看 opens its detail, where tv_delete removes it.
        flow.host.click("查看");
        flow.host.click("tv_delete");
        flow.host.settle(1500);
        // After the delete, the app must be back on the template list, now showing only the kept
        // template.
        assertTrue(flow.host.screen(), flow.host.top() instanceof TemplateActivity);
        assertNull(flow.host.screen(), flow.host.find(gone));
        assertNotNull(flow.host.screen(), flow.host.find(kept));
    }

    /** A personal template of police01, as create_template keeps it; returns its name. */
    private String template() {
        JsonObject tpl = flow.published();
        // The published body is taken out of the tasks list so it appears only as a template. It
        // is then stored in task_templates with its own name and ttype 1.
        flow.server.store().list("tasks").remove(tpl);
        tpl.addProperty("tplName", "站岗模板" + System.nanoTime());
        tpl.addProperty("ttype", 1);
        flow.server.store().list("task_templates").add(tpl);
        return tpl.get("tplName").getAsString();
    }

    /** Signs police01 in, opens the police hub and checks both tasks are listed before filtering. */
    private void openPoliceHub(String... subjects) {
        flow.host.signIn("police01");
        flow.host.open(new Intent(flow.host.app(), PoliceTaskActivity.class));
        flow.host.settle(1500);
        // Every subject must be listed before filtering, so its later absence can only come from
        // the search or filter.
        for (String subject : subjects) {
            assertNotNull(flow.host.screen(), flow.host.find(subject));
        }
    }

    /** Taps the item of that text in the popup the app last showed. */
    private void choose(String text) {
        flow.host.click(text);
        flow.host.settle(700);
    }
}
