/*
 * Tests the public user's clue reporting. logIn signs in a reporter and sets the location that a
 * new clue takes its area from. report fills and submits the add form with a unique title, and the
 * tests find the stored clue on the stub server by that title. The tests cover the stored type
 * code and reporter, the required mini type, and the detail screen with its feedback form.
 */
package com.veldafen.cluelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.preference.ImageLoader;
import com.veldafen.cluelib.clue.AddClueActivity;
import com.veldafen.cluelib.clue.ClueDetailActivity;
import com.veldafen.cluelib.clue.ClueFeedbackActivity;
import com.veldafen.cluelib.clue.ClueReportActivity;
import com.veldafen.people.start.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ClueTest {

    private final StubServer server = Host.server();
    private final Host host = new Host();

    /** A public user's session, kept as the login code keeps it after the server's login answer. */
    @Before
    public void logIn() {
        host.signIn("13900000002");
        // These location values are what a report stores, and the first test checks areaName
        // against the address set here.
        ImageLoader.setAddress("城关区人民路1号");
        ImageLoader.setLongitude("116.40");
        ImageLoader.setLatitude("39.91");
    }

    /** Reports a clue through the list's add button; returns the title. */
    private String report(String broad, String type) {
        host.open(new Intent(host.app(), ClueReportActivity.class));
        // tv_commit on the list screen opens the add form.
        host.click("tv_commit");
        assertTrue(host.screen(), host.top() instanceof AddClueActivity);
        // nanoTime makes the title unique, so Store.find by title returns this clue and no earlier
        // one.
        String title = "可疑人员" + System.nanoTime();
        host.type("linear_subject", title);
        host.click("linear_broad_type");
        // The broad type and then the type are picked one after the other in the picker opened
        // from linear_broad_type.
        host.click(broad);
        host.click(type);
        host.type("linear_describe", "深夜在车库徘徊。");
        host.click("tv_submit");
        host.settle(2000);
        return title;
    }

    @Test
    public void reportedClueIsInTheReportersList() {
        String title = report("刑事", "盗窃");
        JsonObject clue = Store.find(server.store().list("clues"), "title", title);
        assertNotNull(clue);
        // 刑事 with 盗窃 is stored as type code XS01.
        assertEquals("XS01", clue.get("clueType").getAsString());
        assertEquals("城关区人民路1号", clue.get("areaName").getAsString());
        assertEquals("13900000002", clue.get("user").getAsString());
        // The plain form is cleared for the next clue; back shows the refreshed list.
        assertEquals("", ((EditText) host.find("linear_subject").findViewById(com.veldafen.baselib.R.id.lv_value)).getText().toString());
        // Back from the add form returns to the list, which now shows the new clue's type line.
        host.back();
        assertTrue(host.top() instanceof ClueReportActivity);
        assertNotNull(host.screen(), host.find("类型：刑事-盗窃"));
    }

    @Test
    public void typeWithChildrenIsRequiredAndLeafHidesTheMiniType() {
        host.open(new Intent(host.app(), AddClueActivity.class));
        host.type("linear_subject", "赌博");
        host.click("linear_broad_type");
        host.click("治安");
        host.click("赌博");
        // 赌博 has mini types: the picker opened for them; leaving it empty blocks the submit.
        host.back();
        host.type("linear_describe", "有人赌博");
        // The count is taken before submitting, so an unchanged count means nothing was sent.
        int before = server.store().list("clues").size();
        host.click("tv_submit");
        assertEquals("请选择线索小类", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().list("clues").size());
        // A type without children hides the mini type row.
        host.click("linear_type");
        // 卖淫嫖娼 is picked as the type, and the mini type row must then be gone.
        host.click("卖淫嫖娼");
        assertNull(host.find("linear_mini_type"));
    }

    @Test
    public void detailShowsTheClueAndFeedbackIsKept() {
        String title = report("治安", "卖淫嫖娼");
        host.back();
        // Tapping the type line opens the clue's detail.
        host.click("类型：治安-卖淫嫖娼");
        assertTrue(host.screen(), host.top() instanceof ClueDetailActivity);
        assertNotNull(host.screen(), host.find(title));
        // A new clue's detail shows 未处理 as its status.
        assertNotNull(host.find("未处理"));
        host.click("tv_feedback");
        Activity feedback = host.top();
        assertTrue(host.screen(), feedback instanceof ClueFeedbackActivity);
        // An empty feedback is refused with the toast checked below.
        host.click("tv_submit");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        host.type("linear_feedback", "嫌疑人开一辆白色面包车。");
        host.click("tv_submit");
        host.settle(2000);
        assertTrue(host.screen(), feedback.isFinishing() || feedback.isDestroyed());
        JsonObject clue = Store.find(server.store().list("clues"), "title", title);
        // The feedback record is found by the clue's id, taken as a string.
        JsonObject sent = Store.find(server.store().list("clue_feedbacks"), "clueId", clue.get("id").getAsString());
        assertEquals("嫌疑人开一辆白色面包车。", sent.get("remark").getAsString());
    }
}
