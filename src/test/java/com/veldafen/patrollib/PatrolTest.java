/*
 * Runs a self-patrol from start to end, then resumes an unfinished one. The first test reads the
 * mileage total from the mine tab and starts a patrol. It then moves the reported latitude through
 * a system property, advancing the main looper so fixes are taken, and ends the patrol. Finally it
 * checks the server's cruise record, the list row, the detail figures and the new total. The
 * second test seeds an open cruise with status 1 and checks that the app offers to continue it.
 */
package com.veldafen.patrollib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.patrollib.patrol.PatrolMileageActivity;
import com.veldafen.patrollib.patrol.SelfPatrolActivity;
import com.veldafen.patrollib.patrol.SelfPatrolMapActivity;
import com.veldafen.people.start.Host;
import com.veldafen.people.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class PatrolTest {

    private final StubServer server = Host.server();
    private final Host host = new Host();

    @After
    public void tearDown() {
        // Clears the latitude property, so a later test starts from the unmoved position.
        System.clearProperty("baidu.location.lat");
    }

    /** The user's session (Host.signIn); GPS on. */
    private void logIn(String name) {
        host.signIn(name);
        LocationManager lm = (LocationManager) host.app().getSystemService(Context.LOCATION_SERVICE);
        // Turns the GPS provider on in the shadow LocationManager, so the location service reports
        // it as enabled.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The total on the mileage screen, opened from the "mine" tab, in km. */
    private float totalKm() {
        host.open(new Intent(host.app(), MainActivity.class));
        host.settle(1000);
        host.click("mTabPerson");
        host.click("linear_patrol");
        host.settle(1500);
        assertTrue(host.screen(), host.top() instanceof PatrolMileageActivity);
        String total = text("tv_total_mileage");
        // Keeps only the digits and dots of the shown total before parsing, e.g. "3.25km" becomes
        // 3.25.
        return Float.parseFloat(total.replaceAll("[^0-9.]", ""));
    }

    @Test
    public void patrolStartedTrackedAndEndedIsListedWithItsDistanceAndAddsToTheMileage() {
        logIn("13900000002");
        // Reads the total before the patrol so the increase can be checked at the end.
        float before = totalKm();
        host.open(new Intent(host.app(), SelfPatrolActivity.class));
        host.click("tv_go_patrol");
        host.settle(1000);
        assertTrue(host.screen(), host.top() instanceof SelfPatrolMapActivity);
        String title = "东街夜巡" + System.nanoTime();
        ((LinearView) host.find("linear_title")).setText(title);
        host.click("tv_patrol");
        // The confirmation is accepted only when it is shown.
        if (host.find("tv_positive") != null) {
            host.click("tv_positive");
        }
        host.settle(1500);
        // The patrol must already be on the server, found by its unique title. The assertions
        // after ending read this same object.
        JsonObject cruise = Store.find(server.store().list("cruises"), "title", title);
        assertNotNull(host.screen(), cruise);
        // Walks north over three points 1 km apart (one fix every 10 s): 2 km.
        for (int i = 1; i <= 2; i++) {
            // Each pass sets a new latitude, then advances 10 s of looper time so one fix is taken
            // there.
            System.setProperty("baidu.location.lat", String.valueOf(39.914841 + 0.009 * i));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            host.settle(300);
        }
        host.click("tv_patrol");
        host.click("tv_positive");
        host.settle(2000);
        assertTrue(host.screen(), host.top() instanceof SelfPatrolActivity);
        // Status 2 is the ended state, unlike status 1 for the open patrol in the second test.
        assertEquals(2, cruise.get("status").getAsInt());
        long metres = cruise.get("mileage").getAsLong();
        // Allows 5 m of error on the 2000 m walk.
        assertEquals(2000, metres, 5);
        // The path must hold at least the start fix and the two later fixes.
        assertTrue(cruise.getAsJsonArray("path").size() >= 3);

        host.settle(1000);
        assertNotNull(host.screen(), host.find(title));
        // The list row shows the mileage in km with two decimals.
        assertTrue(host.screen(), host.screen().contains("里程：2.00km"));
        // The finished patrol's figures.
        host.click(title);
        host.settle(1000);
        String detail = text("tv_patrol_detail");
        // The detail shows metres / 1000 as km and metres / 0.5 as steps. For example, 2000 m
        // reads "2.0km" and "4000步".
        assertTrue(detail, detail.contains("巡逻里程：" + metres / 1000f + "km") && detail.contains("巡逻步数：" + (int) (metres / 0.5) + "步"));
        // The total must grow by this patrol's km, within 0.0005.
        assertEquals(before + metres / 1000f, totalKm(), 0.0005);
    }

    @Test
    public void goPatrolOffersTheOngoingPatrolAndResumesIt() {
        logIn("13900000003");
        // A patrol the user started earlier and never ended, as submit_user_cruise keeps it.
        JsonObject cruise = new JsonObject();
        cruise.addProperty("id", server.store().nextId());
        cruise.addProperty("user", "13900000003");
        cruise.addProperty("title", "西街巡逻");
        // Status 1 marks the patrol as still going, with no mileage or path yet, started ten
        // minutes before the test.
        cruise.addProperty("status", 1);
        cruise.addProperty("start_addr", "西街1号");
        cruise.addProperty("start_time", System.currentTimeMillis() - 600_000);
        cruise.addProperty("mileage", 0L);
        cruise.add("path", new com.google.gson.JsonArray());
        server.store().list("cruises").add(cruise);

        host.open(new Intent(host.app(), SelfPatrolActivity.class));
        host.click("tv_go_patrol");
        host.settle(1000);
        // Going out on patrol finds the unfinished one and asks whether to continue it.
        assertNotNull(host.screen(), host.find("有未结束的巡逻，是否继续？"));
        host.click("tv_positive");
        host.settle(1000);
        assertTrue(host.screen(), host.top() instanceof SelfPatrolMapActivity);
        // The resumed map screen takes its title from the stored record, offers to end the patrol
        // and shows the elapsed time.
        assertEquals("西街巡逻", ((LinearView) host.find("linear_title")).getText());
        assertEquals("结束巡逻", text("tv_patrol"));
        assertTrue(text("tv_patrol_time"), text("tv_patrol_time").startsWith("已巡逻 "));
    }
}
