package com.veldafen.loginlib;

import androidx.viewpager.widget.ViewPager;

import com.veldafen.loginlib.login.LoginActivity;
import com.veldafen.people.start.Host;
import com.veldafen.people.ui.MainActivity;

import static org.junit.Assert.assertTrue;

/**
 * The way every login job begins: the app's start (splash, the guide on a first run) to the login
 * screen, with the privacy terms accepted.
 */
final class Start {

    private Start() {
    }

    static Host toLogin() {
        Host.server();
        Host host = new Host();
        host.launch();
        // The splash hands over after its countdown and the version check, or to the guide on a first run.
        for (int i = 0; i < 40 && !(host.top() instanceof LoginActivity) && host.find("mViewPager") == null; i++) {
            host.settle(250);
        }
        if (host.find("mViewPager") != null) {
            ((ViewPager) host.find("mViewPager")).setCurrentItem(1);
            host.settle(300);
            host.click("tv_next");
        }
        assertTrue(host.screen(), host.top() instanceof LoginActivity);
        host.click("btn_enter");
        return host;
    }

    /** Lets the app run until that screen is on top (ARouter's interceptors hand over on another thread). */
    static void waitFor(Host host, Class<?> screen) {
        for (int i = 0; i < 40 && !screen.isInstance(host.top()); i++) {
            host.settle(250);
        }
        assertTrue(host.screen(), screen.isInstance(host.top()));
    }

    /** The main screen, once the gesture password offered at a first login is skipped. */
    static void assertMain(Host host) {
        if (host.find("iv_skip") != null) {
            host.click("iv_skip");
        }
        assertTrue(host.screen(), host.top() instanceof MainActivity);
    }

    static void login(Host host, String username, String password) {
        host.type("et_username", username);
        host.type("et_password", password);
        host.click("activity_login_btn_login");
        host.settle(1500);
    }
}
