/*
 * A full registration runs from the login screen to the main screen. The identity screen is filled
 * by setting LinearView text directly and by handing in a photo through takePhoto. Then a region
 * and station are chosen, and a phone code and password are entered. After that the test checks
 * the server store for the BAGSBA group and the station. Login then shows the review in progress.
 * Setting the group's status to 1 approves it, and the next login leads through the pass screen to
 * main. The second test leaves out the photo and expects a toast while the authentication screen
 * stays.
 */
package com.veldafen.loginlib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.veldafen.loginlib.login.AuthenticateActivity;
import com.veldafen.loginlib.login.CheckResultActivity;
import com.veldafen.loginlib.login.LoginActivity;
import com.veldafen.loginlib.login.RegisterActivity;
import com.veldafen.loginlib.login.RegisterInfoActivity;
import com.veldafen.loginlib.login.RegisterResultActivity;
import com.veldafen.people.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** The photo a person takes for the face field (what /media/ImageTakeActivity hands back). */
    private static void takePhoto(Host host) throws Exception {
        // A 60x80 JPEG is written into the app's files directory to serve as the face photo.
        File photo = new File(host.app().getFilesDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(60, 80, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Calls onActivityResult on the top screen with request code 101, RESULT_OK and the file's
        // Uri, as a photo screen returning would.
        shadowOf(host.top()).callOnActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void newUserRegistersAndLogsInAfterReview() throws Exception {
        Host host = Start.toLogin();
        host.click("tv_register");
        host.settle(1500);
        host.click("tv_next");
        host.settle(800);
        assertTrue(host.screen(), host.top() instanceof AuthenticateActivity);

        ((com.veldafen.baselib.widget.form.LinearView) host.top().findViewById(R.id.linear_landlord_card)).setText("110101199001010010");
        ((com.veldafen.baselib.widget.form.LinearView) host.top().findViewById(R.id.linear_name)).setText("孙磊");
        takePhoto(host);
        host.click("tv_next");
        assertTrue(host.screen(), host.top() instanceof RegisterInfoActivity);

        host.click("linear_region");
        host.settle(800);
        host.click("1、城关区");
        host.click("linear_police_station");
        host.settle(800);
        host.click("1、城关派出所");
        host.click("tv_next");
        assertTrue(host.screen(), host.top() instanceof RegisterActivity);

        host.type("et_phone", "13500000005");
        host.click("tv_get_code");
        host.settle(800);
        host.type("et_code", Store.lastSmsCode("13500000005"));
        host.type("et_password", "abc123");
        host.type("et_confirm_pwd", "abc123");
        host.click("tv_register");
        // The longest settle in the test, given to the register request before the result screen
        // is checked.
        host.settle(3000);
        assertTrue(host.screen(), host.top() instanceof RegisterResultActivity);

        JsonObject user = Host.server().store().user("username", "13500000005");
        // The account exists in the store only if the registration request succeeded.
        assertNotNull(user);
        JsonObject group = user.getAsJsonArray("userGroups").get(0).getAsJsonObject();
        // The first group of the new account is BAGSBA; this same object is approved further down.
        assertEquals("BAGSBA", group.get("code").getAsString());
        assertEquals("城关派出所", user.get("police").getAsString());

        // Waiting for review: the login shows the review in progress.
        host.click("bt_confirm");
        Start.waitFor(host, LoginActivity.class);
        Start.login(host, "13500000005", "abc123");
        assertTrue(host.screen(), host.top() instanceof CheckResultActivity && host.screen().contains("注册信息审核中"));

        // Approved by the police (registerchecklib's job), the account logs in to its review result.
        group.addProperty("status", 1);
        host.back();
        Start.waitFor(host, LoginActivity.class);
        Start.login(host, "13500000005", "abc123");
        assertTrue(host.screen(), host.screen().contains("审核通过"));
        host.click("bt_next");
        Start.assertMain(host);
    }

    @Test
    public void authenticationWithoutFacePhotoIsRefused() {
        Host host = Start.toLogin();
        // Opened with userGroups BAGSBA and mFrom 1, where a login with an incomplete profile
        // arrives with mFrom 2.
        host.open(new Intent(host.app(), AuthenticateActivity.class).putExtra("userGroups", "BAGSBA").putExtra("mFrom", 1));
        ((com.veldafen.baselib.widget.form.LinearView) host.top().findViewById(R.id.linear_landlord_card)).setText("110101199001010010");
        ((com.veldafen.baselib.widget.form.LinearView) host.top().findViewById(R.id.linear_name)).setText("孙磊");
        host.click("tv_next");
        // Without a face photo, tv_next keeps AuthenticateActivity on top and shows a toast.
        assertTrue(host.top() instanceof AuthenticateActivity);
        assertEquals("请上传人脸照片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
