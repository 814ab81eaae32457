/*
 * Account "13900000003" has a role under review, so its login leads to CheckResultActivity showing
 * the review in progress. The test then sets the status of the stored user's first group to 1 and
 * goes back to login. A second login shows the pass screen, and bt_next reaches the main screen
 * with firstLogin false.
 */
package com.veldafen.loginlib;

import com.google.gson.JsonObject;
import com.veldafen.loginlib.login.CheckResultActivity;
import com.veldafen.people.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckResultActivityTest {

    @Test
    public void pendingAccountWaitsThenLogsInAfterReview() {
        Host host = Start.toLogin();
        Start.login(host, "13900000003", "123456");
        assertTrue(host.top() instanceof CheckResultActivity);
        assertTrue(host.screen(), host.screen().contains("注册信息审核中"));

        // The police approve the role (the review is registerchecklib's job).
        JsonObject user = Host.server().store().user("username", "13900000003");
        // The next login is expected to see this change made to the stored user's first group.
        user.getAsJsonArray("userGroups").get(0).getAsJsonObject().addProperty("status", 1);
        host.back();
        Start.waitFor(host, com.veldafen.loginlib.login.LoginActivity.class);
        Start.login(host, "13900000003", "123456");
        assertTrue(host.screen(), host.screen().contains("审核通过"));
        host.click("bt_next");
        host.settle(1000);
        Start.assertMain(host);
        // The user object read before the logins is checked again, so the server's change to
        // firstLogin must show on it.
        assertFalse(user.get("firstLogin").getAsBoolean());
    }
}
