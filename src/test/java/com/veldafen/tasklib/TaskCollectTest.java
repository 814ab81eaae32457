/*
 * Drives two scenarios in which police02 works a grabbed sub-task through the app's own screens:
 * collecting a car from the execute screen, and reporting a clue reached through the daily task
 * list. Each test seeds the stub server's store through TaskFlow, signs in, takes a position, and
 * taps views by id or visible text. It then checks the records the app wrote to the store and the
 * screens opened afterwards. GPS is switched on before each test and every open screen is closed
 * after it.
 */
package com.veldafen.tasklib;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.veldafen.carlib.CarTest;
import com.veldafen.carlib.car.CarDetailActivity;
import com.veldafen.tasklib.task.TaskAddClueActivity;
import com.veldafen.tasklib.task.TaskActivity;
import com.veldafen.tasklib.task.TaskCarCollectActivity;
import com.veldafen.tasklib.task.TaskClueDetailActivity;
import com.veldafen.tasklib.task.TaskExecuteActivity;
import com.veldafen.tasklib.task.fragment.DailyTaskListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskCollectTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own TaskFlow and
     * Host.
     */
    private final TaskFlow flow = new TaskFlow();

    @Before
    public void gps() {
        // Marks the GPS provider enabled on Robolectric's shadow LocationManager before each test,
        // ahead of flow.locate() and the screens that read the device's position.
        LocationManager lm = (LocationManager) flow.host.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Closes the screens left open, so the next test's screens get the app's event bus. */
    @After
    public void closeScreens() {
        CarTest.closeAll(flow.host);
    }

    /** A task of that sub-category grabbed by police02, in the given state. */
    private JsonObject subTask(String category, String subCategory, String name, String state) {
        // Starts from a freshly published stand-guard task and overrides only its three category
        // fields. The returned sub-task belongs to police02 and has its execStatus set to state.
        JsonObject task = flow.published();
        task.addProperty("category", category);
        task.addProperty("subCategory", subCategory);
        task.addProperty("subCategoryName", name);
        return flow.grabbed(task, "police02", state);
    }

    private String subject(JsonObject sub) {
        // Screens show the parent task's subject, so the sub-task's taskId is looked up in the
        // store's tasks list to read it.
        return Store.find(flow.server.store().list("tasks"), "id", sub.get("taskId").getAsString()).get("subject").getAsString();
    }

    /** Taps the sub-task's row in the daily list (the second page of the task screen). */
    private void fromDailyList(String subject) {
        flow.host.open(new Intent(flow.host.app(), TaskActivity.class));
        flow.host.settle(1000);
        // The daily list is the task screen's second pager page, so the pager is swiped once, with
        // settle pauses letting the list load.
        flow.host.swipe("mViewPager");
        flow.host.settle(1500);
        // Every attached fragment is checked, but only a DailyTaskListFragment's views are
        // searched. The first row found is clicked and the method returns.
        for (Fragment f : ((TaskActivity) flow.host.top()).getSupportFragmentManager().getFragments()) {
            View row = f instanceof DailyTaskListFragment ? row(f.getView(), subject) : null;
            if (row != null) {
                row.performClick();
                flow.host.settle(1500);
                return;
            }
        }
        // Failing here includes the current screen dump, so a missing row can be diagnosed from
        // the test report.
        throw new AssertionError("no daily row '" + subject + "' on\n" + flow.host.screen());
    }

    /** The clickable row holding that text. */
    private View row(View v, String text) {
        // Matches a TextView whose characters equal the text exactly, then climbs to the nearest
        // clickable ancestor. The loop assumes such an ancestor exists.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            return v;
        }
        // Depth-first search in child order, so the first match wins. The loop condition doubles
        // as the ViewGroup check, so leaf views return null at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), text);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** Starting a car-collection sub-task opens the task's car form; the uploaded car is the sub-task's result, which the publisher opens. */
    @Test
    public void carCollectedFromTheExecuteScreenCompletesTheSubTask() throws Exception {
        // The not-executed state makes the execute screen offer tv_submit to start the sub-task.
        JsonObject sub = subTask("info-collection", "car-info-collection", "车辆信息采集", "not-executed");
        flow.host.signIn("police02");
        flow.locate();
        flow.host.open(new Intent(flow.host.app(), TaskExecuteActivity.class).putExtra("subTaskId", sub.get("id").getAsInt()));
        flow.host.settle(1000);
        flow.host.click("tv_submit");
        // Starting may or may not raise a confirmation dialog, so its positive button is tapped
        // only when it is found.
        if (flow.host.find("tv_positive") != null) {
            flow.host.click("tv_positive");
        }
        flow.host.settle(1500);
        assertTrue(flow.host.screen(), flow.host.top() instanceof TaskCarCollectActivity);
        // The car form must show the parent task's subject, which ties the form to this sub-task.
        assertNotNull(flow.host.screen(), flow.host.find(subject(sub)));

        CarTest.takePhoto(flow.host, "iv_car_photo");
        flow.host.type("linear_car_number", "甘A7T321");
        flow.host.click("linear_car_color");
        flow.host.click("白色");
        flow.host.click("tv_upload");
        // A long settle gives the photo and form upload time to reach the stub server.
        flow.host.settle(3000);
        JsonObject car = Store.find(flow.server.store().list("cars"), "plate_num", "甘A7T321");
        assertNotNull(flow.host.screen(), car);
        // Both ids are compared as strings, so a numeric id and a string id with the same digits
        // still match.
        assertEquals(sub.get("id").getAsString(), car.get("subTaskId").getAsString());
        assertFalse("the task's form closes once uploaded", flow.host.top() instanceof TaskCarCollectActivity);

        // openCollected signs police01 in, opens the sub-task's result and taps its collected-info
        // row.
        flow.openCollected(sub);
        assertTrue(flow.host.screen(), flow.host.top() instanceof CarDetailActivity);
        assertTrue(flow.host.screen(), flow.host.screen().contains("甘A7T321"));
    }

    /** An executing clue sub-task resumes from the daily list; once reported, its detail shows the task and the clue. */
    @Test
    public void clueReportedFromTheDailyListShowsInTheTaskDetail() {
        // The executing state lets the daily row resume the clue form directly; the test checks
        // this with TaskAddClueActivity.
        JsonObject sub = subTask("general-public", "clue-report", "线索上报", "executing");
        flow.host.signIn("police02");
        flow.locate();
        fromDailyList(subject(sub));
        assertTrue(flow.host.screen(), flow.host.top() instanceof TaskAddClueActivity);
        assertNotNull(flow.host.screen(), flow.host.find(subject(sub)));

        // The nanoTime suffix makes the title unique, so the lookup by title below finds only this
        // run's clue.
        String title = "可疑车辆" + System.nanoTime();
        flow.host.type("linear_subject", title);
        flow.host.click("linear_broad_type");
        // The broad type is picked first, then a subtype from the list that choice brings up.
        flow.host.click("刑事");
        flow.host.click("盗窃");
        flow.host.type("linear_describe", "深夜在路口徘徊。");
        flow.host.click("tv_submit");
        flow.host.settle(2000);
        JsonObject clue = Store.find(flow.server.store().list("clues"), "title", title);
        assertNotNull(flow.host.screen(), clue);
        assertEquals(sub.get("id").getAsString(), clue.get("subTaskId").getAsString());

        // Closing everything makes the second fromDailyList open a fresh TaskActivity. After
        // reporting, the same row must lead to the clue detail instead of the form.
        CarTest.closeAll(flow.host);
        fromDailyList(subject(sub));
        assertTrue(flow.host.screen(), flow.host.top() instanceof TaskClueDetailActivity);
        assertNotNull(flow.host.screen(), flow.host.find(subject(sub)));
        assertNotNull(flow.host.screen(), flow.host.find(title));
    }
}
