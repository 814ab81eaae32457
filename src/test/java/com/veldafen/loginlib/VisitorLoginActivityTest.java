/*
 * Checks SMS-code visitor login for a phone with no account. After the usual start, the visitor
 * screen is opened directly and a code is requested. The code is then read back from the server's
 * Store by phone number and typed in, and the main screen is expected.
 */
package com.veldafen.loginlib;

import android.content.Intent;

import com.veldafen.loginlib.login.VisitorLoginActivity;
import com.veldafen.people.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VisitorLoginActivityTest {

    @Test
    public void phoneWithoutAccountLogsInAsVisitor() {
        Host host = Start.toLogin();
        // No screen of the app leads here; it opens as its route would.
        host.open(new Intent(host.app(), VisitorLoginActivity.class));
        host.type("activity_visitor_login_ed_phone", "13600000009");
        host.click("activity_visitor_login_btn_get_code");
        host.settle(800);
        // The code is read only after the get-code tap has had 800 ms to reach the server, so the
        // code typed is the one this screen asked for.
        host.type("activity_visitor_login_ed_code", Store.lastSmsCode("13600000009"));
        host.click("activity_visitor_login_btn_login");
        host.settle(1500);
        Start.assertMain(host);
    }
}
