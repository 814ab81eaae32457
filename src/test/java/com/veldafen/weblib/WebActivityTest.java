/*
 * Robolectric test that WebActivity, opened with a notice URL from the server and a saved token,
 * loads that URL in its WebView, shows the notice title, and sets the token as the cookie for the
 * server's base URL.
 */
package com.veldafen.weblib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.preference.ImageLoader;
import com.veldafen.people.start.Host;
import com.veldafen.weblib.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void noticePageLoadsItsUrlWithTheSession() {
        String base = Host.server().baseUrl();
        Host host = new Host();
        ImageLoader.getInstance(host.app());
        // The token is saved before the activity opens, because the cookie checked at the end is
        // built from it.
        ImageLoader.saveToken("t123");
        String url = base + "notice/2";
        host.open(new Intent(host.app(), WebActivity.class).putExtra("url", url).putExtra("isNotice", true));

        WebView web = (WebView) host.find("mRefitWebView");
        // shadowOf gives Robolectric's record of the last URL the WebView was asked to load.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertNotNull(host.screen(), host.find("公告详情"));
        assertEquals("token=t123", CookieManager.getInstance().getCookie(base));
    }
}
