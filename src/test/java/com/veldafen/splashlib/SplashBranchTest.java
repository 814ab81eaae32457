package com.veldafen.splashlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.loginlib.login.LoginActivity;
import com.veldafen.people.start.Host;
import com.veldafen.updatelib.update.UpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.Store;

/** The splash's branches after the first run: a newer version on the server, and no network. */
@RunWith(RobolectricTestRunner.class)
public class SplashBranchTest {

    /** A phone that ran the app before: the guide is skipped. */
    private static Host started() {
        Host host = new Host();
        ImageLoader.setGuideShown();
        host.launch();
        return host;
    }

    @Test
    public void aForcedNewerVersionOpensTheUpdateScreenThenStartupGoesOn() {
        JsonObject latest = Store.find(Host.server().store().list("version"), "type", "1");
        latest.addProperty("version", "9.9.9");
        latest.addProperty("is_force_update", "1");
        Host host = started();
        host.click("activity_splash_tv_down_time");
        // Forced: only 立即更新, no way to decline.
        assertNull(host.screen(), host.find("tv_negative"));
        host.click("立即更新");
        for (int i = 0; i < 20 && !(host.top() instanceof LoginActivity); i++) {
            host.settle(250);
        }
        // The update screen downloaded the package and handed it to the installer; its close came
        // back to the splash as result 9901, which went on to the login screen (no saved account).
        assertEquals(host.screen(), "application/vnd.android.package-archive", host.handedOut.get(0).getType());
        assertTrue(host.screen(), host.top() instanceof LoginActivity);
    }

    /** A saved account whose roles all wait for review, past its first login, is asked to log in again. */
    @Test
    public void savedAccountUnderReviewGoesToTheLoginScreen() {
        JsonObject user = Host.server().store().user("username", "13900000003").deepCopy();
        user.addProperty("username", "13900000013");
        user.addProperty("firstLogin", false);
        Host.server().store().list("users").add(user);
        Host host = new Host();
        ImageLoader.setGuideShown();
        ImageLoader.saveAccount(new AccountInfo("13900000013", "123456"));
        ImageLoader.saveToken("token");
        host.launch();
        host.click("activity_splash_tv_down_time");
        for (int i = 0; i < 20 && !(host.top() instanceof LoginActivity); i++) {
            host.settle(250);
        }
        assertTrue(host.screen(), host.top() instanceof LoginActivity);
    }

    @Test
    public void offlineShowsRetryOrExitAndRetryChecksAgain() {
        Host.server();
        ConnectivityManager cm = (ConnectivityManager) new Host().app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Host host = started();
        assertNotNull(host.screen(), host.find("退出"));
        host.click("重试");
        // Still offline: asked again, no countdown.
        assertNotNull(host.screen(), host.find("重试"));
        assertNull(host.find("activity_splash_tv_down_time"));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        host.click("重试");
        assertNull(host.find("重试"));
        assertNotNull(host.screen(), host.find("activity_splash_tv_down_time"));
    }
}
