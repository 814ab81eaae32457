/*
 * RegisterResultActivity is opened directly with authType 1. The test checks that it reports a
 * registration that passed review, and that bt_confirm leads to LoginActivity.
 */
package com.veldafen.loginlib;

import android.content.Intent;

import com.veldafen.loginlib.login.LoginActivity;
import com.veldafen.loginlib.login.RegisterResultActivity;
import com.veldafen.people.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterResultActivityTest {

    @Test
    public void passedIdentityCheckIsReportedAndLeadsToLogin() {
        // This class has no @BeforeClass, so the server is started here before any screen opens.
        Host.server();
        Host host = new Host();
        host.open(new Intent(host.app(), RegisterResultActivity.class).putExtra("authType", 1));
        assertTrue(host.screen(), host.screen().contains("注册成功，已通过审核"));
        host.click("bt_confirm");
        assertTrue(host.screen(), host.top() instanceof LoginActivity);
    }
}
