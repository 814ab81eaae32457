package com.veldafen.minelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.veldafen.minelib.mine.OnlineSettingActivity;
import com.veldafen.people.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest {

    private final Host host = new Host();

    @After
    public void resetRouter() {
        MineSession.resetRouter();
    }

    @Test
    public void photoIsCroppedSquareAndUploadedAsTheAvatar() throws Exception {
        Host.server();
        MineSession.login(MineSession.POLICE_USER, MineSession.PASSWORD);
        OnlineSettingActivity screen = (OnlineSettingActivity) host.open(MineSession.screen(host, OnlineSettingActivity.class));
        host.click("iv_avatar");
        host.click("拍照");
        // What the camera screen gives back: the photo it took, as a file Uri.
        File photo = new File(host.app().getFilesDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        host.settle(1500);
        assertEquals(host.screen(), "com.soundcloud.android.crop.CropImageActivity", host.top().getClass().getName());
        host.click("btn_done");
        host.settle(3000);
        assertEquals(host.screen(), OnlineSettingActivity.class, host.top().getClass());
        host.settle(5000);
        String logo = MineSession.get("get_nickname").getAsJsonObject("data").get("logo").getAsString();
        assertFalse(host.screen(), logo.isEmpty());
    }
}
