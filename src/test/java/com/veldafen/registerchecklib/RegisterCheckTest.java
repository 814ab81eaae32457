/*
 * Drives the registration review flow through the app's screens against the stub server. Two
 * helpers set up state: register puts a pending account straight into the store's users list, and
 * detail opens the review list and then one row's detail screen. The first test signs up a new
 * account through the app's own screens, has police01 pass it, and then logs in as that account.
 * The other tests seed a registration with register, then check the list's status filter and
 * search, and the refusal form's checks and stored remark.
 */
package com.veldafen.registerchecklib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.people.start.Host;
import com.veldafen.people.ui.MainActivity;
import com.veldafen.registerchecklib.registercheck.CheckUserActivity;
import com.veldafen.registerchecklib.registercheck.RegisterCheckActivity;
import com.veldafen.registerchecklib.registercheck.RegisterUserActivity;
import com.veldafen.usermanagerlib.Admin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterCheckTest {

    /** A registration waiting for review: a public account like 13900000003 with its own phone and name. */
    private static JsonObject register(String phone, String name) {
        // deepCopy leaves the seeded 13900000003 account as it was, so other tests still find it
        // unchanged; only the copy's name, phone and time are rewritten.
        JsonObject user = Host.server().store().user("username", "13900000003").deepCopy();
        user.addProperty("username", phone);
        user.addProperty("telephone", phone);
        user.addProperty("realName", name);
        user.addProperty("createdTime", System.currentTimeMillis());
        // Only the first role is reworked: it gets a fresh id from the store and status 0, which
        // the list shows as pending. The returned object is the one held inside the stored user,
        // so a test can read the server's later changes on it.
        JsonObject group = user.getAsJsonArray("userGroups").get(0).getAsJsonObject();
        group.addProperty("id", String.valueOf(Host.server().store().nextId()));
        group.addProperty("status", 0);
        Host.server().store().list("users").add(user);
        return group;
    }

    /** The registrant's detail, reached from the review list. */
    private static Host detail(String row) {
        Host host = Admin.open("登记人员管理");
        assertTrue(host.screen(), host.top() instanceof RegisterCheckActivity);
        host.click(row);
        assertTrue(host.screen(), host.top() instanceof RegisterUserActivity);
        return host;
    }

    /**
     * With the login module's registration: a new account registered through the app's own
     * screens waits in the review list; its detail offers the review; once police01 passes it, the
     * detail shows the result and the account logs in to the home page.
     */
    @Test
    public void registrationFromAppIsReviewedAndLogsIn() throws Exception {
        Host host = Admin.toLogin();
        host.click("btn_enter");
        host.click("tv_register");
        host.settle(1500);
        host.click("tv_next");
        assertTrue(host.screen(), host.find("linear_landlord_card") != null);
        ((LinearView) host.find("linear_landlord_card")).setText("110101199001010010");
        ((LinearView) host.find("linear_name")).setText("孙磊");
        // The face photo is a small JPEG written to the app's files dir. It is handed back as a
        // file URI through a direct activity result with request code 101, not through Host.photo.
        File photo = new File(host.app().getFilesDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The photo a person takes for the face field (what the camera screen hands back).
        Shadows.shadowOf(host.top()).callOnActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        host.click("tv_next");
        host.click("linear_region");
        host.click("1、城关区");
        host.click("linear_police_station");
        host.click("1、城关派出所");
        host.click("tv_next");
        host.type("et_phone", "13500000007");
        host.click("tv_get_code");
        // Store.lastSmsCode gives the code the stub server issued for this phone after tv_get_code
        // was clicked.
        host.type("et_code", Store.lastSmsCode("13500000007"));
        host.type("et_password", "abc123");
        host.type("et_confirm_pwd", "abc123");
        host.click("tv_register");
        // The longer settle lets the registration request be answered before bt_confirm is
        // clicked.
        host.settle(2000);
        host.click("bt_confirm");

        Admin.login(host, "police01");
        host.click("登记人员管理");
        host.click("孙磊(13500000007)");
        // The detail must name the police station picked during signup, which shows the
        // registration reached the server with it.
        assertTrue(host.screen(), host.top() instanceof RegisterUserActivity && host.screen().contains("城关派出所"));
        host.click("tv_pass");
        assertTrue(host.top() instanceof CheckUserActivity);
        host.click("tv_confirm");
        assertTrue(host.screen(), host.screen().contains("审核通过") && host.screen().contains("张建国"));
        // Once the pass is confirmed, no refusal text may show on the detail.
        assertFalse(host.screen(), host.screen().contains("不通过"));

        Admin.login(host, "13500000007", "abc123");
        host.click("进入首页");
        assertTrue(host.screen(), host.top() instanceof MainActivity);
    }

    /** The list shows pending registrations first; the status filter and the search narrow it. */
    @Test
    public void reviewListFiltersAndSearches() {
        register("13600000011", "孙丽");
        Host host = Admin.open("登记人员管理");
        assertTrue(host.screen(), host.screen().contains("孙丽(13600000011)"));
        host.click("待审核");
        Admin.pick(host, "审核通过");
        assertFalse(host.screen(), host.screen().contains("孙丽(13600000011)"));
        // 李明(13900000002) comes from the seed data and stays under the passed filter, so the list
        // is narrowed, not emptied.
        assertTrue(host.screen(), host.screen().contains("李明(13900000002)"));
        // The filter's label follows its choice: after 审核通过 is picked, the same control is clicked
        // by that label to switch to 全部.
        host.click("审核通过");
        Admin.pick(host, "全部");
        // With 全部 selected, searching by phone alone narrows the list to the one registration.
        Admin.search(host, "13600000011");
        assertTrue(host.screen(), host.screen().contains("孙丽(13600000011)"));
        assertFalse(host.screen(), host.screen().contains("李明(13900000002)"));
    }

    /** A refusal needs a reason and its detail; both reach the account's role as the remark. */
    @Test
    public void refusalNeedsReason() {
        JsonObject group = register("13600000013", "吴敏");
        Host host = detail("吴敏(13600000013)");
        host.click("tv_no_pass");
        // The checks run in order: first a missing reason, then a missing detail, each refused
        // with its own toast.
        host.click("tv_confirm");
        assertEquals("请选择不通过的原因", ShadowToast.getTextOfLatestToast());
        host.click("linear_reason");
        host.click("证件照片不清晰");
        host.click("tv_confirm");
        assertEquals("请填写不通过的详细原因", ShadowToast.getTextOfLatestToast());
        Admin.type(host, "linear_custom_reason", "反面模糊");
        host.click("tv_confirm");
        // Status 2 and a remark made of reason and detail joined by a full-width colon (证件照片不清晰 +
        // 反面模糊 gives 证件照片不清晰：反面模糊) are read from the group object register returned.
        assertEquals(2, group.get("status").getAsInt());
        assertEquals("证件照片不清晰：反面模糊", group.get("remark").getAsString());
        assertTrue(host.screen(), host.screen().contains("审核未通过"));
    }
}
