/*
 * Covers the police user's online settings. The nickname and signature are saved and must read
 * back after reopening. An empty nickname is refused with a toast. The upvote record, reached from
 * the same screen, must show one voter. The rows are LinearView form widgets, filled directly with
 * setText.
 */
package com.veldafen.minelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.minelib.mine.OnlineSettingActivity;
import com.veldafen.minelib.mine.ProfileActivity;
import com.veldafen.minelib.mine.VoteRecordActivity;
import com.veldafen.people.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineSettingTest {

    private final Host host = new Host();

    @After
    public void resetRouter() {
        MineSession.resetRouter();
    }

    @Before
    public void signIn() {
        Host.server();
        MineSession.login(MineSession.POLICE_USER, MineSession.PASSWORD);
    }

    /**
     * Finds a form row by its id; the cast fails if the id names some other kind of view.
     */
    private LinearView row(String id) {
        return (LinearView) host.find(id);
    }

    @Test
    public void nicknameAndSignatureAreSavedAndShownAgain() {
        host.open(MineSession.screen(host, ProfileActivity.class));
        // The settings entry on the profile screen is tapped by its label.
        host.click("在线设置");
        assertEquals(OnlineSettingActivity.class, host.top().getClass());
        row("linear_nickname").setText("老张");
        row("linear_signature").setText("有事请留言");
        host.click("tv_confirm");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Going back and opening a fresh screen makes the values come from a new load, not from
        // the views that were edited.
        host.back();
        host.open(MineSession.screen(host, OnlineSettingActivity.class));
        assertEquals("老张", row("linear_nickname").getText());
        assertEquals("有事请留言", row("linear_signature").getText());
    }

    @Test
    public void emptyNicknameIsNotSaved() {
        host.open(MineSession.screen(host, OnlineSettingActivity.class));
        row("linear_nickname").setText("");
        host.click("tv_confirm");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upvoteRecordCountsTheVoters() {
        host.open(MineSession.screen(host, OnlineSettingActivity.class));
        host.click("点赞记录");
        assertEquals(VoteRecordActivity.class, host.top().getClass());
        // Both texts must match exactly, so the count and the quoted voter name depend on the
        // server's record for this user.
        assertNotNull(host.find("共有1人为您点赞"));
        assertNotNull(host.find("“李明”给您在线点赞。"));
    }
}
