/*
 * Checks the message list for user 13900000003. Tapping a message must mark it read, and the
 * multi-select delete must empty the list. Both results are judged by asking the server directly
 * through MineSession.get with the stored token, not by reading the screen.
 */
package com.veldafen.minelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.veldafen.minelib.mine.MessageActivity;
import com.veldafen.people.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private final Host host = new Host();

    @After
    public void resetRouter() {
        MineSession.resetRouter();
    }

    @Before
    public void signIn() {
        Host.server();
        MineSession.login("13900000003", MineSession.PASSWORD);
    }

    /**
     * Reads the first page, at most 20 records, of the server's record_list results.
     */
    private static JsonArray messages() {
        return MineSession.get("get_integral_detail?page_no=1&page_size=20&integral=false")
                .getAsJsonObject("data").getAsJsonObject("record_list").getAsJsonArray("results");
    }

    /**
     * Counts the records whose isRead is 0; for example, two records with isRead 0 and 1 give 1.
     */
    private static int unread() {
        int n = 0;
        for (JsonElement m : messages()) {
            n += m.getAsJsonObject().get("isRead").getAsInt() == 0 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void tapMarksReadAndMultiSelectDeletes() {
        host.open(MineSession.screen(host, MessageActivity.class));
        assertNotNull(host.find("您的注册信息正在审核"));
        host.click("您的注册信息正在审核");
        host.settle(500);
        // Zero unread after one tap means the tapped message was the only unread one on the first
        // page.
        assertEquals(0, unread());

        host.click("多选");
        host.click("全选");
        host.click("tv_delete");
        host.settle(500);
        assertEquals(0, messages().size());
        // The maintenance notice was listed before the delete; its absence shows the screen was
        // refreshed as well as the server emptied.
        assertNull(host.find("系统维护通知"));
    }
}
