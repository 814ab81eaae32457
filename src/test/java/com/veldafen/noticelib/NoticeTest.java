package com.veldafen.noticelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.noticelib.notice.AddNoticeActivity;
import com.veldafen.noticelib.notice.NoticeActivity;
import com.veldafen.noticelib.notice.NoticeDetailActivity;
import com.veldafen.people.start.Host;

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
        ImageLoader.getInstance(host.app());
        JsonObject answer = server.store().login(server.store().user("username", "police01"));
        UserInfo user = new Gson().fromJson(answer, UserInfo.class);
        ImageLoader.saveUserInfo(user);
        ImageLoader.saveToken(user.getToken());
        ImageLoader.saveUserType(user.getType());
        ImageLoader.saveAccount(new AccountInfo("police01", "123456"));
    }

    /** A notice for everyone, as the server keeps one (the publish test sends one through the app). */
    private JsonObject notice(String title, String type) {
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
        host.settle(1500);
        return list;
    }

    /** The status text of the row whose title is given. */
    private String status(String title) {
        View row = host.find(title);
        assertNotNull(host.screen(), row);
        return ((TextView) ((View) row.getParent()).findViewById(R.id.tv_status)).getText().toString();
    }

    private void choose(String text) {
        PopupWindow popup = shadowOf(host.app()).getLatestPopupWindow();
        View item = find(popup.getContentView(), text);
        assertNotNull(text, item);
        item.performClick();
        host.settle(1500);
    }

    private static View find(View v, String text) {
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
    public void publishedNoticeIsListedUnread() {
        AddNoticeActivity add = (AddNoticeActivity) host.open(new Intent(host.app(), AddNoticeActivity.class));
        host.click("tv_notice_type");
        host.click("预警");
        String title = "暴雨预警" + System.nanoTime();
        host.type("ed_notice_title", title);
        host.type("ed_notice_content", "今晚有暴雨，请注意防范。");
        // What the receiver picker hands back when police01 and 13900000002 are chosen.
        Intent picked = new Intent().putExtra("receiverUser", "police01,13900000002").putExtra("receiverCount", 2)
                .putExtra("isCustom", false);
        add.onActivityResult(0x120, Activity.RESULT_OK, picked);
        host.click("btn_publish");
        host.settle(3000);

        assertTrue(host.screen(), add.isFinishing() || add.isDestroyed());
        JsonObject sent = Store.find(server.store().list("notices"), "title", title);
        assertEquals("3", sent.get("infType").getAsString());
        assertEquals("police01,13900000002", sent.get("receiverUser").getAsString());
        openList();
        assertEquals("未读", status(title));
    }

    @Test
    public void openingUnreadNoticeMarksItRead() {
        String title = "防火检查" + System.nanoTime();
        JsonObject n = notice(title, "1");
        openList();
        assertEquals("未读", status(title));
        host.click(title);
        host.settle(1000);

        assertTrue(host.screen(), host.top() instanceof NoticeDetailActivity);
        assertNotNull(host.find("类型：通知"));
        JsonArray readBy = n.getAsJsonArray("readBy");
        assertEquals("police01", readBy.get(0).getAsString());
        host.back();
        assertEquals("已读", status(title));
    }

    @Test
    public void deletingReadNoticeRemovesIt() {
        String title = "道路施工" + System.nanoTime();
        JsonObject n = notice(title, "2");
        JsonArray readBy = new JsonArray();
        readBy.add("police01");
        n.add("readBy", readBy);
        openList();
        host.click(title);
        host.click("删除");
        host.settle(1000);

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
        assertNotNull(host.screen(), host.find(warning));
        assertNull(host.find(plain));

        host.click("状态");
        choose("已读");
        assertNull(host.screen(), host.find(warning));
    }
}
