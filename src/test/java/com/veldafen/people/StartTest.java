/*
 * Checks app-level behaviour around the session and the main screen in four cases: the login route
 * clearing a saved token and user, the double-back exit, the heartbeat the main screen sends, and
 * the move to login when the server no longer accepts the token. Navigation goes through ARouter
 * or Host.open. host.settle then lets the resulting work finish before the stored session, the
 * screen or the server's user record is read.
 */
package com.veldafen.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.preference.ImageLoader;
import com.veldafen.people.start.Host;
import com.veldafen.people.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void openingTheLoginRouteClearsTheSession() {
        Host.server();
        Host host = new Host();
        // A token saved before navigating must be gone once the login screen has opened.
        ImageLoader.saveToken("token-1");
        ARouter.getInstance().build("/login/LoginActivity").navigation();
        host.settle(800);
        // A null token and an empty token both count as cleared.
        assertTrue(ImageLoader.getToken() == null || ImageLoader.getToken().isEmpty());
        assertNull(ImageLoader.getUserInfo());
    }

    @Test
    public void mainScreenExitsOnSecondBackWithinThreeSeconds() {
        Host.server();
        Host host = new Host();
        ARouter.getInstance().build("/people/MainActivity").navigation();
        host.settle(800);
        Activity main = host.top();
        assertEquals(MainActivity.class, main.getClass());
        // The first back only shows the back_tip toast and keeps the screen open; the second,
        // right after it, finishes the screen.
        main.onBackPressed();
        assertEquals(main.getString(R.string.back_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainScreenSendsTheSignedInUsersHeartbeat() {
        Host host = new Host();
        host.signIn("police01");
        host.open(new android.content.Intent(host.app(), MainActivity.class));
        host.settle(1500);
        // After the main screen has run for 1.5 s, the server must have recorded lastHeartJump on
        // police01's user record.
        assertTrue(Host.server().store().user("username", "police01").has("lastHeartJump"));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLeadsToTheLoginScreen() {
        Host host = new Host();
        host.signIn("police01");
        host.open(new android.content.Intent(host.app(), MainActivity.class));
        // The server no longer knows the session when the mine tab asks for the user's details.
        ImageLoader.saveToken("token-of-an-earlier-login");
        // Opening the mine tab makes the request that the server now rejects.
        host.click("mTabPerson");
        host.settle(1500);
        assertTrue(host.screen(), host.top() instanceof com.veldafen.loginlib.login.LoginActivity);
        // The app shows this toast when it returns the user to the login screen.
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
