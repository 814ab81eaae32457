/*
 * Robolectric tests of the upload path for collected records: a notice form with a photo, a draft
 * car record uploaded from the cache screen, and a clue-disposal record the server rejects. start
 * takes the app past the splash and writes a session token and account into ImageLoader. Uploads
 * then go out signed in without using the login screen. Each test drives or calls a form and lets
 * the looper run with settle. It then checks the server store's lists and the local record that
 * DaoHelper keeps under the photo's path, including its upload report state.
 */
package com.veldafen.uploadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.noticelib.notice.AddNoticeActivity;
import com.veldafen.people.start.Host;
import com.veldafen.splashlib.splash.SplashActivity;
import com.veldafen.uploadlib.builder.CollectRecordBuilder;
import com.veldafen.uploadlib.data.CarInfo;
import com.veldafen.uploadlib.data.ClueDisposeInfo;
import com.veldafen.uploadlib.ui.cache.CacheActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stubserver.StubServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private final StubServer server = Host.server();
    private final Host host = new Host();

    /** The app's start (signed out), then a session opened on the server and kept as the login code keeps it. */
    private void start() {
        // ImageLoader is created on the app context first, and clearToken then makes the launch
        // run signed out.
        ImageLoader.getInstance(host.app());
        ImageLoader.clearToken();
        host.launch();
        // This waits at most 50 times 100 ms, 5 seconds in all, for the splash to move on; if the
        // splash is still on top, the loop just ends.
        for (int i = 0; i < 50 && host.top() instanceof SplashActivity; i++) {
            host.settle(100);
        }
        // The session is opened directly in the store for police01, and its token and account are
        // saved as the login code saves them.
        JsonObject user = server.store().login(server.store().user("username", "police01"));
        ImageLoader.saveToken(user.get("token").getAsString());
        ImageLoader.saveAccount(new AccountInfo("police01", "123456"));
    }

    /**
     * The text is written as UTF-8 so that the bytes downloaded later can be compared as the same
     * string.
     */
    private File photo(String name, String content) throws Exception {
        File f = new File(host.app().getCacheDir(), name);
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f;
    }

    private JsonObject last(String list) {
        JsonArray a = server.store().list(list);
        // Returns the last entry of a store list, or null when the list is empty.
        return a.size() == 0 ? null : a.get(a.size() - 1).getAsJsonObject();
    }

    @Test
    public void noticeWithPhotoUploadsFileThenFormAndClosesTheForm() throws Exception {
        start();
        AddNoticeActivity form = (AddNoticeActivity) host.open(new Intent(host.app(), AddNoticeActivity.class));
        host.click("tv_notice_type");
        host.click("预警");
        String title = "暴雨预警" + System.nanoTime();
        host.type("ed_notice_title", title);
        host.type("ed_notice_content", "今晚有暴雨");
        host.click("tv_receiver");
        host.click("tv_select_all");
        host.click("tv_confirm");
        // The photo the gallery hands back for the attachment picked.
        File photo = photo("rain_" + System.nanoTime() + ".jpg", "jpeg bytes");
        // The form's result handler is called directly with a file URI, as if the photo had been
        // picked.
        form.onActivityResult(0x121, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        host.click("btn_publish");
        host.settle(2000);

        // isFinishing is true once finish has been called, which is expected to follow the
        // record's upload event.
        assertTrue("the CollectRecordEvent closes the form", form.isFinishing());
        JsonObject sent = Store.find(server.store().list("notices"), "title", title);
        assertEquals("police01", sent.get("user").getAsString());
        // The notice refers to its photo by file id, which links it to the files list and to the
        // download URL.
        String fileId = sent.getAsJsonArray("fileIds").get(0).getAsString();
        JsonObject file = Store.find(server.store().list("files"), "fileId", fileId);
        assertEquals(photo.getName(), file.get("fileName").getAsString());
        // The file is downloaded over HTTP from the server's base URL, to check the stored content
        // and not just the name.
        try (InputStream in = new URL(server.baseUrl() + "file/download?fileId=" + fileId).openStream()) {
            assertEquals("jpeg bytes", new String(in.readAllBytes(), "UTF-8"));
        }
        CollectRecordBean record = DaoHelper.getInstance(form).queryRecord(photo.getPath());
        // The local record is looked up by the photo's path; a current size equal to the total
        // size shows that every byte was counted.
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
        // The car record is built by the same builder the forms use and saved straight to the
        // database, so it is not made through a form.
        CollectRecordBean draft = new CollectRecordBuilder(host.app()).buildCarRecord(car);
        draft.setRecordRole(CollectRecordBean.RecordRole.CACHE - 1);
        DaoHelper.getInstance(host.app()).saveRecord(draft);

        // collectType 0 selects which kind of record the cache screen lists; the car draft must be
        // among them.
        Intent intent = new Intent(host.app(), CacheActivity.class).putExtra("collectType", 0);
        Activity cache = host.open(intent);
        assertNotNull("the draft is listed", host.find("甘A12345"));
        // Edit mode exposes select-all and upload, so every listed draft is uploaded together.
        host.click("menu_edit");
        host.click("tv_select_all");
        host.click("tv_upload");
        host.settle(3000);

        // Each upload appends to the cars list, so the last entry is the one just sent.
        assertEquals("甘A12345", last("cars").get("plate_num").getAsString());
        assertEquals(1, last("cars").getAsJsonArray("fileIds").size());
        assertEquals(4, DaoHelper.getInstance(cache).queryRecord(photo.getPath()).getUploadReportState());
        // Once the record is uploaded, the plate is no longer listed.
        assertTrue("no longer a draft", host.find("甘A12345") == null);
    }

    @Test
    public void rejectedFormKeepsTheFormOpenAndMarksTheRecordFailed() throws Exception {
        start();
        File photo = photo("check_" + System.nanoTime() + ".jpg", "scene");
        // TestFormActivity finishes only when its record is reported uploaded, so a form still
        // open after settle shows the rejection.
        Activity form = host.open(new Intent(host.app(), TestFormActivity.class));
        ClueDisposeInfo info = new ClueDisposeInfo();
        // This clue id is expected to have no match on the server, going by the error text checked
        // below.
        info.setClueId(999999);
        info.setResult("1");
        info.setRemark("核查无此线索");
        info.setFilePaths(photo.getPath());
        ((TestFormActivity) form).uploadRecord(new CollectRecordBuilder(form).buildClueDisposeRecord(info));
        // settle runs the upload that uploadRecord just started, with a record built straight from
        // the info and no form fields filled.
        host.settle(3000);

        assertFalse(form.isFinishing());
        // The record stays in the database with state 5, not the 4 seen after the successful
        // uploads.
        assertEquals(5, DaoHelper.getInstance(form).queryRecord(photo.getPath()).getUploadReportState());
        // The server's error message is shown on the screen.
        assertTrue(host.screen().contains("线索不存在"));
        // The form is finished by hand because the failed upload left it open, and settle lets the
        // finish run.
        form.finish();
        host.settle(100);
    }
}
