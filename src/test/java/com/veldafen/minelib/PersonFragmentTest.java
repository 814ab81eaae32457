/*
 * Drives the "mine" tab fragments for a public user and a police user, checking the profile text,
 * the unread-message badge and which activity each row opens. Each test signs in through
 * MineSession before opening the tab, so the fragment shows that user. Host.server() runs before
 * every test and MineSession.resetRouter() runs after it.
 */
package com.veldafen.minelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.veldafen.minelib.mine.MessageActivity;
import com.veldafen.minelib.mine.PoliceProfileActivity;
import com.veldafen.minelib.mine.SettingActivity;
import com.veldafen.people.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    private final Host host = new Host();

    @After
    public void resetRouter() {
        MineSession.resetRouter();
    }

    @Before
    public void server() {
        Host.server();
    }

    /**
     * Opens FragmentHostActivity with the fragment's route in the "route" extra. It then settles
     * 500 ms so the fragment's server answers are on screen before any assertion reads them.
     */
    private void openTab(String route) {
        host.open(MineSession.screen(host, FragmentHostActivity.class).putExtra("route", route));
        host.settle(500);
    }

    /**
     * Finds the row by id or text and returns the visibility of its lv_badge child, so VISIBLE
     * means the row shows its badge.
     */
    private int badge(String row) {
        return host.find(row).findViewById(com.veldafen.baselib.R.id.lv_badge).getVisibility();
    }

    @Test
    public void publicTabShowsTheUserAndUnreadBadge() {
        MineSession.login(MineSession.PUBLIC_USER, MineSession.PASSWORD);
        openTab("/mine/PersonFragment");
        assertTrue(MineSession.text(host, "tv_person_info").contains("网约车司机"));
        // The profile text must end with the name and the station on their own lines, so endsWith
        // checks both their order and the line breaks.
        assertTrue(MineSession.text(host, "tv_person_info").endsWith("\n李明\n城关派出所"));
        assertEquals(View.VISIBLE, badge("linear_message"));
        host.click("linear_setting");
        assertEquals(SettingActivity.class, host.top().getClass());
    }

    @Test
    public void policeTabRefreshesTheOfficerFromTheServer() {
        MineSession.login(MineSession.POLICE_USER, MineSession.PASSWORD);
        openTab("/mine/PolicePersonFragment");
        // The header must match exactly, newlines included, with the officer's name, badge number
        // and station.
        assertNotNull(host.find("民警 张建国\n警号：PC0001\n城关派出所"));
        assertEquals(View.VISIBLE, badge("linear_message"));
        host.click("linear_person_info");
        assertEquals(PoliceProfileActivity.class, host.top().getClass());
        // Going back returns to the tab before the next row is clicked, so top() then reflects the
        // message screen alone.
        host.back();
        host.click("linear_message");
        assertEquals(MessageActivity.class, host.top().getClass());
    }
}
