/*
 * Covers ModifyPasswordActivity for user 13900000003. A change must make the server accept the new
 * password and refuse the old one. A change started from login must hand the new password back as
 * a result. A mismatched confirmation or a wrong old password must change nothing. restorePassword
 * sets abc12345 back to MineSession.PASSWORD after every test, so each test starts from the shared
 * password.
 */
package com.veldafen.minelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.veldafen.minelib.mine.ModifyPasswordActivity;
import com.veldafen.minelib.mine.SettingActivity;
import com.veldafen.people.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private static final String USER = "13900000003";
    private final Host host = new Host();

    @After
    public void resetRouter() {
        MineSession.resetRouter();
    }

    @Before
    public void signIn() {
        Host.server();
        MineSession.login(USER, MineSession.PASSWORD);
    }

    /**
     * Runs after every test, even when nothing was changed; the server's answer is not checked, so
     * a failed restore goes unnoticed.
     */
    @After
    public void restorePassword() {
        MineSession.code("update_pwd", "oldpwd=abc12345&pwd=" + MineSession.PASSWORD);
    }

    /**
     * Fills the old, new and repeated password in turn, then submits.
     */
    private void fill(String old, String pwd, String again) {
        host.type("et_old", old);
        host.type("et_new", pwd);
        host.type("et_again", again);
        host.click("tv_sure");
    }

    /**
     * Logs in at the server without a token and returns its answer code: 200 when accepted, 1002
     * when refused.
     */
    private static String loginCode(String password) {
        return MineSession.post("login", "userName=" + USER + "&password=" + password, null).get("code").getAsString();
    }

    @Test
    public void newPasswordLogsInAndOldOneIsRefused() {
        host.open(MineSession.screen(host, SettingActivity.class));
        host.click("linear_modify_password");
        assertEquals(ModifyPasswordActivity.class, host.top().getClass());
        fill(MineSession.PASSWORD, "abc12345", "abc12345");
        assertEquals(SettingActivity.class, host.top().getClass());
        assertEquals("200", loginCode("abc12345"));
        assertEquals("1002", loginCode(MineSession.PASSWORD));
    }

    @Test
    public void fromLoginTheNewPasswordIsHandedBack() {
        // With isFromLogin the screen is expected to finish with a result instead of returning to
        // settings.
        Activity screen = host.open(MineSession.screen(host, ModifyPasswordActivity.class).putExtra("isFromLogin", true));
        fill(MineSession.PASSWORD, "abc12345", "abc12345");
        assertTrue(screen.isFinishing());
        // Robolectric's shadow exposes the intent given to setResult, which carries the new
        // password.
        Intent result = Shadows.shadowOf(screen).getResultIntent();
        assertEquals("abc12345", result.getStringExtra("password"));
    }

    @Test
    public void mismatchedConfirmationSendsNothing() {
        host.open(MineSession.screen(host, ModifyPasswordActivity.class));
        fill(MineSession.PASSWORD, "abc12345", "abc99999");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        // The old password still logging in shows that nothing was sent.
        assertEquals("200", loginCode(MineSession.PASSWORD));
    }

    @Test
    public void wrongOldPasswordKeepsTheScreen() {
        host.open(MineSession.screen(host, ModifyPasswordActivity.class));
        fill("999999", "abc12345", "abc12345");
        // A wrong old password keeps the screen open, and the unchanged password still logs in.
        assertFalse(host.top().isFinishing());
        assertEquals("200", loginCode(MineSession.PASSWORD));
    }
}
