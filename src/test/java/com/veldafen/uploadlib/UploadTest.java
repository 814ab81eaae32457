package com.veldafen.uploadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.people.start.Host;
import com.veldafen.uploadlib.builder.CollectRecordBuilder;
import com.veldafen.uploadlib.data.CarInfo;
import com.veldafen.uploadlib.data.OneAlarm;
import com.veldafen.uploadlib.ui.cache.CacheActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private final StubServer server = Host.server();
    private final Host host = new Host();

    /** The app's start, then a session as the login code keeps it. */
    private void start() {
        host.launch();
        ImageLoader.saveAccount(new AccountInfo("police01", "123456"));
    }

    private File photo(String name, String content) throws Exception {
        File f = new File(host.app().getCacheDir(), name);
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f;
    }

    private JsonObject last(String list) {
        JsonArray a = server.store().list(list);
        return a.size() == 0 ? null : a.get(a.size() - 1).getAsJsonObject();
    }

    @Test
    public void alarmWithPhotoUploadsFileThenFormAndClosesTheForm() throws Exception {
        start();
        File photo = photo("alarm_" + System.nanoTime() + ".jpg", "jpeg bytes");
        Activity form = host.open(new Intent(host.app(), TestFormActivity.class));
        OneAlarm alarm = new OneAlarm();
        alarm.setType("20");
        alarm.setContent("有人打架");
        alarm.setLocationAddress("城关区人民路1号");
        alarm.setFilePaths(photo.getPath());
        ((TestFormActivity) form).uploadRecord(new CollectRecordBuilder(form).buildOneAlarmRecord(alarm));
        host.settle(3000);

        assertTrue("the CollectRecordEvent closes the form", form.isFinishing());
        JsonObject sent = last("alarms");
        assertNotNull(sent);
        assertEquals("有人打架", sent.get("content").getAsString());
        assertEquals("police01", sent.get("user").getAsString());
        String fileId = sent.getAsJsonArray("fileIds").get(0).getAsString();
        JsonObject file = Store.find(server.store().list("files"), "fileId", fileId);
        assertEquals(photo.getName(), file.get("fileName").getAsString());
        assertEquals(photo.length(), file.get("size").getAsLong());
        CollectRecordBean record = DaoHelper.getInstance(form).queryRecord(photo.getPath());
        assertEquals(4, record.getUploadReportState());
        assertEquals(record.getTotalSize(), record.getCurrentSize());
    }

    @Test
    public void draftSavedAsCacheIsListedAndUploadsFromCacheActivity() throws Exception {
        start();
        File photo = photo("car_" + System.nanoTime() + ".jpg", "car photo");
        CarInfo car = new CarInfo();
        car.setPlate_num("甘A12345");
        car.setColor("白色");
        car.setFilePaths(photo.getPath());
        CollectRecordBean draft = new CollectRecordBuilder(host.app()).buildCarRecord(car);
        draft.setRecordRole(CollectRecordBean.RecordRole.CACHE - 1);
        DaoHelper.getInstance(host.app()).saveRecord(draft);

        Intent intent = new Intent(host.app(), CacheActivity.class).putExtra("collectType", 0);
        Activity cache = host.open(intent);
        assertNotNull("the draft is listed", host.find("甘A12345"));
        host.click("menu_edit");
        host.click("tv_select_all");
        host.click("tv_upload");
        host.settle(3000);

        assertEquals("甘A12345", last("cars").get("plate_num").getAsString());
        assertEquals(1, last("cars").getAsJsonArray("fileIds").size());
        assertEquals(4, DaoHelper.getInstance(cache).queryRecord(photo.getPath()).getUploadReportState());
        assertTrue("no longer a draft", host.find("甘A12345") == null);
    }

    @Test
    public void rejectedFormKeepsTheFormOpenAndMarksTheRecordFailed() throws Exception {
        start();
        File photo = photo("reg_" + System.nanoTime() + ".jpg", "id card");
        Activity form = host.open(new Intent(host.app(), TestFormActivity.class));
        com.veldafen.baselib.data.RegisterInfo info = new com.veldafen.baselib.data.RegisterInfo();
        info.setTelephone("13955550000");
        info.setCode("000000");
        info.setIdcards(photo.getPath());
        ((TestFormActivity) form).uploadRecord(new CollectRecordBuilder(form).buildRegisterRecord(info, 1));
        host.settle(3000);

        assertFalse(form.isFinishing());
        assertEquals(5, DaoHelper.getInstance(form).queryRecord(photo.getPath()).getUploadReportState());
        assertTrue(host.screen().contains("验证码错误或已过期"));
    }
}
