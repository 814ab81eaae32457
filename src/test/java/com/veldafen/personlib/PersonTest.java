package com.veldafen.personlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldafen.people.start.Host;
import com.veldafen.people.ui.MainActivity;
import com.veldafen.personlib.person.PersonCollectActivity;
import com.veldafen.personlib.person.PersonCollectDetailActivity;
import com.veldafen.personlib.person.PersonCollectListActivity;
import com.veldafen.uploadlib.ui.cache.CacheActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    private final StubServer server = Host.server();
    private final Host host = new Host();

    /** Closes the screens left open, so the next test's screens get the app's event bus (it keys subscribers by class). */
    @After
    public void closeScreens() {
        com.veldafen.carlib.CarTest.closeAll(host);
    }

    /** The person form, opened from police home's 人员采集, filled: photo, ID card, name, phone, domicile, residence, a phone carried, captured. */
    private void fillPerson(String name, String card) throws Exception {
        host.open(new Intent(host.app(), MainActivity.class));
        host.click("人员采集");
        assertTrue(host.screen(), host.top() instanceof PersonCollectActivity);
        com.veldafen.carlib.CarTest.takePhoto(host, "iv_card_photo");
        host.type("linear_card_number", card);
        host.type("linear_name", name);
        host.type("linear_phone", "13698765432");
        host.click("linear_residence");
        host.click("确定");
        assertTrue(host.screen(), host.screen().contains("\"北京市北京市东城区\""));
        host.type("linear_current_residence", "城关区人民路8号");
        host.click("linear_goods");
        host.type("linear_number", "iPhone 12");
        host.click("tv_confirm");
        assertTrue(host.screen(), host.screen().contains("型号：iPhone 12"));
        host.click("linear_person_dispose");
        host.click("抓获");
        host.type("linear_transfer_to", "城关派出所");
        host.type("linear_person_info", "民警张建国");
    }

    private JsonObject lastPerson() {
        JsonArray persons = server.store().list("persons");
        return persons.size() == 0 ? null : persons.get(persons.size() - 1).getAsJsonObject();
    }

    /** A person with goods, a capture and a second photo uploads, then shows in the list and detail. */
    @Test
    public void personUploadsThenShowsInListAndDetail() throws Exception {
        host.signIn("police01");
        fillPerson("孙丽", "110101199203034567");
        com.veldafen.carlib.CarTest.takePhoto(host, "iv_thumb");
        host.click("tv_upload");
        host.settle(3000);
        JsonObject sent = lastPerson();
        assertEquals("孙丽", sent.get("real_name").getAsString());
        assertEquals(2, sent.getAsJsonArray("fileIds").size());
        assertEquals("北京市北京市东城区", sent.get("native_place").getAsString());
        assertEquals("police01", sent.get("user").getAsString());

        host.click("menu_collect");
        host.click("采集记录");
        assertTrue(host.screen(), host.top() instanceof PersonCollectListActivity);
        host.click("孙丽(13698765432)");
        host.settle(1000);
        assertTrue(host.screen(), host.top() instanceof PersonCollectDetailActivity);
        String detail = host.screen();
        assertTrue(detail, detail.contains("\"110101199203034567\""));
        assertTrue(detail, detail.contains("型号：iPhone 12"));
        assertTrue(detail, detail.contains("\"抓获\""));
        assertTrue(detail, detail.contains("\"城关派出所\""));
        assertTrue(detail, detail.contains("\"城关区人民路8号\""));
    }

    /** A saved draft is listed, its detail offers delete, and delete removes it. */
    @Test
    public void draftShowsInCacheAndDeletesFromItsDetail() throws Exception {
        host.signIn("police01");
        fillPerson("周洋", "110101198804045678");
        host.click("tv_cache");
        assertEquals("已保存到草稿箱", ShadowToast.getTextOfLatestToast());

        host.click("menu_collect");
        host.click("缓存记录");
        host.click("周洋110101198804045678");
        assertTrue(host.screen(), host.top() instanceof PersonCollectDetailActivity);
        assertNotNull(host.screen(), host.find("tv_upload"));
        assertTrue(host.screen(), host.screen().contains("\"民警张建国\""));
        host.click("tv_delete");
        assertTrue(host.screen(), host.top() instanceof CacheActivity);
        host.back();
        host.open(new Intent(host.app(), CacheActivity.class).putExtra("collectType", 7));
        assertNull(host.screen(), host.find("周洋110101198804045678"));
    }

    /** A wrong ID card number is refused with the app's message and nothing is sent. */
    @Test
    public void wrongIdCardIsRefused() throws Exception {
        host.signIn("police01");
        int before = server.store().list("persons").size();
        fillPerson("吴敏", "12345");
        host.click("tv_upload");
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().list("persons").size());
    }

    /** A capture needs the unit it is handed to. */
    @Test
    public void captureNeedsTransferUnit() throws Exception {
        host.signIn("police01");
        fillPerson("郑华", "110101199505056789");
        host.type("linear_transfer_to", "");
        host.click("tv_upload");
        assertEquals("请输入移交单位", ShadowToast.getTextOfLatestToast());
    }

    /** A screen that says it runs for a task hides the draft button (the task screens' switch). */
    @Test
    public void taskModeHidesDraft() {
        host.signIn("police01");
        host.open(new Intent(host.app(), TaskModeForm.class));
        assertNull(host.screen(), host.find("tv_cache"));
        assertNotNull(host.screen(), host.find("tv_upload"));
    }

    /** Test-only: the form as tasklib's TaskPersonCollectActivity switches it. */
    public static class TaskModeForm extends PersonCollectActivity {
        @Override
        public boolean isTaskMode() {
            return true;
        }
    }
}
