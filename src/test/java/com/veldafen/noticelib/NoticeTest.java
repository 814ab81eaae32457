/*
 * Exercises the notice screens as police01 across several cases: publishing a notice with
 * receivers and an attachment, marking a notice read by opening it, deleting one, filtering by
 * type and status, limiting receivers, web-page notices and the tab of the user's own notices.
 * Most tests put a notice straight into the server's "notices" list with notice(), open the list
 * and read a row's fields. They do this by finding the title view and looking inside its parent.
 * Titles carry nanoTime, so each lookup matches only the notice made in that run.
 */
package com.veldafen.noticelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.noticelib.notice.AddNoticeActivity;
import com.veldafen.noticelib.notice.NoticeActivity;
import com.veldafen.noticelib.notice.NoticeDetailActivity;
import com.veldafen.people.start.Host;
import com.veldafen.weblib.web.WebActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private final StubServer server = Host.server();
    private final Host host = new Host();

    /** police01's session, kept as the login screen keeps it after the server's login answer. */
    @Before
    public void logIn() {
        host.signIn("police01");
    }

    /** A notice for everyone, as the server keeps one (the publish test sends one through the app). */
    private JsonObject notice(String title, String type) {
        // Builds the record with an id from the store, an HTML summary, contentType "0" and the
        // given infType. It adds the record to the list before returning it, so a test can still
        // add fields such as receiverUser or readBy.
        JsonObject n = new JsonObject();
        n.addProperty("id", server.store().nextId());
        n.addProperty("title", title);
        n.addProperty("summary", "<p>" + title + "</p>");
        n.addProperty("contentType", "0");
        n.addProperty("infType", type);
        n.addProperty("sendTime", System.currentTimeMillis());
        n.addProperty("user", "13900000002");
        server.store().list("notices").add(n);
        return n;
    }

    private Activity openList() {
        Activity list = host.open(new Intent(host.app(), NoticeActivity.class));
        // Waits 500 ms for the list request to return before rows are read.
        host.settle(500);
        return list;
    }

    /** A text (R.id.tv_status, tv_type, ...) of the row whose title is given. */
    private String row(String title, int id) {
        View row = host.find(title);
        // When the title is not shown, this fails with the whole screen's text as its message.
        assertNotNull(host.screen(), row);
        // Looks the id up in the title view's parent, so the title and the field must share one
        // row layout.
        return ((TextView) ((View) row.getParent()).findViewById(id)).getText().toString();
    }

    private String status(String title) {
        return row(title, R.id.tv_status);
    }

    private void choose(String text) {
        host.click(text);
    }

    private static View find(View v, String text) {
        // Depth-first search for the first TextView whose text equals the given text. It is
        // limited to v's subtree, unlike host.find, and returns null when nothing matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void publishedNoticeIsListedUnread() throws Exception {
        AddNoticeActivity add = (AddNoticeActivity) host.open(new Intent(host.app(), AddNoticeActivity.class));
        host.click("tv_notice_type");
        host.click("预警");
        String title = "暴雨预警" + System.nanoTime();
        host.type("ed_notice_title", title);
        host.type("ed_notice_content", "今晚有暴雨，请注意防范。");
        host.click("tv_receiver");
        host.click("tv_select_all");
        host.click("tv_confirm");
        // Select all picks both receivers, and the field shows their count.
        assertEquals("已选择2人", ((TextView) host.find("tv_receiver")).getText().toString());
        // The photo the gallery hands back for the attachment picked.
        File photo = new File(host.app().getCacheDir(), "rain.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Passes request code 0x121 with the file's URI as the result of the attachment pick.
        add.onActivityResult(0x121, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        host.click("btn_publish");
        host.settle(1500);

        // Publishing must close the add screen.
        assertTrue(host.screen(), add.isFinishing() || add.isDestroyed());
        JsonObject sent = Store.find(server.store().list("notices"), "title", title);
        // Choosing 预警 is sent as infType "3", and selecting all receivers is sent as "1:110101".
        assertEquals("3", sent.get("infType").getAsString());
        assertEquals("1:110101", sent.get("receiverUser").getAsString());
        assertEquals(1, sent.getAsJsonArray("fileIds").size());
        openList();
        assertEquals("未读", status(title));
        host.click(title);
        host.settle(300);
        // Opening the new notice shows its one attachment in the image grid.
        assertEquals(1, ((GridImageView) host.find("mGridImageView")).getCount());
    }

    @Test
    public void openingUnreadNoticeMarksItRead() {
        String title = "防火检查" + System.nanoTime();
        JsonObject n = notice(title, "1");
        openList();
        assertEquals("未读", status(title));
        host.click(title);
        host.settle(300);

        assertTrue(host.screen(), host.top() instanceof NoticeDetailActivity);
        // infType "1" is labelled 通知 on the detail screen.
        assertNotNull(host.find("类型：通知"));
        WebView summary = (WebView) host.find("mRefitWebView");
        // The summary HTML reaches the WebView through loadDataWithBaseURL, not through a URL
        // load.
        assertTrue(shadowOf(summary).getLastLoadDataWithBaseURL().data.contains("<p>" + title + "</p>"));
        JsonArray readBy = n.getAsJsonArray("readBy");
        // Opening the detail makes the server record police01 in readBy, and after going back the
        // list row reads 已读.
        assertEquals("police01", readBy.get(0).getAsString());
        host.back();
        assertEquals("已读", status(title));
    }

    @Test
    public void deletingReadNoticeRemovesIt() {
        String title = "道路施工" + System.nanoTime();
        JsonObject n = notice(title, "2");
        // Marks the notice as already read by police01 before the list is opened.
        JsonArray readBy = new JsonArray();
        readBy.add("police01");
        n.add("readBy", readBy);
        openList();
        host.click(title);
        host.click("删除");
        host.settle(300);

        // The notice must disappear from the current list and also from a freshly loaded one, so
        // the server dropped it too.
        assertNull(host.screen(), host.find(title));
        openList();
        assertNull(host.find(title));
    }

    @Test
    public void filtersChangeTheList() {
        String warning = "大风预警" + System.nanoTime(), plain = "会议通知" + System.nanoTime();
        notice(warning, "3");
        notice(plain, "1");
        openList();
        host.click("类型");
        choose("预警");
        // After the 预警 type filter, only the warning remains. Adding the 已读 status filter then
        // also hides the warning, since it is unread.
        assertEquals("预警", row(warning, R.id.tv_type));
        assertNull(host.find(plain));

        host.click("状态");
        choose("已读");
        assertNull(host.screen(), host.find(warning));
    }

    @Test
    public void onlyReceiversSeeANotice() {
        String title = "东街派出所会议" + System.nanoTime();
        // receiverUser "2:110101002" limits the notice to receivers that police02 matches and
        // police01 does not.
        notice(title, "1").addProperty("receiverUser", "2:110101002");
        openList();
        assertNull(host.find(title));

        // Switches the session to police02 on the same host before the list is reloaded.
        host.signIn("police02");
        openList();
        assertEquals("未读", status(title));
    }

    @Test
    public void webNoticeOpensItsPage() {
        String title = "交通管制" + System.nanoTime();
        JsonObject n = notice(title, "2");
        // contentType "1" with a webUrl makes the row open WebActivity at that URL instead of the
        // detail screen.
        n.addProperty("contentType", "1");
        n.addProperty("webUrl", server.baseUrl() + "notice/page");
        openList();
        host.click(title);

        assertTrue(host.screen(), host.top() instanceof WebActivity);
        assertEquals(server.baseUrl() + "notice/page", shadowOf((WebView) host.find("mRefitWebView")).getLastLoadedUrl());
    }

    @Test
    public void ownTabListsWhatIPublished() {
        String mine = "我的通知" + System.nanoTime(), other = "他人通知" + System.nanoTime();
        notice(mine, "1").addProperty("user", "police01");
        notice(other, "1");
        openList();
        host.click("我的公告");

        // The own tab is the pager's second child, and find searches only inside it, so rows on
        // the first page do not count.
        View own = ((ViewPager) host.find("mViewPager")).getChildAt(1);
        assertNotNull(host.screen(), find(own, mine));
        assertNull(find(own, other));
        assertNull("the status filter is hidden on this tab", host.find("状态"));
    }
}
