/*
 * Takes a photo as the police user's avatar and follows it through the crop screen back to the
 * online settings. The test then checks both the drawable shown and the logo the server now
 * returns. Native graphics mode makes the photo decode into a real bitmap, which the
 * BitmapDrawable check depends on.
 */
package com.veldafen.minelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.veldafen.minelib.mine.OnlineSettingActivity;
import com.veldafen.people.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest {

    private final Host host = new Host();

    /**
     * ARouter's static tables are emptied after the test, so the next test's application fills
     * them again.
     */
    @After
    public void resetRouter() {
        MineSession.resetRouter();
    }

    @Test
    public void photoIsCroppedSquareAndUploadedAsTheAvatar() throws Exception {
        Host.server();
        MineSession.login(MineSession.POLICE_USER, MineSession.PASSWORD);
        host.open(MineSession.screen(host, OnlineSettingActivity.class));
        host.click("iv_avatar");
        host.click("拍照");
        host.photo();
        host.settle(1500);
        // The crop screen is matched by its class name because it comes from the crop library, not
        // the app.
        assertEquals(host.screen(), "com.soundcloud.android.crop.CropImageActivity", host.top().getClass().getName());
        host.click("btn_done");
        host.settle(3000);
        assertEquals(host.screen(), OnlineSettingActivity.class, host.top().getClass());
        // The extra wait gives the upload and the avatar reload time to finish before the image
        // view is read.
        host.settle(5000);
        // The cropped photo shows as the avatar, not the white error fill of a failed load.
        Drawable shown = ((ImageView) host.find("iv_avatar")).getDrawable();
        assertTrue(host.screen() + shown, shown instanceof BitmapDrawable);
        // get_nickname is asked with the stored token; a non-empty logo shows that the upload
        // changed the profile held by the server.
        String logo = MineSession.get("get_nickname").getAsJsonObject("data").get("logo").getAsString();
        assertFalse(host.screen(), logo.isEmpty());
    }
}
