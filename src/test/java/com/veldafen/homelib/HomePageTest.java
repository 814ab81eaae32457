/*
 * Each test opens the main screen for one account through HomeHost.home and checks the text dump
 * of the screen or where a tap leads. "13900000002" gets the public home page and "police01" the
 * police one. The visitor accounts come from HomeHost.addPublicUser with group "code:status"
 * pairs. VISITOR:1 alone gets the real-name prompt, and adding WYCSJ:0 gets the review prompt.
 */
package com.veldafen.homelib;

import static org.junit.Assert.assertTrue;

import com.veldafen.people.start.Host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab of the main screen, for public and for police users, and where its tiles lead. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @Test
    public void publicHomeShowsCategoryShortcutsAndServices() {
        // The screen dump is also the assertion message, so a failure prints everything that was
        // shown.
        String screen = HomeHost.home("13900000002").screen();
        assertTrue(screen, screen.contains("辖区巡查"));
        assertTrue(screen, screen.contains("一键报警"));
        assertTrue(screen, screen.contains("便民服务"));
        assertTrue(screen, screen.contains("查线路"));
    }

    @Test
    public void policeHomeShowsPatrolTilesAndShortcutRow() {
        String screen = HomeHost.home("police01").screen();
        assertTrue(screen, screen.contains("巡防联控"));
        assertTrue(screen, screen.contains("我的任务"));
        assertTrue(screen, screen.contains("常用服务"));
        assertTrue(screen, screen.contains("在线签到"));
        assertTrue(screen, screen.contains("登记人员管理"));
    }

    @Test
    public void policeShortcutOpensItsScreen() {
        Host host = HomeHost.home("police01");
        host.click("在线签到");
        // The top screen is matched by the ending of its class name.
        assertTrue(host.screen(), host.top().getClass().getName().endsWith("sign.SignActivity"));
    }

    @Test
    public void visitorGetsRealNamePromptForTiles() {
        Host host = HomeHost.home(HomeHost.addPublicUser("13900000011", "VISITOR:1"));
        host.click("辖区巡查");
        String screen = host.screen();
        assertTrue(screen, screen.contains("您还未实名认证，是否前往实名认证"));
    }

    @Test
    public void visitorWithPendingRoleGetsReviewPrompt() {
        // A second group with status 0 is what changes the prompt from real-name to review.
        Host host = HomeHost.home(HomeHost.addPublicUser("13900000012", "VISITOR:1", "WYCSJ:0"));
        host.click("辖区巡查");
        String screen = host.screen();
        assertTrue(screen, screen.contains("您的注册信息待审核，需等待审核通过后方可使用"));
    }

    @Test
    public void convenienceServicesTileOpensThePageOfWebTiles() {
        Host host = HomeHost.home("13900000002");
        // HomeHost.tile is used because the words may show more than once; it clicks only the
        // match whose id is tv_big_name.
        HomeHost.tile(host, "便民服务");
        assertTrue(host.screen(), host.top() instanceof com.veldafen.homelib.home.ConvenienceServiceActivity);
        String screen = host.screen();
        assertTrue(screen, screen.contains("查天气"));
        assertTrue(screen, screen.contains("模拟考"));
    }
}
