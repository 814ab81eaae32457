/*
 * Both tests run startSignedIn: it sets up the preferences as for a returning user with no
 * gesture, logs in, launches the app and opens the mine tab. Each test then taps through to
 * settings or messages. resetRouter also sets the password back, so a test that changed the
 * password leaves the next one able to log in.
 */
package com.veldafen.minelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.preference.ImageLoader;
import com.veldafen.minelib.mine.MessageActivity;
import com.veldafen.minelib.mine.ModifyPasswordActivity;
import com.veldafen.minelib.mine.SettingActivity;
import com.veldafen.people.start.Host;
import com.veldafen.people.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "mine" jobs reached as a person reaches them: the app starts, signs in with the saved account
 * and shows MainActivity, whose second tab is the "mine" page.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabFromStartTest {

    private static final String USER = MineSession.PUBLIC_USER;
    private final Host host = new Host();

    @After
    public void resetRouter() {
        MineSession.resetRouter();
        // Changes abc12345 back to the shared password with the stored token. When the password
        // was never changed, the server's answer is simply not checked.
        MineSession.code("update_pwd", "oldpwd=abc12345&pwd=" + MineSession.PASSWORD);
    }

    private void startSignedIn() {
        GestureAtStartTest.assumeHomeTab();
        Host.server();
        ImageLoader.onAppLaunch();
        ImageLoader.setGuideShown();
        ImageLoader.clearGestureSetupPending();
        // With no pattern saved, the start goes straight to MainActivity instead of stopping at
        // the gesture screen as in GestureAtStartTest.
        ImageLoader.clearPattern();
        MineSession.login(USER, MineSession.PASSWORD);
        host.launch();
        host.settle(12000);
        assertEquals(host.screen(), MainActivity.class, host.top().getClass());
        // The second tab holds the mine page.
        host.click("mTabPerson");
    }

    @Test
    public void passwordChangedFromTheMineTabLogsInAndTheOldOneIsRefused() {
        startSignedIn();
        // The user's name on the mine page shows that the tab loaded the signed-in user's info.
        assertTrue(MineSession.text(host, "tv_person_info").contains("李明"));
        host.click("linear_setting");
        assertEquals(SettingActivity.class, host.top().getClass());
        host.click("linear_modify_password");
        assertEquals(ModifyPasswordActivity.class, host.top().getClass());
        host.type("et_old", MineSession.PASSWORD);
        host.type("et_new", "abc12345");
        host.type("et_again", "abc12345");
        host.click("tv_sure");
        assertEquals(SettingActivity.class, host.top().getClass());
        // The server answers 200 when the new password logs in and 1002 when the old one is
        // refused.
        assertEquals("200", MineSession.post("login", "userName=" + USER + "&password=abc12345", null).get("code").getAsString());
        assertEquals("1002", MineSession.post("login", "userName=" + USER + "&password=" + MineSession.PASSWORD, null).get("code").getAsString());
    }

    @Test
    public void messagesOpenFromTheMineTab() {
        startSignedIn();
        host.click("linear_message");
        assertEquals(MessageActivity.class, host.top().getClass());
        assertTrue(host.find("系统维护通知") != null);
    }
}
