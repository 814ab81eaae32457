/*
 * Robolectric tests drive the sign and time-off screens through Host, which opens activities,
 * clicks views by id name or text, and dumps the rendered screen as text. Each test signs an
 * account in first, then checks toasts, what the screen shows, and the rows the StubServer store
 * holds. records() filters a store list by username, so a count taken before an action and one
 * taken after show exactly what the action added. fillForm and pickDate build a time-off request
 * step by step, finding the picker's NumberPicker columns by walking the top window's view tree.
 * Location is steered through baidu.location.* system properties, which are always cleared in
 * finally blocks.
 */
package com.veldafen.signlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldafen.people.start.Host;
import com.veldafen.signlib.sign.CheckTimeOffActivity;
import com.veldafen.signlib.sign.SignActivity;
import com.veldafen.signlib.sign.SignDialogActivity;
import com.veldafen.signlib.sign.TimeOffDetailActivity;
import com.veldafen.signlib.sign.TimeOffListActivity;
import com.veldafen.signlib.sign.WantTakeTimeOffActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignTest {

    /**
     * Each test method gets a new instance, so the server and the Host are fetched again for every
     * test.
     */
    private final StubServer server = Host.server();
    private final Host host = new Host();

    /**
     * Starts the screen with one boolean extra and waits 800 ms so it can load and render before
     * the caller inspects or clicks it; callers that need no extra pass the key "unused".
     */
    private void open(Class<?> screen, String key, boolean value) {
        host.open(new Intent(host.app(), screen).putExtra(key, value));
        host.settle(800);
    }

    /** The records of the user on the server stand-in, of the list with that name. */
    private List<JsonObject> records(String list, String username) {
        // A new list on every call, in the order of the store's list; the sign test reads its last
        // two entries as the newest.
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.store().list(list)) {
            if (e.getAsJsonObject().get("username").getAsString().equals(username)) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** Opens the form row's date picker, moves its year by the given count and confirms. */
    private void pickDate(String row, int years) {
        host.click(row);
        // The picker is shown in the top activity's window, so its decor view is searched, and
        // get(0) is the first NumberPicker met, which is the year column in the order that pickers
        // documents.
        NumberPicker year = pickers(host.top().getWindow().getDecorView(), new ArrayList<>()).get(0);
        // Only the year moves, so start and end share month, day and time: with years = -1 the end
        // falls one year before the start, and with 1 it falls one year after.
        year.setValue(year.getValue() + years);
        host.click("确定");
    }

    /** The picker's columns: year, month, day, hour, minute, second. */
    private static List<NumberPicker> pickers(View v, List<NumberPicker> found) {
        // Walks depth-first, parent before children, so found follows on-screen nesting order; the
        // same list is filled and returned, so each caller passes a new empty list.
        if (v instanceof NumberPicker) found.add((NumberPicker) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pickers(((ViewGroup) v).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The form filled up to the end time, which is the given years after the start. */
    private void fillForm(int endYears) {
        // Opens a fresh form on each call, so a test can call this after backing out of an earlier
        // form.
        open(WantTakeTimeOffActivity.class, "unused", false);
        host.click("linear_time_off_type");
        // A type is chosen first so that the type check passes, and the detail screen later shows
        // 用车.
        host.click("用车");
        // The start keeps the picker's initial value (0 years); the end is then the start plus
        // endYears, so -1 gives an end one year before the start.
        pickDate("linear_time_off_start_time", 0);
        pickDate("linear_time_off_end_time", endYears);
    }

    /** A start time picked at 08:30 shows 08:30, the phone's own time. */
    @Test
    public void pickedTimeShowsAsPicked() {
        host.signIn("police01");
        open(WantTakeTimeOffActivity.class, "unused", false);
        host.click("linear_time_off_start_time");
        List<NumberPicker> columns = pickers(host.top().getWindow().getDecorView(), new ArrayList<>());
        // Index 3 is the hour column and index 4 the minute column, so setting 8 and 30 picks
        // 08:30.
        columns.get(3).setValue(8);
        columns.get(4).setValue(30);
        host.click("确定");
        // The dump must hold " 08:30" right before a closing quote, which proves the row shows the
        // picked clock time unchanged.
        assertTrue(host.screen(), host.screen().contains(" 08:30\""));
    }

    /** Signing in, then out, shows both times; the day's record shows them again later. */
    @Test
    public void signInThenOutShowsBothTimes() {
        host.signIn("police01");
        open(SignActivity.class, "unused", false);
        // The sign screen shows the signed-in user's display name.
        assertTrue(host.screen(), host.screen().contains("张建国"));
        host.click("layout_sign");
        // The first tap signs in: it toasts 签到成功, shows the 签到 time as HH:mm, and turns the button
        // label into 签退.
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // (?s) lets .* run across line breaks in the multi-line dump, and the quotes make the
        // label and time match as one whole text.
        assertTrue(host.screen(), host.screen().matches("(?s).*\"签到 \\d\\d:\\d\\d\".*"));
        assertTrue(host.screen(), host.screen().contains("\"签退\""));
        // A second tap on the same layout signs out.
        host.click("layout_sign");
        // The pattern requires the sign-in time to appear before the sign-out time.
        assertTrue(host.screen(), host.screen().matches("(?s).*\"签到 \\d\\d:\\d\\d\".*\"签退 \\d\\d:\\d\\d\".*"));
        List<JsonObject> signs = records("signs", "police01");
        // The last two stored rows are the two taps: signType 10 for signing in, then 20 for
        // signing out.
        assertEquals(10, signs.get(signs.size() - 2).get("signType").getAsInt());
        assertEquals(20, signs.get(signs.size() - 1).get("signType").getAsInt());

        // Going back and reopening the screen checks that both times are loaded again for the
        // day's record.
        host.back();
        open(SignActivity.class, "unused", false);
        assertTrue(host.screen(), host.screen().matches("(?s).*\"签到 \\d\\d:\\d\\d\".*\"签退 \\d\\d:\\d\\d\".*"));
    }

    /** Without a fix nothing is sent; relocating gets one and the sign goes out. */
    @Test
    public void signNeedsFreshFix() {
        host.signIn("police02");
        // The count is taken before any action, so the final before + 1 check isolates this test's
        // single sign.
        int before = records("signs", "police02").size();
        // Set before the screen opens, so the screen's first fix already fails and shows
        // 定位失败，点击重新定位.
        System.setProperty("baidu.location.type", "none");
        try {
            open(SignActivity.class, "unused", false);
            assertTrue(host.screen(), host.screen().contains("定位失败，点击重新定位"));
            host.click("layout_sign");
            // Without a fix, the tap only toasts 请开启定位, and the unchanged count proves that
            // nothing was stored.
            assertEquals("请开启定位", ShadowToast.getTextOfLatestToast());
            assertEquals(before, records("signs", "police02").size());
        } finally {
            // Cleared in finally, so a failed assertion cannot leave location failing for the rest
            // of the test or for later tests.
            System.clearProperty("baidu.location.type");
        }
        // With the property gone, tv_relocation takes a new fix; the same sign tap then succeeds
        // and adds exactly one row.
        host.click("tv_relocation");
        host.click("layout_sign");
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, records("signs", "police02").size());
    }

    /** The auto sign dialog signs, tells so and closes. */
    /** A fix far from every named place (an address, no place nearby) still signs in. */
    @Test
    public void signInFarFromAnyPlace() {
        host.signIn("police02");
        // Latitude 40.5, longitude 117.5 and a city name make a fix away from the named places,
        // and the sign must still succeed there.
        System.setProperty("baidu.location.lat", "40.5");
        System.setProperty("baidu.location.lon", "117.5");
        System.setProperty("baidu.location.city", "北京市");
        try {
            open(SignActivity.class, "unused", false);
            host.click("layout_sign");
            assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("baidu.location.lat");
            System.clearProperty("baidu.location.lon");
            System.clearProperty("baidu.location.city");
        }
    }

    /**
     * Opening SignDialogActivity with no extras signs at once: after one 800 ms settle, the test
     * checks the toast, that the dialog is no longer on top, and that one more row is stored.
     */
    @Test
    public void signDialogSignsAndCloses() {
        host.signIn("police02");
        int before = records("signs", "police02").size();
        host.open(new Intent(host.app(), SignDialogActivity.class));
        host.settle(800);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertFalse(host.top() instanceof SignDialogActivity);
        assertEquals(before + 1, records("signs", "police02").size());
    }

    /** The form's checks run in the code's order; an end before the start is refused. */
    @Test
    public void applyChecksRunInOrder() {
        host.signIn("police01");
        open(WantTakeTimeOffActivity.class, "unused", false);
        // With nothing filled in, the type check fires first, so 请选择请假类型 appears before any time
        // or reason message; back then leaves this form.
        host.click("btn_commit");
        assertEquals("请选择请假类型", ShadowToast.getTextOfLatestToast());
        host.back();

        // Requests are stored in sys_signs, and the count taken here lets the refusal be shown to
        // add no row.
        int before = records("sys_signs", "police01").size();
        // Type and reason are filled but the end is one year before the start, so only the
        // time-order check can fail.
        fillForm(-1);
        host.type("linear_time_off_reason", "走访");
        host.click("btn_commit");
        assertEquals("结束时间需晚于开始时间", ShadowToast.getTextOfLatestToast());
        // The refused form stays on top.
        assertTrue(host.top() instanceof WantTakeTimeOffActivity);
        assertEquals(before, records("sys_signs", "police01").size());
    }

    /** The checker opens the review from police home's 请销假审核 and passes the request. */
    @Test
    public void checkerPassesARequestFromHome() {
        host.signIn("police01");
        // The first account submits a request ending one year after its start; the second account
        // then reviews it as checker.
        fillForm(1);
        host.type("linear_time_off_reason", "培训");
        host.click("btn_commit");
        host.signIn("police02");
        // As checker, opening MainActivity and clicking the 请销假审核 tile must land on
        // TimeOffListActivity.
        host.open(new Intent(host.app(), com.veldafen.people.ui.MainActivity.class));
        host.click("请销假审核");
        assertTrue(host.screen(), host.top() instanceof TimeOffListActivity);
        host.click("申请人：张建国");
        // btn_pass opens the review, tv_sure submits it, and 确定 confirms the dialog that follows.
        host.click("btn_pass");
        host.click("tv_sure");
        host.click("确定");
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> asked = records("sys_signs", "police01");
        // checkStatus 1 on the applicant's newest request records the pass.
        assertEquals(1, asked.get(asked.size() - 1).get("checkStatus").getAsInt());
    }

    /**
     * A request applied for appears in the applicant's list; the checker rejects it with a
     * remark from the list to check, and the detail's log shows the submit and the rejection.
     */
    @Test
    public void appliedRequestIsRejectedWithRemark() {
        host.signIn("police01");
        fillForm(1);
        host.type("linear_time_off_reason", "下乡走访");
        host.click("btn_commit");
        // A successful submit toasts 申请成功 and goes on to the applicant's list, where the request
        // shows as 待审核.
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.screen(), host.top() instanceof TimeOffListActivity);
        assertTrue(host.screen(), host.screen().contains("申请人：张建国"));
        assertTrue(host.screen(), host.screen().contains("待审核"));

        host.signIn("police02");
        // isCheck true opens the list as the checker's queue; false, used later, shows the
        // applicant's own requests.
        open(TimeOffListActivity.class, "isCheck", true);
        host.click("申请人：张建国");
        assertTrue(host.screen(), host.top() instanceof TimeOffDetailActivity);
        // The detail's log lists the checker as pending and the applicant's submit, together with
        // the type that fillForm picked.
        assertTrue(host.screen(), host.screen().contains("刘卫东  待审核"));
        assertTrue(host.screen(), host.screen().contains("张建国  提交"));
        assertTrue(host.screen(), host.screen().contains("用车"));
        // btn_unpass opens CheckTimeOffActivity, where submitting with an empty remark is refused
        // with 请输入审核意见.
        host.click("btn_unpass");
        assertTrue(host.screen(), host.top() instanceof CheckTimeOffActivity);
        host.click("tv_sure");
        assertEquals("请输入审核意见", ShadowToast.getTextOfLatestToast());
        host.type("remark", "时间冲突");
        host.click("tv_sure");
        // 确定 confirms the rejection, which toasts 审核成功 and returns to the list.
        host.click("确定");
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.screen(), host.top() instanceof TimeOffListActivity);

        host.signIn("police01");
        // Back as the applicant, the detail shows the rejection and its remark and keeps the
        // submit entry, and no 待审核 entry is left.
        open(TimeOffListActivity.class, "isCheck", false);
        host.click("申请人：张建国");
        String detail = host.screen();
        assertTrue(detail, detail.contains("刘卫东  审核未通过"));
        assertTrue(detail, detail.contains("备注：时间冲突"));
        assertTrue(detail, detail.contains("张建国  提交"));
        assertFalse(detail, detail.contains("待审核"));
    }
}
