/*
 * Drives the vehicle collection screens end to end under Robolectric. Each test signs in, fills
 * the vehicle form through the Host's taps and typing, and then either uploads the form, saves it
 * as a draft, or has it refused. It then checks what the stub server stored and what later screens
 * show. fillCar and takePhoto build the form state the tests share, and lastCar reads the newest
 * entry of the server's cars list. After every test, closeAll finishes the screens that are still
 * open. The tests compare list sizes taken before and after an action, so they hold whatever the
 * store already contains.
 */
package com.veldafen.carlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.carlib.car.AddDriverActivity;
import com.veldafen.carlib.car.CarCollectActivity;
import com.veldafen.carlib.car.CarDetailActivity;
import com.veldafen.carlib.car.CarListActivity;
import com.veldafen.carlib.car.DriverDetailActivity;
import com.veldafen.people.start.Host;
import com.veldafen.people.ui.MainActivity;
import com.veldafen.uploadlib.ui.cache.CacheActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CarTest {

    private final StubServer server = Host.server();
    private final Host host = new Host();

    /** Closes the screens left open, so the next test's screens get the app's event bus (it keys subscribers by class). */
    @After
    public void closeScreens() {
        closeAll(host);
    }

    /**
     * Finishes the top screen and settles 50 ms, over and over, until no screen is left. The
     * settle gives the finish time to take effect, so top() can move on to the screen below
     * instead of returning the one just finished.
     */
    public static void closeAll(Host host) {
        while (host.top() != null) {
            host.top().finish();
            host.settle(50);
        }
    }

    /** Taps the photo view and gives back a new photo as the camera screen would. */
    public static File takePhoto(Host host, String view) throws Exception {
        // The form is remembered so the code can tell afterwards whether the tap opened another
        // screen.
        Activity form = host.top();
        // nanoTime keeps each photo's file name distinct, so two photos in one form are different
        // files. The path also serves later as the key of a saved draft.
        File photo = new File(form.getCacheDir(), "photo_" + System.nanoTime() + ".jpg");
        // Writes a short non-empty file so the path exists when the form reads it.
        Files.write(photo.toPath(), "jpeg".getBytes("UTF-8"));
        // The file URI is the data the form gets back as its picture.
        Intent data = new Intent().setData(Uri.fromFile(photo));
        host.click(view);
        // If the tap opened another screen, that screen is given the OK result and finished so the
        // form receives the photo. The 300 ms settle lets the result be delivered.
        if (host.top() != form) {
            host.top().setResult(Activity.RESULT_OK, data);
            host.top().finish();
            host.settle(300);
        } else {
            // No camera screen in this build: the result it would give (request code of the forms).
            org.robolectric.Shadows.shadowOf(form).callOnActivityResult(0x110, Activity.RESULT_OK, data);
        }
        // The returned path is how draftOfAnotherDayIsNotUploaded finds the saved record.
        return photo;
    }

    /** The vehicle form, opened from police home's 车辆采集, filled with a photo, plate, colour and, if asked, a driver carrying a phone. */
    private File fillCar(String plate, boolean withDriver) throws Exception {
        // Starts from the home screen each time, so the vehicle form opens fresh.
        host.open(new Intent(host.app(), MainActivity.class));
        host.click("车辆采集");
        // host.screen() is the assertion message, so a failing check shows what was on screen.
        assertTrue(host.screen(), host.top() instanceof CarCollectActivity);
        File photo = takePhoto(host, "iv_car_photo");
        // The plate is typed exactly as given. The upload test expects it back as plate_num, and
        // wrongPlateIsRefused passes a malformed one.
        host.type("linear_car_number", plate);
        host.click("linear_car_color");
        host.click("白色");
        if (withDriver) {
            // The goods entry is confirmed first with its own tv_confirm. The driver screen's
            // tv_confirm then returns to the vehicle form, which is why there are two confirm taps
            // with checks between them.
            host.click("linear_person");
            assertTrue(host.screen(), host.top() instanceof AddDriverActivity);
            host.type("linear_card_number", "110101199001011234");
            host.type("linear_name", "赵强");
            host.type("linear_phone", "13712345678");
            host.click("linear_add_goods");
            host.type("linear_number", "华为P30");
            host.click("tv_confirm");
            assertTrue(host.screen(), host.screen().contains("型号：华为P30"));
            host.click("tv_confirm");
            assertTrue(host.screen(), host.top() instanceof CarCollectActivity);
            assertTrue(host.screen(), host.screen().contains("姓名：赵强"));
        }
        return photo;
    }

    /**
     * The newest car is the last entry. Returns null when the list is empty, so callers that read
     * fields from it expect an upload to have happened.
     */
    private JsonObject lastCar() {
        JsonArray cars = server.store().list("cars");
        return cars.size() == 0 ? null : cars.get(cars.size() - 1).getAsJsonObject();
    }

    /** A vehicle with a driver, goods and a second photo uploads, then shows in the list, detail and driver detail. */
    @Test
    public void carWithDriverUploadsThenShowsInListAndDetail() throws Exception {
        host.signIn("police01");
        fillCar("甘A1B234", true);
        // A second photo through the thumbnail view. Together with the main photo, this gives the
        // two fileIds checked below.
        takePhoto(host, "iv_thumb");
        host.click("tv_upload");
        // 3000 ms gives the upload time to reach the stub server.
        host.settle(3000);
        JsonObject sent = lastCar();
        assertEquals("甘A1B234", sent.get("plate_num").getAsString());
        assertEquals(2, sent.getAsJsonArray("fileIds").size());
        assertEquals("police01", sent.get("user").getAsString());
        // The row's text lives in the lv_value EditText inside linear_car_number, so an empty
        // string there shows the form was reset.
        assertEquals("the form is cleared for the next vehicle", "", ((EditText) host.find("linear_car_number")
                .findViewById(com.veldafen.baselib.R.id.lv_value)).getText().toString());

        // Reaches the record list through the app's own menu, then opens the detail by tapping the
        // plate text.
        host.click("menu_collect");
        host.click("采集记录");
        assertTrue(host.screen(), host.top() instanceof CarListActivity);
        host.click("甘A1B234");
        host.settle(1000);
        assertTrue(host.screen(), host.top() instanceof CarDetailActivity);
        String detail = host.screen();
        // The quotes make the check match the whole colour text as the screen dump shows it, not a
        // fragment of a longer text.
        assertTrue(detail, detail.contains("\"白色\""));
        assertTrue(detail, detail.contains("姓名：赵强"));
        assertTrue(detail, detail.contains("人员身份：驾驶员"));
        host.click("姓名：赵强");
        assertTrue(host.screen(), host.top() instanceof DriverDetailActivity);
        assertTrue(host.screen(), host.screen().contains("型号：华为P30"));
        assertTrue(host.screen(), host.screen().contains("\"110101199001011234\""));
    }

    /** A saved draft is listed, its detail offers delete and upload, and upload sends it. */
    @Test
    public void draftShowsInCacheAndUploadsFromItsDetail() throws Exception {
        host.signIn("police01");
        fillCar("甘A5C678", false);
        host.click("tv_cache");
        assertEquals("已保存到草稿箱", ShadowToast.getTextOfLatestToast());
        // The count is taken after the draft is saved, so the upload from the detail must add
        // exactly one entry.
        int before = server.store().list("cars").size();

        host.click("menu_collect");
        host.click("缓存记录");
        assertTrue(host.screen(), host.top() instanceof CacheActivity);
        host.click("甘A5C678");
        assertTrue(host.screen(), host.top() instanceof CarDetailActivity);
        // The draft's detail shows a delete button next to upload.
        assertNotNull(host.screen(), host.find("tv_delete"));
        assertTrue(host.screen(), host.screen().contains("\"白色\""));
        host.click("tv_upload");
        host.settle(3000);
        assertEquals(before + 1, server.store().list("cars").size());
        assertEquals("甘A5C678", lastCar().get("plate_num").getAsString());
        assertTrue("the detail closes once uploaded", !(host.top() instanceof CarDetailActivity));
    }

    /** A draft saved on an earlier day is not uploaded; the app says so. */
    @Test
    public void draftOfAnotherDayIsNotUploaded() throws Exception {
        host.signIn("police01");
        File photo = fillCar("甘A9D012", false);
        host.click("tv_cache");
        DaoHelper dao = DaoHelper.getInstance(host.app());
        // The draft is looked up by the photo path that fillCar returned.
        CollectRecordBean draft = dao.queryRecord(photo.getPath());
        // Moves saveTime back 24 × 3600 × 1000 = 86,400,000 ms, which makes the draft one from the
        // day before.
        draft.setSaveTime(draft.getSaveTime() - 24 * 3600 * 1000L);
        // Saved back so that the cache screen reads the earlier time.
        dao.saveRecord(draft);
        int before = server.store().list("cars").size();

        host.open(new Intent(host.app(), CacheActivity.class).putExtra("collectType", 0));
        host.click("甘A9D012");
        host.click("tv_upload");
        // The refusal names the plate on screen, and the stored count stays the same as before.
        assertTrue(host.screen(), host.screen().contains("「甘A9D012」非当天缓存，无法上传"));
        assertEquals(before, server.store().list("cars").size());
    }

    /** A wrong plate number is refused with the app's message and nothing is sent. */
    @Test
    public void wrongPlateIsRefused() throws Exception {
        host.signIn("police01");
        int before = server.store().list("cars").size();
        // The form's plate check rejects "A123" before any upload starts.
        fillCar("A123", false);
        host.click("tv_upload");
        assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().list("cars").size());
        // With no tv_percent view, no upload progress was shown.
        assertNull(host.find("tv_percent"));
    }

    /** Editing the first goods row changes that row (not a new one). */
    @Test
    public void firstGoodsRowCanBeEdited() throws Exception {
        host.signIn("police01");
        // The driver screen is opened on its own, because editing goods needs no vehicle form
        // behind it.
        host.open(new Intent(host.app(), AddDriverActivity.class));
        host.click("linear_add_goods");
        host.type("linear_number", "小米8");
        host.click("tv_confirm");
        // iv_edit reopens the first row's entry. Confirming must replace that row, so the old
        // model text must disappear.
        host.click("iv_edit");
        host.type("linear_number", "小米9");
        host.click("tv_confirm");
        assertTrue(host.screen(), host.screen().contains("型号：小米9"));
        assertTrue(host.screen(), !host.screen().contains("型号：小米8"));
    }
}
