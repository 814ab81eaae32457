/*
 * Checks the profile screens and the edits they lead to: the masked display of phone, name and
 * badge number, a phone change confirmed by an SMS code, a police-station change, and joining a
 * user group. Each test logs in through MineSession and drives the screen through Host. It then
 * compares the app's stored user in ImageLoader with the server's record, read back by me(). The
 * phone and station tests undo their change in a finally block, so a failing assertion still
 * restores the account.
 */
package com.veldafen.minelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.preference.ImageLoader;
import com.veldafen.minelib.mine.JoinRoleActivity;
import com.veldafen.minelib.mine.ModifyPhoneActivity;
import com.veldafen.minelib.mine.ModifyPoliceStationActivity;
import com.veldafen.minelib.mine.PoliceProfileActivity;
import com.veldafen.minelib.mine.ProfileActivity;
import com.veldafen.people.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private final Host host = new Host();

    @After
    public void resetRouter() {
        MineSession.resetRouter();
    }

    @Before
    public void server() {
        Host.server();
    }

    /**
     * Fetches currentUserDetail through MineSession and returns its "data" object, which is the
     * server's view of the signed-in user after a change.
     */
    private static JsonObject me() {
        return MineSession.get("currentUserDetail").getAsJsonObject("data");
    }

    @Test
    public void profileShowsTheStoredUserMaskedAndOpensPhoneChange() {
        MineSession.login(MineSession.PUBLIC_USER, MineSession.PASSWORD);
        host.open(MineSession.screen(host, ProfileActivity.class));
        // The phone number shows only its first three and last three digits, with the middle five
        // replaced by asterisks.
        assertNotNull(host.find("139*****002"));
        assertNotNull(host.find("李明"));
        host.click("linear_account");
        assertEquals(ModifyPhoneActivity.class, host.top().getClass());
    }

    @Test
    public void policeProfileShowsTheOfficer() {
        MineSession.login(MineSession.POLICE_USER, MineSession.PASSWORD);
        host.open(MineSession.screen(host, PoliceProfileActivity.class));
        // The name keeps only its first and last characters. The badge number likewise keeps only
        // its first and last characters, so finding these masked forms proves that masking is
        // applied.
        assertNotNull(host.find("张*国"));
        assertNotNull(host.find("P****1"));
        assertNotNull(host.find("城关派出所"));
        host.click("linear_phone");
        assertEquals(ModifyPhoneActivity.class, host.top().getClass());
    }

    @Test
    public void changedPhoneIsSavedAndLogsIn() {
        // A separate account is used here, so changing its phone leaves PUBLIC_USER, which the
        // other tests log in with, untouched.
        String user = "13900000003", phone = "13955556666";
        MineSession.login(user, MineSession.PASSWORD);
        Activity screen = host.open(MineSession.screen(host, ModifyPhoneActivity.class));
        host.type("et_phone", phone);
        host.click("tv_get_code");
        // Gives the code request time to reach the server before the issued code is read back.
        host.settle(300);
        // Store.lastSmsCode reads the code the server issued for this number, the one the user
        // would receive by SMS.
        host.type("et_code", Store.lastSmsCode(phone));
        host.click("tv_modify");
        try {
            // RESULT_OK shows the screen reported success to its caller. After that, both the user
            // info and the account name in ImageLoader must carry the new number, and logging in
            // with it must answer code 200.
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
            assertEquals(phone, ImageLoader.getUserInfo().getTelephone());
            assertEquals(phone, ImageLoader.getAccountInfo().getUsername());
            assertEquals("200", MineSession.post("login", "userName=" + phone + "&password=123456", null).get("code").getAsString());
        } finally {
            // Restores the old number by requesting a type-4 SMS for it and submitting
            // update_phone with that code. This runs even when an assertion above failed.
            MineSession.post("sms", "phone=" + user + "&type=4", null);
            MineSession.code("update_phone", "phone=" + user + "&code=" + Store.lastSmsCode(user));
        }
    }

    @Test
    public void policeStationChangeIsSavedOnServerAndInTheStore() {
        MineSession.login(MineSession.PUBLIC_USER, MineSession.PASSWORD);
        host.open(MineSession.screen(host, ModifyPoliceStationActivity.class));
        host.click("linear_region");
        // Picks the region first, then a station from the list shown for that region, so the
        // second choice follows the first.
        host.click("2、新城区");
        host.click("linear_police_station");
        host.click("1、新城派出所");
        host.click("tv_modify");
        try {
            assertEquals("新城派出所", ImageLoader.getUserInfo().getPolice());
            assertEquals("新城派出所", me().get("police").getAsString());
        } finally {
            // Sets the user's organization back to its starting code, so later tests see the
            // original station again.
            MineSession.code("update_user_org", "org_code=110101001&gasStationCode=");
        }
    }

    @Test
    public void joiningARoleLeavesItPendingReview() {
        MineSession.login(MineSession.PUBLIC_USER, MineSession.PASSWORD);
        host.open(MineSession.screen(host, JoinRoleActivity.class));
        // A group the signed-in user already belongs to is not offered in the join list.
        assertEquals(null, host.find("网约车司机"));
        host.click("快递员");
        assertTrue(host.find("快递员").isSelected());
        host.click("tv_confirm");
        host.click("确定");
        // The server record must now list the courier group. The stored user must also hold it
        // with status 0, the state the test name calls pending review.
        assertTrue(me().toString().contains("\"code\":\"UG_COURIER\",\"groupName\":\"快递员\""));
        assertTrue(ImageLoader.getUserInfo().getUserGroups().stream().anyMatch(g -> "UG_COURIER".equals(g.getCode()) && g.getStatus() == 0));
    }
}
