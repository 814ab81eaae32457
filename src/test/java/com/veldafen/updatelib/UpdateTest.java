/*
 * Robolectric tests of the in-app update check, run against the version entry in the server store.
 * Each test sets that entry's version before opening CheckUpdateActivity. restoreVersion puts it
 * back to 1.0.0 after every test, so an edited value does not carry into later tests. The
 * newer-version test follows the prompt into UpdateActivity, which it catches through a lifecycle
 * callback. It then checks the progress text, the install intent and the bytes of the downloaded
 * file.
 */
package com.veldafen.updatelib;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.test.runner.lifecycle.ActivityLifecycleCallback;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonObject;
import com.veldafen.baselib.user.ApiConfig;
import com.veldafen.people.start.Host;
import com.veldafen.updatelib.update.CheckUpdateActivity;
import com.veldafen.updatelib.update.UpdateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Gson returns the stored element itself, so addProperty on it changes what the server
     * reports.
     */
    private JsonObject version() {
        return Host.server().store().list("version").get(0).getAsJsonObject();
    }

    @After
    public void restoreVersion() {
        version().addProperty("version", "1.0.0");
    }

    @Test
    public void noNewerVersionSaysAlreadyNewest() {
        Host host = new Host();
        // This equals the baseline value, so the check finds nothing newer whatever an earlier
        // test left.
        version().addProperty("version", "1.0.0");
        host.open(new Intent(host.app(), CheckUpdateActivity.class));
        host.settle(1000);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        Host host = new Host();
        // 1.0.1 is above the 1.0.0 baseline, so the check offers an update.
        version().addProperty("version", "1.0.1");
        host.open(new Intent(host.app(), CheckUpdateActivity.class));
        host.settle(1000);
        assertTrue(host.screen(), host.screen().contains("发现新版本，是否更新?"));
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the created activity back.
        final UpdateActivity[] update = new UpdateActivity[1];
        // The monitor holds its callbacks weakly: this one is kept until the screen has been seen.
        ActivityLifecycleCallback watch = (activity, stage) -> {
            if (activity instanceof UpdateActivity && stage == Stage.CREATED) {
                update[0] = (UpdateActivity) activity;
            }
        };
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback(watch);
        // tv_positive accepts the update, and settle lets the download run before the callback is
        // removed.
        host.click("tv_positive");
        host.settle(2000);
        ActivityLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(watch);

        // 100% on the captured screen shows that the download reached its end.
        assertEquals("100%", ((TextView) update[0].findViewById(R.id.tv_percent)).getText().toString());
        // The last entry of handedOut is the most recent intent, here the one that starts the
        // install.
        Intent install = host.handedOut.get(host.handedOut.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the downloaded file through the app's FileProvider.
        File apk = new File(ApiConfig.cachePath, "guardcloud.apk");
        assertEquals(FileProvider.getUriForFile(host.app(), "com.veldafen.people.FileProvider", apk), install.getData());
        // The downloaded file must equal the store's latest.apk byte for byte.
        assertArrayEquals(Files.readAllBytes(Host.server().store().file("latest.apk")), Files.readAllBytes(apk.toPath()));
    }
}
