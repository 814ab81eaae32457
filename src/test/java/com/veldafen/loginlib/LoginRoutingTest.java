/*
 * A password login leads to a different screen depending on the state of the account. account()
 * copies a seeded user, gives it a new username, sets one flag, appends it to the store's users
 * list, and returns that copy so tests can read what the server changes on it. An incomplete
 * profile goes through AuthenticateActivity and RegisterInfoActivity back to login. A resetPwd
 * account must change its password and comes back with it filled in. An account whose telStatus is
 * false confirms its phone before reaching the main screen.
 */
package com.veldafen.loginlib;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldafen.loginlib.login.AuthenticateActivity;
import com.veldafen.loginlib.login.LoginActivity;
import com.veldafen.loginlib.login.RegisterInfoActivity;
import com.veldafen.minelib.mine.ModifyPasswordActivity;
import com.veldafen.people.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Where a password login leads, by the state of the account. */
@RunWith(RobolectricTestRunner.class)
public class LoginRoutingTest {

    /** A copy of a seeded account under a new name, with one flag changed. */
    private static JsonObject account(String seed, String username, String flag, boolean value) {
        // The copy leaves the seed account unchanged for the other tests that use it.
        JsonObject user = Host.server().store().user("username", seed).deepCopy();
        user.addProperty("username", username);
        user.addProperty(flag, value);
        Host.server().store().list("users").add(user);
        return user;
    }

    @Test
    public void incompleteProfileIsSupplementedThenLogsIn() throws Exception {
        Host host = Start.toLogin();
        Start.login(host, "13900000006", "123456");
        Start.waitFor(host, AuthenticateActivity.class);
        // An incomplete profile reaches the authentication screen with mFrom 2 and its group code
        // WYCSJ.
        assertEquals(2, host.top().getIntent().getIntExtra("mFrom", 0));
        assertEquals("WYCSJ", host.top().getIntent().getStringExtra("userGroups"));
        host.type("linear_landlord_card", "110101199606060023");
        host.click("iv_avatar");
        host.click("拍照");
        // host.photo() supplies the picture that "拍照" asks for.
        host.photo();
        host.click("tv_next");
        Start.waitFor(host, RegisterInfoActivity.class);
        host.click("linear_region");
        // The region and the police station are picked by the list item's text.
        host.click("1、城关区");
        host.click("linear_police_station");
        host.click("1、城关派出所");
        host.click("tv_next");
        // The upload (record type 18, POST register without a code) completes the profile; then login again.
        Start.waitFor(host, LoginActivity.class);
        // The card number and the station must now be stored on the server's user.
        JsonObject user = Host.server().store().user("username", "13900000006");
        assertEquals("110101199606060023", user.get("card").getAsString());
        assertEquals("城关派出所", user.get("police").getAsString());
        Start.login(host, "13900000006", "123456");
        Start.assertMain(host);
    }

    @Test
    public void resetPasswordMustBeChangedAndComesBackFilledIn() {
        Host host = Start.toLogin();
        // A police01 copy named police11 with resetPwd true, so its login asks for a password
        // change.
        JsonObject user = account("police01", "police11", "resetPwd", true);
        Start.login(host, "police11", "123456");
        host.click("去修改");
        Start.waitFor(host, ModifyPasswordActivity.class);
        host.type("et_old", "123456");
        host.type("et_new", "abc12345");
        host.type("et_again", "abc12345");
        host.click("tv_sure");
        Start.waitFor(host, LoginActivity.class);
        // After the change, LoginActivity already holds the new password in et_password.
        assertEquals("abc12345", ((TextView) host.find("et_password")).getText().toString());
        assertFalse(user.get("resetPwd").getAsBoolean());
    }

    @Test
    public void policeConfirmsAnUnconfirmedPhone() {
        Host host = Start.toLogin();
        JsonObject user = account("police01", "police12", "telStatus", false);
        Start.login(host, "police12", "123456");
        // The copy keeps every seed field except username and the flag, so the prompt names the
        // seed's phone number.
        assertTrue(host.screen(), host.find("您的手机号是13800000001，是否正确?") != null);
        host.click("tv_positive");
        host.settle(1000);
        Start.assertMain(host);
        // The server's update to telStatus is read from the object account() returned.
        assertTrue(user.get("telStatus").getAsBoolean());
    }
}
