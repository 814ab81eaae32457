/*
 * Account activation starts from the login screen. tv_active opens activation, where the test
 * enters the phone, requests a code, and types the code that Store.lastSmsCode holds for that
 * phone. It then enters the password twice. Success returns to login with the phone filled in as
 * the username, and logging in reaches the main screen. Passwords that differ keep the activation
 * screen open and show a toast.
 */
package com.veldafen.loginlib;

import com.veldafen.loginlib.login.ActiveActivity;
import com.veldafen.people.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActiveActivityTest {

    @Test
    public void activatedAccountLogsIn() {
        Host host = Start.toLogin();
        host.click("tv_active");
        host.type("et_phone", "13700000004");
        host.click("tv_get_code");
        // The settle lets the code request reach the server before lastSmsCode reads it.
        host.settle(800);
        host.type("et_code", Store.lastSmsCode("13700000004"));
        host.type("et_password", "abc123");
        host.type("et_confirm_pwd", "abc123");
        host.click("tv_active");
        host.settle(1000);
        // Back on login with the new account filled in.
        assertEquals("13700000004", ((android.widget.EditText) host.find("et_username")).getText().toString());
        host.click("activity_login_btn_login");
        host.settle(1500);
        Start.assertMain(host);
    }

    @Test
    public void differentPasswordsAreRefused() {
        Host host = Start.toLogin();
        host.click("tv_active");
        host.type("et_phone", "13700000004");
        // No code was requested here, yet the mismatch toast still comes and the screen stays.
        host.type("et_code", "123456");
        host.type("et_password", "abc123");
        host.type("et_confirm_pwd", "abc124");
        host.click("tv_active");
        assertTrue(host.top() instanceof ActiveActivity);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }
}
