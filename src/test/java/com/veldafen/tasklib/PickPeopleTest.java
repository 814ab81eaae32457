/*
 * Robolectric tests check how people are chosen on the task form: receivers from the organisation
 * tree, a whole station, and per-address counts on AllotPersonActivity. Each test signs in, fills
 * the form through TaskFlow, and reads the chosen values back from the form's LinearView rows by
 * id.
 */
package com.veldafen.tasklib;

import android.view.View;
import android.widget.LinearLayout;

import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.tasklib.task.AddTaskActivity;
import com.veldafen.tasklib.task.AllotPersonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PickPeopleTest {
    private final TaskFlow flow = new TaskFlow();

    /**
     * Returns the text shown in a form row, such as the receiver count or the needed-person count.
     */
    private String value(AddTaskActivity add, int id) {
        return ((LinearView) add.findViewById(id)).getText();
    }

    /** Ticks the picker's row of that name (a person, station or area). */
    private void select(String name) {
        View row = flow.host.find(name);
        assertNotNull(flow.host.screen(), row);
        // The text found may sit deep inside a row, so the loop climbs the parents until one holds
        // an iv_select box, then clicks that box.
        while (row.findViewById(R.id.iv_select) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_select).performClick();
    }

    @Test
    public void receiverPickedFromTheOrganisationTreeIsCounted() {
        flow.host.signIn("police01");
        AddTaskActivity add = flow.fill("东街路口站岗任务");
        flow.host.click("linear_receiver");
        flow.host.settle(1500);
        // Expanding the district and then the station reaches the station's people.
        flow.host.click("城关区");
        flow.host.click("城关派出所");
        select("李明");
        flow.host.click("tv_confirm");
        assertTrue(flow.host.screen(), flow.host.top() instanceof AddTaskActivity);
        // Picking one receiver shows 1 and also sets the needed-person count to 1.
        assertEquals("1", value(add, R.id.linear_receiver));
        assertEquals("1", value(add, R.id.linear_need_person));
    }

    /** A whole station picked stands for the public people the picker offered there, not its police. */
    @Test
    public void wholeStationPickedReachesItsPublicPeopleOnly() {
        flow.host.signIn("police01");
        // nanoTime makes the subject unique, so openPublished finds this test's task.
        String subject = "东街路口站岗" + System.nanoTime();
        flow.fill(subject);
        flow.markTwoAddresses();
        flow.times();
        flow.host.click("linear_receiver");
        flow.host.settle(1500);
        flow.host.click("城关区");
        // Ticking the station row itself, not a person inside it, picks the whole station.
        select("城关派出所");
        flow.host.click("tv_confirm");
        flow.host.click("tv_upload");
        flow.host.settle(3000);

        flow.openPublished(subject);
        flow.host.click("linear_receiver");
        // The published receivers include the station's public person, listed by name and phone,
        // but not the police account's own display name.
        assertNotNull(flow.host.screen(), flow.host.find("李明 (13900000002)"));
        assertFalse(flow.host.screen(), flow.host.screen().contains("张建国"));
    }

    @Test
    public void peopleAllottedPerAddressAddUp() {
        flow.host.signIn("police01");
        AddTaskActivity add = flow.fill("东街路口站岗任务");
        flow.markTwoAddresses();
        flow.host.click("linear_need_person");
        AllotPersonActivity allot = (AllotPersonActivity) flow.host.top();
        flow.host.click("linear_plan");
        // 各地址人数不同 gives one count row for each marked address, which makes two rows here.
        flow.host.click("各地址人数不同");
        LinearLayout people = allot.findViewById(R.id.layout_person);
        assertEquals(2, people.getChildCount());
        ((LinearView) people.getChildAt(0)).setText("2");
        ((LinearView) people.getChildAt(1)).setText("3");
        flow.host.click("tv_confirm");
        assertTrue(flow.host.screen(), flow.host.top() instanceof AddTaskActivity);
        // Counts of 2 and 3 add up to 5.
        assertEquals("5", value(add, R.id.linear_need_person));
    }

    /** The same count for every address shows as that count again when the screen is reopened. */
    @Test
    public void sameCountPerAddressIsKeptWhenReopened() {
        flow.host.signIn("police01");
        AddTaskActivity add = flow.fill("东街路口站岗任务");
        flow.markTwoAddresses();
        flow.host.click("linear_need_person");
        AllotPersonActivity allot = (AllotPersonActivity) flow.host.top();
        flow.host.click("linear_plan");
        // 各地址人数相同 shows one count row; 2 per address over two addresses gives 4.
        flow.host.click("各地址人数相同");
        ((LinearView) ((LinearLayout) allot.findViewById(R.id.layout_person)).getChildAt(0)).setText("2");
        flow.host.click("tv_confirm");
        assertEquals("4", value(add, R.id.linear_need_person));
        // Reopening and confirming with no edits must keep 4, so the saved plan and count are
        // loaded back into the screen.
        flow.host.click("linear_need_person");
        flow.host.click("tv_confirm");
        assertEquals("4", value(add, R.id.linear_need_person));
    }
}
