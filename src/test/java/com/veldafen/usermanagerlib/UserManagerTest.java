/*
 * Robolectric tests of the people-management screens, reached from the home tile as police01
 * through Admin.open. They check that the entry screen opens PersonManagerActivity in public or
 * police mode. They check that police mode shows the organisation tree and a custom-group tab.
 * They also check that registered users can be filtered, searched and opened. Most assertions pass
 * host.screen() as their message, so a failure prints what was on the screen.
 */
package com.veldafen.usermanagerlib;

import com.veldafen.people.start.Host;
import com.veldafen.registerchecklib.registercheck.RegisterUserActivity;
import com.veldafen.usermanagerlib.usermanager.PersonManagerActivity;
import com.veldafen.usermanagerlib.usermanager.UserManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /** The home tile opens the entry, whose two rows open the person manager for the public and the police. */
    @Test
    public void entryOpensRegisteredAndPoliceManagers() {
        Host host = Admin.open("人员管理");
        assertTrue(host.screen(), host.top() instanceof UserManagerActivity);
        host.click("linear_person");
        assertTrue(host.top() instanceof PersonManagerActivity);
        // isPolice is read off the activity to tell which mode the row opened.
        assertFalse(((PersonManagerActivity) host.top()).isPolice);
        // back returns to the entry screen so that its second row can be clicked.
        host.back();
        host.click("linear_police_person");
        assertTrue(((PersonManagerActivity) host.top()).isPolice);
        assertTrue(host.screen(), host.screen().contains("民警管理"));
    }

    /** The police manager's first tab is the organisation tree, its second the custom groups. */
    @Test
    public void policeManagerShowsTreeAndGroups() {
        Host host = Admin.open("人员管理");
        host.click("linear_police_person");
        assertTrue(host.screen(), host.screen().contains("城关区"));
        host.click("自定义分组");
        host.settle(800);
        // Group labels show the member count in brackets after the name.
        assertTrue(host.screen(), host.screen().contains("城关巡逻组 (2)"));
    }

    /** Registered users, filtered by role and activation and searched by name; a row opens the user's detail. */
    @Test
    public void registeredUsersFilterSearchAndOpen() {
        Host host = Admin.open("人员管理");
        host.click("linear_person");
        assertTrue(host.screen(), host.screen().contains("李明(13900000002)"));
        // Each filter opens a popup, and after a pick the filter shows the picked text. So
        // clicking 保安公司保安 below reopens the role filter and resets it to 全部.
        host.click("注册角色");
        Admin.pick(host, "保安公司保安");
        assertFalse(host.screen(), host.screen().contains("李明(13900000002)"));
        host.click("保安公司保安");
        Admin.pick(host, "全部");
        host.click("激活状态");
        Admin.pick(host, "未激活");
        // With the role reset, only the activation filter is in force.
        assertTrue(host.screen(), host.screen().contains("赵强(13700000004)"));
        assertFalse(host.screen(), host.screen().contains("李明(13900000002)"));
        host.click("未激活");
        Admin.pick(host, "全部");
        // With both filters back to 全部, the search alone narrows the list before the row is
        // opened.
        Admin.search(host, "李明");
        host.click("李明(13900000002)");
        assertTrue(host.screen(), host.top() instanceof RegisterUserActivity);
        assertTrue(host.screen(), host.screen().contains("用户详情"));
        assertTrue(host.screen(), host.screen().contains("网约车司机"));
    }
}
