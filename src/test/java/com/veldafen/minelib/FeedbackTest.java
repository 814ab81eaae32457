/*
 * Covers the feedback screen for a signed-in public user. A submission is expected to close the
 * screen with a success toast, then appear in the record list and open in detail. Blank text is
 * refused. signIn logs in before each test, and resetRouter clears ARouter after it.
 */
package com.veldafen.minelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.veldafen.minelib.mine.FeedbackActivity;
import com.veldafen.minelib.mine.FeedbackDetailActivity;
import com.veldafen.minelib.mine.FeedbackRecordActivity;
import com.veldafen.people.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private final Host host = new Host();

    @After
    public void resetRouter() {
        MineSession.resetRouter();
    }

    @Before
    public void signIn() {
        Host.server();
        MineSession.login(MineSession.PUBLIC_USER, MineSession.PASSWORD);
    }

    @Test
    public void submittedFeedbackShowsInTheListAndDetail() {
        // nanoTime makes the text unique, so tapping it in the record list finds this submission
        // and not one left by an earlier test on the same server.
        String text = "路灯不亮 " + System.nanoTime();
        host.open(MineSession.screen(host, FeedbackActivity.class));
        host.type("et_feedback", text);
        host.click("tv_submit");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A null top shows that submitting finished the only screen that was opened.
        assertNull(host.top());

        host.open(MineSession.screen(host, FeedbackRecordActivity.class));
        host.click(text);
        assertEquals(FeedbackDetailActivity.class, host.top().getClass());
        assertNotNull(host.find(text));
        // A new feedback has no reply yet, so the reply layout is expected to be absent.
        assertNull(host.find("layout_replay"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        host.open(MineSession.screen(host, FeedbackActivity.class));
        // Spaces only, not an empty string, to check that whitespace alone counts as no content.
        host.type("et_feedback", "   ");
        host.click("tv_submit");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(FeedbackActivity.class, host.top().getClass());
    }
}
