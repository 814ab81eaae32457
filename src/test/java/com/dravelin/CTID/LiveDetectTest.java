package com.dravelin.CTID;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.loginlib.R;
import com.veldafen.loginlib.login.AuthenticateActivity;
import com.veldafen.loginlib.login.CTIDActivity;
import com.veldafen.people.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveDetectTest {

    /** A phone with a front camera (Robolectric's camera stand-in). */
    private static void frontCamera(Host host) {
        shadowOf(host.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
        ShadowCamera.addCameraInfo(0, info);
    }

    @Test
    public void liveDetectionWithoutItsLibraryReturnsItsFailure() {
        Host.server();
        Host host = new Host();
        frontCamera(host);
        host.open(new Intent(host.app(), AuthenticateActivity.class).putExtra("userGroups", "BAGSBA").putExtra("mFrom", 1));
        host.click("linear_type");
        host.click("自助认证");
        assertEquals("请点击头像进行活体检测", ((TextView) host.find("tv_avatar_tip")).getText().toString());
        ((LinearView) host.top().findViewById(R.id.linear_landlord_card)).setText("110101199001010010");
        ((LinearView) host.top().findViewById(R.id.linear_name)).setText("孙磊");

        host.click("iv_avatar");
        assertTrue(host.screen(), host.top() instanceof CTIDActivity);
        assertFalse(host.top().findViewById(R.id.iv_fail).isShown());

        Intent started = shadowOf(host.app()).peekNextStartedActivity();
        host.click("tv_check");
        // The live-detection screen was opened and, without FaceLiveDetect_CTID, answers with its own
        // message and closes; CTIDActivity shows the failure it returned.
        assertEquals("初始化SDK失败-8", ShadowToast.getTextOfLatestToast());
        assertTrue(host.screen(), host.top() instanceof CTIDActivity);
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.iv_fail).getVisibility());
        assertEquals("抱歉！您的动作不符合", ((TextView) host.top().findViewById(R.id.tv_fail_message)).getText().toString());
    }
}
