/*
 * The tests post a NoticeEvent, parsed by Gson from JSON, as a sticky event on the app's EventBus.
 * They then read the main screen's text and the shadowed NotificationManager. The first test waits
 * until the server store has recorded the account's heartbeat before it posts, so the heartbeat's
 * answer comes before the event. The second test opens one main screen over another and closes the
 * first, then checks that the remaining screen still shows the badge.
 */
package com.veldafen.homelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.Gson;
import com.veldafen.baselib.components.bus.EventBus;
import com.veldafen.homelib.home.event.NoticeEvent;
import com.veldafen.people.start.Host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task tile's unread badge and the reminder notifications a NoticeEvent brings. */
@RunWith(RobolectricTestRunner.class)
public class BadgeTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @Test
    public void noticeEventSetsTheTaskBadgeAndNotifies() {
        Host host = HomeHost.home("13900000002");
        // The main screen's first heartbeat answers with no open task: its answer comes before this event.
        for (int i = 0; i < 50 && !Host.server().store().user("username", "13900000002").has("lastHeartJump"); i++) {
            host.settle(100);
        }
        host.settle(300);
        // The reading of 120 is above 99, so the badge reads "99+". The single remind entry should
        // give exactly one notification.
        NoticeEvent event = new Gson().fromJson("{\"reading\":{\"qfrw\":120},"
                + "\"remind\":[{\"id\":\"t1\",\"title\":\"新任务\",\"content\":\"请到人民路巡查\",\"type\":\"task\"}]}", NoticeEvent.class);
        EventBus.getInstance().postSticky(event);
        host.settle(300);
        assertTrue(host.screen(), host.screen().contains("99+"));
        NotificationManager manager = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void badgeStillCountsOnAMainScreenOpenedOverAnotherOnceThatOneCloses() {
        Host host = HomeHost.home("13900000002");
        // The first main screen is kept so it can be finished after a second one is open on top of
        // it. The 1500 ms settle lets that close run its course before the event arrives.
        android.app.Activity first = host.top();
        host.open(new android.content.Intent(host.app(), com.veldafen.people.ui.MainActivity.class));
        first.finish();
        host.settle(1500);
        // The same count is posted without any remind list; here only the badge is checked.
        EventBus.getInstance().postSticky(new Gson().fromJson("{\"reading\":{\"qfrw\":120}}", NoticeEvent.class));
        host.settle(300);
        assertTrue(host.screen(), host.screen().contains("99+"));
    }
}
