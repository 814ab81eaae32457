/*
 * Exercises GestureActivity's modes, chosen by its "type" extra, by drawing on its lock view with
 * MineSession.draw and then reading the tip text or the saved pattern. Each test starts as the
 * logged-in public user and sets the stored pattern itself, so the tests do not depend on their
 * order. Type 4 verifies the pattern, 2 closes it and 3 changes it; a new pattern is set through
 * GestureSettingActivity's switch.
 */
package com.veldafen.minelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.preference.ImageLoader;
import com.veldafen.baselib.utils.PatternUtils;
import com.veldafen.minelib.mine.GestureActivity;
import com.veldafen.minelib.mine.GestureSettingActivity;
import com.veldafen.people.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    private final Host host = new Host();

    @After
    public void resetRouter() {
        MineSession.resetRouter();
    }

    @Before
    public void signIn() {
        Host.server();
        MineSession.login(MineSession.PUBLIC_USER, MineSession.PASSWORD);
    }

    /**
     * Builds the GestureActivity intent for one mode: 4 verifies, 2 closes and 3 changes the
     * pattern.
     */
    private Intent gesture(int type) {
        return MineSession.screen(host, GestureActivity.class).putExtra("type", type);
    }

    /**
     * The tip TextView is where each mode shows the next step or the error.
     */
    private String tip() {
        return ((TextView) host.find("tv_gesture_tip")).getText().toString();
    }

    @Test
    public void switchOnSetsThePatternDrawnTwice() {
        // With no pattern saved the switch starts off, so tapping it turns the gesture on and
        // opens the drawing screen.
        ImageLoader.clearPattern();
        host.open(MineSession.screen(host, GestureSettingActivity.class));
        host.click("mSwitchButton");
        assertEquals(GestureActivity.class, host.top().getClass());
        MineSession.draw(host, host.find("mLockPatternView"), 1, 2, 3, 6);
        assertEquals("请再次绘制手势密码", tip());
        MineSession.draw(host, host.find("mLockPatternView"), 1, 2, 3, 6);
        assertEquals(GestureSettingActivity.class, host.top().getClass());
        // Decrypting gives the dots in drawing order as digits, so drawing 1, 2, 3, 6 reads back
        // as "1236".
        assertEquals("1236", PatternUtils.decrypt(ImageLoader.getSavedPattern()));
        // Each save gets its own IV, so the same pattern is not stored as the same text.
        assertNotEquals(ImageLoader.getSavedPattern(), PatternUtils.encrypt("1236"));
    }

    @Test
    public void verifyAtStartCountsFailuresAndLetsTheRightPatternIn() {
        ImageLoader.savePattern(PatternUtils.encrypt("14789"));
        host.open(gesture(4));
        // Two dots are below the four-dot minimum and do not use up an attempt: the wrong pattern
        // drawn next still leaves two of the three.
        MineSession.draw(host, host.find("mLockPatternView"), 1, 2);
        assertEquals("至少连接4个点，请重新绘制", tip());
        MineSession.draw(host, host.find("mLockPatternView"), 1, 2, 3, 6);
        assertEquals("手势密码错误，还可输入2次", tip());
        // Only the leaving of the verify screen is checked, not which screen follows.
        MineSession.draw(host, host.find("mLockPatternView"), 1, 4, 7, 8, 9);
        assertFalse(host.top() instanceof GestureActivity);
    }

    @Test
    public void threeFailuresSendTheUserToLogin() {
        ImageLoader.savePattern(PatternUtils.encrypt("14789"));
        host.open(gesture(4));
        // Three wrong four-dot patterns use every attempt, and the third ends with the re-login
        // toast.
        for (int i = 0; i < 3; i++) {
            MineSession.draw(host, host.find("mLockPatternView"), 3, 2, 1, 4);
        }
        assertEquals("手势密码错误次数过多，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeNeedsTheSavedPattern() {
        ImageLoader.savePattern(PatternUtils.encrypt("14789"));
        host.open(gesture(2));
        MineSession.draw(host, host.find("mLockPatternView"), 9, 8, 7, 4);
        assertEquals("手势密码错误", tip());
        MineSession.draw(host, host.find("mLockPatternView"), 1, 4, 7, 8, 9);
        // In close mode, the right pattern empties the saved pattern.
        assertTrue(ImageLoader.getSavedPattern().isEmpty());
    }

    @Test
    public void changeChecksTheOldPatternFirst() {
        ImageLoader.savePattern(PatternUtils.encrypt("14789"));
        host.open(gesture(3));
        // The old pattern must come first; only then does the tip ask for a new one, which is
        // drawn twice, as when setting.
        MineSession.draw(host, host.find("mLockPatternView"), 1, 4, 7, 8, 9);
        assertEquals("请绘制新的手势密码", tip());
        MineSession.draw(host, host.find("mLockPatternView"), 3, 5, 7, 8);
        MineSession.draw(host, host.find("mLockPatternView"), 3, 5, 7, 8);
        assertEquals("3578", PatternUtils.decrypt(ImageLoader.getSavedPattern()));
    }
}
