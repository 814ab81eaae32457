/*
 * Tests the police side of clue handling. setUp puts a reported clue with a unique title straight
 * into the stub server's clues list. Each test opens the clue's detail from the inbox and then
 * dispatches it, checks it, or views its map. Results are read back from the server's
 * clue_dispatches and clue_disposes lists by clueId, and from which inbox tab lists the title.
 * openDetail, inTab, tick and check drive the screens, and find walks a view tree for an exact
 * text match. The test that signs in as police02 dispatches to police02's unit before opening the
 * detail.
 */
package com.veldafen.cluedisposelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.veldafen.cluedisposelib.cluedispose.ClueDispatchActivity;
import com.veldafen.cluedisposelib.cluedispose.ClueDisposeActivity;
import com.veldafen.cluedisposelib.cluedispose.ClueDisposeCheckActivity;
import com.veldafen.cluedisposelib.cluedispose.ClueDisposeDetailActivity;
import com.veldafen.cluedisposelib.cluedispose.PickOrganizationActivity;
import com.veldafen.maplib.map.MapActivity;
import com.veldafen.people.start.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ClueDisposeTest {

    private final StubServer server = Host.server();
    private final Host host = new Host();
    /**
     * The title carries nanoTime so that each test's clue is told apart from clues left in the
     * store by earlier tests.
     */
    private String title;
    /**
     * The JSON placed in the store. Its id links it to the dispatch and dispose records the tests
     * look up.
     */
    private JsonObject clue;

    /** police01's session, and a clue a public user reported, as the server keeps one (ClueTest reports through the app). */
    @Before
    public void setUp() {
        host.signIn("police01");
        title = "车库有人撬车" + System.nanoTime();
        clue = new JsonObject();
        // nextId gives the clue an id from the store, and the tests later match dispatches and
        // disposals against that id.
        clue.addProperty("id", server.store().nextId());
        clue.addProperty("title", title);
        clue.addProperty("clueBroadType", "XS");
        clue.addProperty("clueBroadTypeName", "刑事");
        clue.addProperty("summary", "凌晨两点有人撬车门。");
        clue.addProperty("areaName", "城关区人民路3号");
        // Longitude comes first in this string. The map test expects latitude 39.91 and longitude
        // 116.40 from it.
        clue.addProperty("gps", "116.40,39.91");
        // status 0 with no dispatch or disposal. The first test finds the clue on the 待处置 tab in
        // this state.
        clue.addProperty("status", 0);
        clue.addProperty("user", "13900000002");
        clue.addProperty("createdTime", System.currentTimeMillis());
        server.store().list("clues").add(clue);
    }

    /** Opens the inbox from the home page's services (线索管理), and the clue's detail from its undealt tab. */
    private Activity openDetail() {
        host.open(new Intent(host.app(), com.veldafen.people.ui.MainActivity.class));
        // Reaches the inbox through layout_more on the main screen, as a user would.
        host.click("layout_more");
        host.click("线索处置");
        assertTrue(host.screen(), host.top() instanceof ClueDisposeActivity);
        // Polls up to 50 times at 100 ms each, about 5 s in all, until the list shows the clue's
        // title. If it never shows, the click below fails.
        for (int i = 0; i < 50 && host.find("主题：" + title) == null; i++) {
            host.settle(100);
        }
        host.click("主题：" + title);
        assertTrue(host.screen(), host.top() instanceof ClueDisposeDetailActivity);
        return host.top();
    }

    /** Whether the clue is listed on the inbox tab of that name (the pager keeps the other tab laid out too). */
    private boolean inTab(String tab) {
        // Opens a new inbox on each call, so the list is loaded again after a dispatch or check.
        ClueDisposeActivity inbox = (ClueDisposeActivity) host.open(new Intent(host.app(), ClueDisposeActivity.class));
        host.click(tab);
        host.settle(500);
        // Asks the adapter for the fragment at the current position and searches only its view. A
        // title laid out on the other tab therefore does not count.
        View page = ((Fragment) inbox.viewPager.getAdapter().instantiateItem(inbox.viewPager, inbox.viewPager.getCurrentItem())).getView();
        return find(page, "主题：" + title);
    }

    /**
     * Depth-first search of the view tree. It matches a TextView only when the whole text equals
     * the given text, so a longer text that merely contains it does not match. A null view matches
     * nothing, because instanceof is false.
     */
    private static boolean find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void reportedClueWaitsInTheUndealtTabWithBothActions() {
        openDetail();
        assertNotNull(host.find(title));
        assertNotNull(host.find("凌晨两点有人撬车门。"));
        assertNotNull(host.find("tv_dispatch"));
        assertNotNull(host.find("tv_dispose"));
        // Each inTab call opens a fresh inbox, so these two checks do not affect each other.
        assertTrue(inTab("待处置"));
        assertFalse(inTab("已处置"));
    }

    @Test
    public void theAddressOpensTheMapWithItsMarker() {
        openDetail();
        host.click("查看地图");
        assertTrue(host.screen(), host.top() instanceof MapActivity);
        assertNotNull(host.screen(), host.find("城关区人民路3号"));
        // The map's first overlay is taken as the clue's marker.
        BaiduMap map = ((MapView) host.find("mMapView")).getMap();
        LatLng at = ((Marker) map.getOverlays().get(0)).getPosition();
        // The 1e-9 tolerance requires the coordinates parsed from the gps string to come through
        // unchanged.
        assertEquals(39.91, at.latitude, 1e-9);
        assertEquals(116.40, at.longitude, 1e-9);
    }

    @Test
    public void dispatchToAWholeBranchMovesTheClueToDealt() {
        Activity detail = openDetail();
        host.click("tv_dispatch");
        assertTrue(host.screen(), host.top() instanceof ClueDispatchActivity);
        host.type("linear_explain", "请城关分局核实。");
        host.click("linear_pick_organization");
        assertTrue(host.screen(), host.top() instanceof PickOrganizationActivity);
        host.click("城关分局");
        assertNotNull(host.screen(), host.find("东街派出所"));
        // Both children ticked: the parent stands for them in the result.
        tick("城关派出所");
        tick("东街派出所");
        host.click("tv_confirm");
        // The label shows one unit, because the two ticked children are reported as their parent.
        assertNotNull(host.screen(), host.find("已选择1个单位"));
        host.click("tv_dispatch");
        host.settle(2000);
        // The dispatch is found by clueId, matched as a string against the stored record.
        JsonObject sent = Store.find(server.store().list("clue_dispatches"), "clueId", clue.get("id").getAsString());
        assertEquals("ORG01", sent.get("orgCodes").getAsString());
        assertEquals("请城关分局核实。", sent.get("remark").getAsString());
        // Back on the detail (reloaded on resume): dealt, so no more actions.
        assertTrue(host.screen(), host.top() == detail);
        assertNull(host.find("tv_dispatch"));
        assertTrue(inTab("已处置"));
    }

    /** Dispatched to 东街派出所 and 治安大队: it leaves police01's undealt tab, and police02 of 东街派出所 checks it. */
    @Test
    public void clueDispatchedToAUnitIsCheckedByItsPolice() {
        openDetail();
        host.click("tv_dispatch");
        host.type("linear_explain", "请核实。");
        host.click("linear_pick_organization");
        host.click("城关分局");
        tick("东街派出所");
        tick("治安大队");
        host.click("tv_confirm");
        host.click("tv_dispatch");
        host.settle(2000);
        // Once dispatched away, the clue is no longer on police01's undealt tab.
        assertFalse(inTab("待处置"));
        // police02 belongs to a unit the clue was sent to, so police02 can open it the same way
        // and check it as 有效.
        host.signIn("police02");
        openDetail();
        check("已核实，情况属实。", "有效");
        assertTrue(inTab("已处置"));
        // Back as police01, the clue is also on the dealt tab.
        host.signIn("police01");
        assertTrue(inTab("已处置"));
    }

    /** Unticked again, a top-level unit and a child of a fully ticked branch leave the count and the dispatch. */
    @Test
    public void untickedOrganisationsAreNotDispatched() {
        openDetail();
        host.click("tv_dispatch");
        host.type("linear_explain", "请核实。");
        host.click("linear_pick_organization");
        // Ticking 治安大队 twice leaves it unticked, while 新城分局 stays ticked.
        tick("治安大队");
        tick("新城分局");
        tick("治安大队");
        host.click("城关分局");
        // Inside 城关分局, 城关派出所 is ticked, then 东街派出所, then 城关派出所 is unticked again. Only 东街派出所 is
        // left, so the branch is not whole and the child is sent on its own.
        tick("城关派出所");
        tick("东街派出所");
        tick("城关派出所");
        host.click("tv_confirm");
        assertNotNull(host.screen(), host.find("已选择2个单位"));
        host.click("tv_dispatch");
        host.settle(2000);
        JsonObject sent = Store.find(server.store().list("clue_dispatches"), "clueId", clue.get("id").getAsString());
        // Codes are joined with '|': one top-level unit and one child, which matches the count of
        // 2 shown earlier.
        assertEquals("ORG02|ORG0102", sent.get("orgCodes").getAsString());
    }

    @Test
    public void organisationsTheClueWasDispatchedToAreLocked() {
        // An earlier dispatch of this clue to ORG01 and ORG03, already on record.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("clueId", clue.get("id").getAsInt());
        earlier.addProperty("orgCodes", "ORG01|ORG03");
        server.store().list("clue_dispatches").add(earlier);
        // The picker is opened directly with the clueId so it can look up that earlier dispatch.
        Activity picker = host.open(new Intent(host.app(), PickOrganizationActivity.class).putExtra("clueId", clue.get("id").getAsInt()));
        // A dispatched unit's label carries "(已分派)". Opening the dispatched branch shows none of
        // its children.
        host.click("城关分局(已分派)");
        assertNull(host.screen(), host.find("城关派出所"));
        // Ticking the locked unit adds nothing, so only 新城分局 makes it into the result.
        tick("治安大队(已分派)");
        tick("新城分局");
        host.click("tv_confirm");
        Intent result = shadowOf(picker).getResultIntent();
        // count 1 and codes ORG02 come from the result Intent the picker set for its caller.
        assertEquals(1, result.getIntExtra("count", 0));
        assertEquals("ORG02", result.getStringExtra("codes"));
    }

    /** Checks the open clue (线索核查) as of the broad type 其他 with that explanation and result. */
    private void check(String explain, String result) {
        // Fills the check form and submits it, then waits 2000 ms for the disposal to reach the
        // server.
        host.click("tv_dispose");
        host.type("linear_result_explain", explain);
        host.click("linear_broad_type");
        host.click("其他");
        host.click("linear_result");
        host.click(result);
        host.click("tv_submit");
        host.settle(2000);
    }

    /**
     * Ticks through the row's iv_select icon, found through the name label's parent. A host.click
     * on a name is how the tests open a branch instead. The 200 ms settle lets the list redraw.
     */
    private void tick(String name) {
        ((View) host.find(name).getParent()).findViewById(R.id.iv_select).performClick();
        host.settle(200);
    }

    @Test
    public void checkNeedsTheWholeTypeCascadeAndRetypesTheClue() {
        openDetail();
        host.click("tv_dispose");
        Activity check = host.top();
        assertTrue(host.screen(), check instanceof ClueDisposeCheckActivity);
        host.type("linear_result_explain", "已核实，为网络赌博。");
        // Submitting without a broad type is refused with the toast checked below.
        host.click("tv_submit");
        assertEquals("请选择线索大类", ShadowToast.getTextOfLatestToast());
        host.click("linear_broad_type");
        host.click("治安");
        host.click("赌博");
        // Back closes the mini type picker that 赌博 opened and leaves the mini type empty, which
        // triggers the second refusal.
        host.back();
        host.click("tv_submit");
        assertEquals("请选择线索小类", ShadowToast.getTextOfLatestToast());
        host.click("linear_mini_type");
        host.click("网络赌博");
        host.click("linear_result");
        host.click("无效");
        host.click("tv_submit");
        host.settle(2000);
        // The check screen finishes once the disposal is accepted.
        assertTrue(host.screen(), check.isFinishing() || check.isDestroyed());
        JsonObject sent = Store.find(server.store().list("clue_disposes"), "clueId", clue.get("id").getAsString());
        assertEquals("check_invalid_deal", sent.get("result").getAsString());
        // The chosen mini type 网络赌博 is stored as ZA0102.
        assertEquals("ZA0102", sent.get("clueChildType").getAsString());
        assertTrue(inTab("已处置"));
        // The disposal's types replace the reporter's in the row.
        View row = (View) host.find("主题：" + title).getParent();
        assertEquals("治安-赌博", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
    }

    /** Granting storage to the check form's video option goes on to ask for the camera, so the next tap films. */
    @Test
    public void videoAsksForStorageThenCameraAndFilmsOnTheNextTap() {
        openDetail();
        host.click("tv_dispose");
        // A phone with a mounted SD card that has room for the 100 MB the video needs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1 << 20 = 1,048,576 blocks as the total, free and available counts for the
        // external storage directory.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        host.click("mImageItemView");
        host.click("现场视频");
        // allow() returns the permissions it grants. The first call answers the storage prompt,
        // and the form then asks for the camera, which the second call grants.
        assertTrue(host.allow().contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), host.allow());
        host.click("mImageItemView");
        host.click("现场视频");
        // The last intent handed out by the second tap is the video capture request.
        assertEquals(host.screen(), MediaStore.ACTION_VIDEO_CAPTURE, host.handedOut.get(host.handedOut.size() - 1).getAction());
    }

    /** A check whose result is 未处理 leaves the clue waiting to be disposed. */
    @Test
    public void checkResultUndoneLeavesTheClueUndealt() {
        openDetail();
        check("联系不上举报人。", "未处理");
        // 未处理 is stored as check_unhandle_deal, and the clue stays on the undealt tab.
        assertEquals("check_unhandle_deal", Store.find(server.store().list("clue_disposes"), "clueId", clue.get("id").getAsString()).get("result").getAsString());
        assertTrue(inTab("待处置"));
        assertFalse(inTab("已处置"));
    }
}
