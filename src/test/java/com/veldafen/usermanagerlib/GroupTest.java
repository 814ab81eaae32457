package com.veldafen.usermanagerlib;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldafen.people.start.Host;
import com.veldafen.usermanagerlib.usermanager.EditGroupActivity;
import com.veldafen.usermanagerlib.usermanager.GroupPersonActivity;
import com.veldafen.usermanagerlib.usermanager.GroupShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    /** A police group of police01 that this test alone uses. */
    private static JsonObject seed(String name, String... members) {
        JsonObject g = new JsonObject();
        g.addProperty("id", String.valueOf(Host.server().store().nextId()));
        g.addProperty("name", name);
        g.addProperty("type", 0);
        g.addProperty("owner", "police01");
        JsonArray m = new JsonArray();
        for (String s : members) m.add(s);
        g.add("members", m);
        g.add("shared", new JsonArray());
        Host.server().store().list("user_custom_groups").add(g);
        return g;
    }

    /** The police manager's custom-group tab. */
    private static Host groups() {
        Host host = Admin.open("人员管理");
        host.click("linear_police_person");
        host.click("自定义分组");
        return host;
    }

    /** A group opens its members; a long press removes one, the name row deletes the group. */
    @Test
    public void membersAreRemovedAndGroupDeleted() {
        JsonObject g = seed("夜巡组", "police01", "police02");
        Host host = groups();
        host.click("夜巡组 (2)");
        assertTrue(host.top() instanceof GroupPersonActivity);
        assertTrue(host.screen(), host.screen().contains("刘卫东(13800000005)"));
        Admin.longClick(host, "刘卫东(13800000005)");
        host.click("tv_positive");
        assertEquals("[\"police01\"]", g.get("members").toString());
        host.click("linear_title");
        host.click("tv_positive");
        assertNull(Admin.group("夜巡组"));
        assertFalse(host.top() instanceof GroupPersonActivity);
    }

    /** A member removed from a search's result leaves the members the search hid in the group. */
    @Test
    public void memberRemovedFromASearchKeepsTheHiddenMembers() {
        JsonObject g = seed("值班组", "police01", "police02");
        Host host = groups();
        host.click("值班组 (2)");
        Admin.search(host, "刘卫东");
        assertFalse(host.screen(), host.screen().contains("张建国"));
        Admin.longClick(host, "刘卫东(13800000005)");
        host.click("tv_positive");
        assertEquals("[\"police01\"]", g.get("members").toString());
    }

    /** A new group from the tree picker: areas and stations open lazily, a person is picked. */
    @Test
    public void groupIsCreatedFromTreePicker() {
        Host host = groups();
        host.click("tv_add_group");
        assertTrue(host.top() instanceof EditGroupActivity);
        host.click("城关区");
        host.click("东街派出所");
        Admin.select(host, "刘卫东");
        host.click("tv_confirm");
        assertEquals("请输入群组名称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Admin.type(host, "linear_title", "东街组");
        host.click("tv_confirm");
        assertEquals("[\"police02\"]", Admin.group("东街组").get("members").toString());
        assertFalse(host.top() instanceof EditGroupActivity);
    }

    /** Editing keeps the members as preset choices and saves the new name. */
    @Test
    public void groupIsEdited() {
        JsonObject g = seed("早班组", "police02");
        Host host = groups();
        host.click("早班组 (1)");
        host.click("tv_edit_group");
        assertTrue(host.top() instanceof EditGroupActivity);
        Admin.type(host, "linear_title", "早班一组");
        host.click("tv_confirm");
        assertEquals("早班一组", g.get("name").getAsString());
        assertEquals("[\"police02\"]", g.get("members").toString());
    }

    /** Sharing a group with a whole station (recursive choice) reaches its people. */
    @Test
    public void groupIsSharedWithStation() {
        JsonObject g = seed("晚班组", "police01");
        Host host = groups();
        host.click("晚班组 (1)");
        host.click("tv_share_group");
        assertTrue(host.top() instanceof GroupShareActivity);
        host.click("城关区");
        Admin.select(host, "东街派出所");
        host.click("tv_confirm");
        assertEquals("[\"police02\"]", g.get("shared").toString());
    }
}
