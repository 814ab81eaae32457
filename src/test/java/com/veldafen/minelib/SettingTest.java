/*
 * Covers two rows of the settings screen for a signed-in public user. One is clearing the cache,
 * which must delete a file and the folder that holds it under the cache directory. The other is
 * the About screen, whose icon shows an alert dialog only on the sixteenth tap. The
 * gesture-password row is checked afterwards on the same settings screen.
 */
package com.veldafen.minelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.Dialog;

import com.veldafen.minelib.mine.AboutActivity;
import com.veldafen.minelib.mine.GestureSettingActivity;
import com.veldafen.minelib.mine.SettingActivity;
import com.veldafen.people.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private final Host host = new Host();

    @After
    public void resetRouter() {
        MineSession.resetRouter();
    }

    @Before
    public void signIn() {
        Host.server();
        MineSession.login(MineSession.PUBLIC_USER, MineSession.PASSWORD);
    }

    @Test
    public void clearCacheEmptiesTheCacheDirectories() throws Exception {
        // Writes a 1 KB file inside a subfolder, so the check shows that clearing removes nested
        // folders and not just top-level files.
        File folder = new File(host.app().getCacheDir(), "thumbs");
        folder.mkdirs();
        File cached = new File(folder, "thumb.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024]);
        }
        host.open(MineSession.screen(host, SettingActivity.class));
        host.click("linear_clear_cache");
        assertFalse(cached.exists());
        // The folder itself must be gone, not merely emptied.
        assertFalse(folder.exists());

        host.click("linear_gesture_password");
        assertEquals(GestureSettingActivity.class, host.top().getClass());
    }

    @Test
    public void aboutShowsTheVersionAndTheBuildInfoAfterSixteenTaps() {
        host.open(MineSession.screen(host, SettingActivity.class));
        host.click("linear_about_us");
        assertEquals(AboutActivity.class, host.top().getClass());
        assertNotNull(host.find("V1.7.6"));
        // Fifteen taps must leave no dialog shown, and the single tap after them opens it, so the
        // count is checked exactly at its edge.
        for (int i = 0; i < 15; i++) {
            host.top().findViewById(R.id.iv_icon).performClick();
        }
        // getLatestDialog is null while no dialog has been shown in this test.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNull(shown);
        host.top().findViewById(R.id.iv_icon).performClick();
        // Lets the dialog be built and shown before its Dismiss button is looked for.
        host.settle(100);
        assertNotNull(host.find("Dismiss"));
        assertEquals(AlertDialog.class, ShadowDialog.getLatestDialog().getClass());
    }
}
