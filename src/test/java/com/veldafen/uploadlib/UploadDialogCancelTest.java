package com.veldafen.uploadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.preference.ImageLoader;
import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.cluelib.clue.AddClueActivity;
import com.veldafen.people.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class UploadDialogCancelTest {

    private final StubServer server = Host.server();
    private final Host host = new Host();

    /** Cancel on the progress dialog, pressed before the upload service picks the record up, keeps the clue off the server. */
    @Test
    public void cancelOnTheUploadDialogStopsTheUpload() throws Exception {
        host.signIn("13900000002");
        ImageLoader.setAddress("城关区人民路1号");
        AddClueActivity form = (AddClueActivity) host.open(new Intent(host.app(), AddClueActivity.class));
        String title = "可疑车辆" + System.nanoTime();
        host.type("linear_subject", title);
        host.click("linear_broad_type");
        host.click("刑事");
        host.click("盗窃");
        host.type("linear_describe", "车库里有人撬车。");
        // The photo the camera screen hands back for the attachment.
        File photo = new File(host.app().getCacheDir(), "clue_" + System.nanoTime() + ".jpg");
        Files.write(photo.toPath(), new byte[4096]);
        form.onActivityResult(0x110, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Submit and cancel without letting the looper run, so the dialog's cancel comes first.
        host.find("tv_submit").performClick();
        host.find("tv_cancel").performClick();
        host.settle(2000);

        assertNull(Store.find(server.store().list("clues"), "title", title));
        assertNull(Store.find(server.store().list("files"), "fileName", photo.getName()));
        assertEquals(0, DaoHelper.getInstance(form).queryRecord(photo.getPath()).getUploadReportState());
    }
}
