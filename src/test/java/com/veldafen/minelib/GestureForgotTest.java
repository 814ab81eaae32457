/*
 * Checks the forgot link on the gesture verify screen. A pattern is saved for the signed-in public
 * user, and GestureActivity is opened with type 4, the verify mode GestureTest also uses. Tapping
 * tv_forgot must then empty the saved pattern and put LoginActivity on top.
 */
package com.veldafen.minelib;

import static org.junit.Assert.assertEquals;

import com.preference.ImageLoader;
import com.veldafen.baselib.utils.PatternUtils;
import com.veldafen.loginlib.login.LoginActivity;
import com.veldafen.minelib.mine.GestureActivity;
import com.veldafen.people.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureForgotTest {

    private final Host host = new Host();

    @After
    public void resetRouter() {
        MineSession.resetRouter();
    }

    @Test
    public void forgotGestureClearsThePatternAndOpensLogin() {
        Host.server();
        MineSession.login(MineSession.PUBLIC_USER, MineSession.PASSWORD);
        ImageLoader.savePattern(PatternUtils.encrypt("14789"));
        host.open(MineSession.screen(host, GestureActivity.class).putExtra("type", 4));
        host.click("tv_forgot");
        // An emptied pattern reads back as an empty string, not null.
        assertEquals("", ImageLoader.getSavedPattern());
        assertEquals(host.screen(), LoginActivity.class, host.top().getClass());
    }
}
