/*
 * Each test checks where a home-page control leads. tapBanner pages through the ViewPager2 inside
 * "fragment_home_banner" until a shown TextView with the title appears, clicks it through
 * HomeHost.click, and returns the top screen. Notice 1 opens the in-app detail screen, and notice
 * 2 opens WebActivity with its url. The real-name test adds a visitor account whose only group is
 * VISITOR with status 1, taps a tile, and accepts the prompt. It then expects
 * SelectIdentifyActivity with mFrom 4.
 */
package com.veldafen.homelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.veldafen.baselib.data.NoticeInfo;
import com.veldafen.loginlib.login.SelectIdentifyActivity;
import com.veldafen.noticelib.notice.NoticeActivity;
import com.veldafen.noticelib.notice.NoticeDetailActivity;
import com.veldafen.people.start.Host;
import com.veldafen.weblib.web.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Where the home page's notice banner, its "more" and a tile needing real-name identity lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeLinksTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @Test
    public void bannerOpensNoticeInAppOrItsWebPage() {
        Host host = HomeHost.home("police01");
        Activity detail = tapBanner(host, "关于开展冬季防火安全检查的通知");
        assertTrue(host.screen(), detail instanceof NoticeDetailActivity);
        // The NoticeInfo sent under "noticeInfo" must carry id 1 for the first banner notice.
        assertEquals(1, detail.getIntent().<NoticeInfo>getParcelableExtra("noticeInfo").getId());
        // Going back returns to the main screen, so the banner is on screen again for the second
        // tap.
        host.back();
        Activity web = tapBanner(host, "辖区道路施工绕行公告");
        assertTrue(host.screen(), web instanceof WebActivity);
        assertEquals("https://example.com/notice/2", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void moreOpensNoticeList() {
        Host host = HomeHost.home("police01");
        host.click("fragment_home_layout_more");
        assertTrue(host.screen(), host.top() instanceof NoticeActivity);
    }

    @Test
    public void realNamePromptOkOpensIdentitySelection() {
        // A new public account is added to the store with the group code VISITOR and status 1
        // before signing in.
        Host host = HomeHost.home(HomeHost.addPublicUser("13900000021", "VISITOR:1"));
        host.click("辖区巡查");
        host.click("tv_positive");
        assertTrue(host.screen(), host.top() instanceof SelectIdentifyActivity);
        assertEquals(4, ((SelectIdentifyActivity) host.top()).mFrom);
    }

    /** Turns the image banner to the notice with this title and taps its page; the screen it opened. */
    private static Activity tapBanner(Host host, String title) {
        ViewGroup banner = (ViewGroup) host.find("fragment_home_banner");
        // The banner's first child is taken to be its ViewPager2.
        ViewPager2 pager = (ViewPager2) banner.getChildAt(0);
        // Stops at the first page where the title is shown, or once every adapter item has been
        // tried.
        for (int i = 0; i < pager.getAdapter().getItemCount() && find(banner, title) == null; i++) {
            // Passing false jumps to the page without smooth scrolling, so only a short settle
            // follows.
            pager.setCurrentItem(i, false);
            host.settle(100);
        }
        HomeHost.click(host, find(banner, title));
        return host.top();
    }

    /**
     * Depth-first search that returns the first shown TextView with exactly this text, where
     * HomeHost.texts gathers all of them. Children of a hidden view are still walked, but isShown
     * is false for them too, so they never match.
     */
    private static View find(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
