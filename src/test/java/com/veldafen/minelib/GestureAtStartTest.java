/*
 * Checks that a saved gesture pattern is asked for when the app starts again. The preferences are
 * set up as for a returning, signed-in user with a pattern, and then the app is launched. Once the
 * start settles, GestureActivity must be on top, and drawing the saved dots must lead to
 * MainActivity. The test is skipped when the home tab's class is absent from the build.
 */
package com.veldafen.minelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import com.preference.ImageLoader;
import com.veldafen.baselib.utils.PatternUtils;
import com.veldafen.minelib.mine.GestureActivity;
import com.veldafen.people.start.Host;
import com.veldafen.people.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureAtStartTest {

    private final Host host = new Host();

    @After
    public void resetRouter() {
        MineSession.resetRouter();
    }

    /** MainActivity's first tab comes from homelib; until it is in the build the start stops there. */
    static void assumeHomeTab() {
        // Class.forName only probes for the class; a failed assumption marks the test as skipped,
        // not failed. MineTabFromStartTest calls this too.
        try {
            Class.forName("com.veldafen.homelib.home.fragment.HomeFragment");
        } catch (ClassNotFoundException e) {
            assumeTrue("homelib is not in the build yet", false);
        }
    }

    @Test
    public void aSetGestureIsAskedForAtTheNextStart() {
        assumeHomeTab();
        Host.server();
        // A phone that ran the app before, signed in, with a gesture set.
        ImageLoader.onAppLaunch();
        ImageLoader.setGuideShown();
        ImageLoader.clearGestureSetupPending();
        MineSession.login(MineSession.PUBLIC_USER, MineSession.PASSWORD);
        // The pattern is stored encrypted, as the digits of dots 2, 5, 8 and 9; the draw further
        // down uses the same dots.
        ImageLoader.savePattern(PatternUtils.encrypt("2589"));

        host.launch();
        // Twelve seconds lets the whole start sequence run before the top screen is checked.
        host.settle(12000);
        assertEquals(host.screen(), GestureActivity.class, host.top().getClass());
        assertEquals("请绘制手势密码", MineSession.text(host, "tv_gesture_tip"));
        MineSession.draw(host, host.find("mLockPatternView"), 2, 5, 8, 9);
        assertEquals(host.screen(), MainActivity.class, host.top().getClass());
    }
}
