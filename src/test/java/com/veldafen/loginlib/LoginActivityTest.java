/*
 * Login by password and by SMS code, and what the login screen does around them. smsLogin switches
 * to code login, requests a code, reads it from Store.lastSmsCode, and ends on the main screen.
 * The next-start test reuses it and then relaunches in the same app data. The privacy test clears
 * the saved answer so the terms are asked again, then refuses them.
 */
package com.veldafen.loginlib;

import android.content.Intent;

import com.veldafen.loginlib.login.LoginActivity;
import com.veldafen.people.start.Host;
import com.veldafen.people.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void seededAccountLogsInToMain() {
        Host host = Start.toLogin();
        Start.login(host, "police01", "123456");
        Start.assertMain(host);
    }

    @Test
    public void wrongPasswordIsRefused() {
        Host host = Start.toLogin();
        // The seeded password is "123456"; any other value should get the error toast and keep
        // LoginActivity on top.
        Start.login(host, "police01", "654321");
        assertTrue(host.top() instanceof LoginActivity);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    private static Host smsLogin() {
        Host host = Start.toLogin();
        host.click("tv_change_login");
        host.type("et_username", "13900000002");
        host.click("tv_get_code");
        host.click("btn_queren");
        // The code is read only after this settle, so the request has been handled by the server.
        host.settle(1000);
        host.type("et_code", Store.lastSmsCode("13900000002"));
        host.click("activity_login_btn_login");
        host.settle(1500);
        Start.assertMain(host);
        return host;
    }

    @Test
    public void smsCodeLogsIn() {
        smsLogin();
    }

    @Test
    public void smsLoginIsKeptAtTheNextStart() {
        Host host = smsLogin();
        // The next start in the same app data: all screens gone, the launcher's intent again.
        while (host.top() != null) {
            host.top().finish();
            host.settle(100);
        }
        // A new Host over the same app data; launch() has to reach the main screen with no login
        // typed.
        Host again = new Host();
        again.launch();
        Start.waitFor(again, MainActivity.class);
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        Host host = Start.toLogin();
        host.click("tv_change_login");
        host.type("et_username", "13900000002");
        host.type("et_code", "000000");
        host.click("activity_login_btn_login");
        host.settle(1500);
        assertTrue(host.top() instanceof LoginActivity);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusingThePrivacyTermsClosesLogin() {
        Host host = Start.toLogin();
        // Accepted once, the terms are not asked again; forget the answer and open login anew.
        host.top().getSharedPreferences("spConfig", 0).edit().clear().commit();
        // open returns the activity it started, which is kept so its state can be checked after it
        // closes.
        LoginActivity login = (LoginActivity) host.open(new Intent(host.app(), LoginActivity.class));
        host.click("btn_exit");
        host.click("退出应用");
        // A login screen that is finishing or already destroyed both count as closed.
        assertTrue(login.isFinishing() || login.isDestroyed());
    }
}
