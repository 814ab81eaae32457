/*
 * Seeds one clue-report upload in the app's upload table before each test. The test then opens the
 * transfer record list from Settings, pauses the upload with its control and deletes it from the
 * row. storedState() reads the row back by its photo path, which lets the test check both the
 * database and the screen after each action.
 */
package com.veldafen.minelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.veldafen.baselib.database.DaoHelper;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.minelib.mine.SettingActivity;
import com.veldafen.minelib.mine.TransferActivity;
import com.veldafen.people.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    private final Host host = new Host();
    /**
     * Set by the method that runs before each test; its file path is the key used to find the
     * stored row.
     */
    private CollectRecordBean record;

    @After
    public void resetRouter() {
        MineSession.resetRouter();
    }

    /** An upload of the signed-in user's, kept in the app's upload table as the forms keep theirs. */
    @Before
    public void recordBeingUploaded() throws Exception {
        Host.server();
        MineSession.login(MineSession.PUBLIC_USER, MineSession.PASSWORD);
        // nanoTime makes the path unique, so each run's record does not match one left by an
        // earlier run.
        File photo = new File(host.app().getFilesDir(), "clue_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[2048]);
        }
        record = new CollectRecordBean();
        record.setCollectType(1);
        record.setSubject("线索上报：路口积水");
        record.setUser(MineSession.PUBLIC_USER);
        record.setFilepaths(photo.getPath());
        // Total size is the photo's 2048 bytes as written above.
        record.setTotalSize(photo.length());
        record.setSaveTime(System.currentTimeMillis());
        record.setRecordRole(CollectRecordBean.RecordRole.NORMAL - 1);
        // State 1 is the one the list shows as uploading, which the test asserts first.
        record.setUploadReportState(1);
        DaoHelper.getInstance(host.app()).saveRecord(record);
    }

    private int storedState() {
        return DaoHelper.getInstance(host.app()).queryRecord(record.getFilepaths()).getUploadReportState();
    }

    @Test
    public void pauseThenDeleteAnUpload() {
        host.open(MineSession.screen(host, SettingActivity.class));
        host.click("linear_transfer_record");
        assertEquals(TransferActivity.class, host.top().getClass());
        assertNotNull(host.find("线索上报：路口积水"));
        assertNotNull(host.find("上传中"));

        // Tapping the control while uploading pauses it: the stored state drops to 0 and the row
        // then shows paused.
        host.click("iv_controller");
        assertEquals(0, storedState());
        assertNotNull(host.find("已暂停"));

        host.click("线索上报：路口积水");
        // Choosing delete must remove both the database row and the entry in the list.
        host.click("删除");
        assertNull(DaoHelper.getInstance(host.app()).queryRecord(record.getFilepaths()));
        assertNull(host.find("线索上报：路口积水"));
    }
}
