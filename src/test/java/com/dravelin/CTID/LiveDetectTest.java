/*
 * Robolectric tests of the identity step on AuthenticateActivity, driven through Host by view id
 * or visible text. The first test fails live detection on CTIDActivity and then takes the photo
 * path to RegisterInfoActivity. The second hands CTIDActivity a passed detection result, then sees
 * one card number rejected and another accepted. Each test first calls Host.server() and opens the
 * screen with the same extras.
 */
package com.dravelin.CTID;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.veldafen.baselib.data.RegisterInfo;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.login.AuthenticateActivity;
import com.veldafen.loginlib.login.CTIDActivity;
import com.veldafen.loginlib.login.RegisterInfoActivity;
import com.veldafen.people.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveDetectTest {

    /** A phone with a front camera (Robolectric's camera stand-in). */
    private static void frontCamera(Host host) {
        // Only the first test calls this; the second hands its detection result in directly.
        shadowOf(host.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
        ShadowCamera.addCameraInfo(0, info);
    }

    @Test
    public void liveDetectionWithoutItsLibraryReturnsItsFailure() throws Exception {
        Host.server();
        Host host = new Host();
        frontCamera(host);
        host.open(new Intent(host.app(), AuthenticateActivity.class).putExtra("userGroups", "BAGSBA").putExtra("mFrom", 1));
        host.click("linear_type");
        host.click("自助认证");
        // Choosing self-service shows the prompt to tap the avatar.
        assertEquals("请点击头像进行活体检测", ((TextView) host.find("tv_avatar_tip")).getText().toString());
        ((LinearView) host.top().findViewById(R.id.linear_landlord_card)).setText("110101199001010010");
        ((LinearView) host.top().findViewById(R.id.linear_name)).setText("孙磊");

        host.click("iv_avatar");
        // The failure icon starts hidden, so the later visibility check shows the failure came
        // from the check.
        assertTrue(host.screen(), host.top() instanceof CTIDActivity);
        assertFalse(host.top().findViewById(R.id.iv_fail).isShown());

        host.click("tv_check");
        // The live-detection screen was opened and, without FaceLiveDetect_CTID, answers with its own
        // message and closes; CTIDActivity shows the failure it returned.
        assertEquals("初始化SDK失败-8", ShadowToast.getTextOfLatestToast());
        assertTrue(host.screen(), host.top() instanceof CTIDActivity);
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.iv_fail).getVisibility());
        assertEquals("抱歉！您的动作不符合", ((TextView) host.top().findViewById(R.id.tv_fail_message)).getText().toString());

        // Back on the authenticate screen, the other way (a photo for manual review) goes on to registration.
        host.back();
        host.click("linear_type");
        host.click("人工审核");
        // Request code 101 with RESULT_OK and the Uri of a generated JPEG is taken as the
        // manual-review photo before tv_next.
        shadowOf(host.top()).callOnActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg(host, "face.jpg"))));
        host.click("tv_next");
        assertTrue(host.screen(), host.top() instanceof RegisterInfoActivity);
    }

    @Test
    public void identityServerChecksCardAfterLiveDetection() throws Exception {
        Host.server();
        Host host = new Host();
        host.open(new Intent(host.app(), AuthenticateActivity.class).putExtra("userGroups", "BAGSBA").putExtra("mFrom", 1));
        host.click("linear_type");
        host.click("自助认证");
        LinearView card = host.top().findViewById(R.id.linear_landlord_card);
        card.setText("110101199001010010");
        ((LinearView) host.top().findViewById(R.id.linear_name)).setText("孙磊");
        host.click("iv_avatar");
        // A passed detection, as CTIDLiveDetectActivity reports it with its native library: the face crop and thumbnail.
        byte[] face = java.nio.file.Files.readAllBytes(jpeg(host, "crop.jpg").toPath());
        android.os.Bundle result = new android.os.Bundle();
        result.putBoolean("check_pass", true);
        result.putByteArray("encryption", face);
        result.putByteArray("pic_thumbnail", face);
        result.putString("mBadReason", "000");
        // Request code 20 carries the detection bundle under "result", with the same bytes as face
        // crop and thumbnail; after settling, the screen is back on AuthenticateActivity.
        shadowOf(host.top()).callOnActivityResult(20, Activity.RESULT_OK, new Intent().putExtra("result", result));
        host.settle(500);
        assertTrue(host.screen(), host.top() instanceof AuthenticateActivity);

        // The check character of this number is wrong: the identity server finds no such card.
        host.click("tv_next");
        host.settle(1500);
        assertEquals("查找不到该认证", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof AuthenticateActivity);

        // Only the last character of the card number changes; name and detection result stay, so
        // the same screen submits again.
        card.setText("110101199001010015");
        host.click("tv_next");
        host.settle(1500);
        assertTrue(host.screen(), host.top() instanceof RegisterInfoActivity);
        RegisterInfo info = host.top().getIntent().getParcelableExtra("mRegisterInfo");
        // Auth type 1 is what the registration info carries after this self-service path.
        assertEquals(1, info.getAuthType());
    }

    private static File jpeg(Host host, String name) throws Exception {
        // A blank 60 by 80 bitmap compressed to JPEG at quality 90 in the app's files directory;
        // no test checks its pixels.
        File file = new File(host.app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
