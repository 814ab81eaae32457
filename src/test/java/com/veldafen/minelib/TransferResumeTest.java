/*
 * Saves a car-record upload in state 0 straight to the app's database, opens the transfer list and
 * taps the row's control to resume it. The server's "cars" list is checked before and after, so
 * the record must arrive only once resumed, and the stored state afterwards must be 4. The photo
 * name carries nanoTime, so each run keys a fresh record by its file path.
 */
package com.veldafen.minelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.minelib.mine.TransferActivity;
import com.veldafen.people.start.Host;
import com.veldafen.uploadlib.builder.CollectRecordBuilder;
import com.veldafen.uploadlib.data.CarInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class TransferResumeTest {

    private final Host host = new Host();

    @After
    public void resetRouter() {
        MineSession.resetRouter();
    }

    @Test
    public void aPausedUploadResumesAndReachesTheServer() throws Exception {
        Host.server();
        MineSession.login(MineSession.PUBLIC_USER, MineSession.PASSWORD);
        File photo = new File(host.app().getFilesDir(), "car_" + System.nanoTime() + ".jpg");
        Files.write(photo.toPath(), new byte[2048]);
        CarInfo car = new CarInfo();
        car.setPlate_num("甘A54321");
        car.setFilePaths(photo.getPath());
        CollectRecordBean record = new CollectRecordBuilder(host.app()).buildCarRecord(car);
        // State 0 is the one the list shows as paused, as the first assertion after opening
        // confirms.
        record.setUploadReportState(0);
        DaoHelper.getInstance(host.app()).saveRecord(record);

        host.open(MineSession.screen(host, TransferActivity.class));
        assertNotNull(host.find("已暂停"));
        // Before the resume, the server must not yet hold this plate.
        assertNull(Store.find(Host.server().store().list("cars"), "plate_num", "甘A54321"));
        host.click("iv_controller");
        // Settles three seconds so the resumed upload can run to the end.
        host.settle(3000);

        assertNotNull(Store.find(Host.server().store().list("cars"), "plate_num", "甘A54321"));
        // The record is looked up again by its photo path, and its state must have moved from 0 to
        // 4.
        assertEquals(4, DaoHelper.getInstance(host.app()).queryRecord(photo.getPath()).getUploadReportState());
    }
}
