/*
 * Password reset from the login screen through tv_forget. The first test requests a code, types
 * the code that Store.lastSmsCode recorded, sets a new password, and proves the reset by logging
 * in with it. The second test types a code that was never requested and expects the screen to stay
 * with an error toast.
 */
package com.veldafen.loginlib;

import com.veldafen.loginlib.login.ForgetPasswordActivity;
import com.veldafen.people.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Test
    public void resetPasswordLogsIn() {
        Host host = Start.toLogin();
        host.click("tv_forget");
        host.type("et_phone", "13900000002");
        host.click("tv_get_code");
        // The settle lets the code request reach the server before lastSmsCode reads it.
        host.settle(800);
        host.type("et_code", Store.lastSmsCode("13900000002"));
        host.type("et_password", "new123");
        host.type("et_confirm_pwd", "new123");
        host.click("tv_reset");
        host.settle(1000);
        // Logging in with the new password shows that the reset reached the account.
        Start.login(host, "13900000002", "new123");
        Start.assertMain(host);
    }

    @Test
    public void wrongCodeIsRefused() {
        Host host = Start.toLogin();
        host.click("tv_forget");
        host.type("et_phone", "13900000003");
        // tv_get_code is never clicked, so this code was not issued for the phone.
        host.type("et_code", "000000");
        host.type("et_password", "new123");
        host.type("et_confirm_pwd", "new123");
        host.click("tv_reset");
        host.settle(1000);
        assertTrue(host.top() instanceof ForgetPasswordActivity);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
    }
}
