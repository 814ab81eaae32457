package com.veldafen.usermanagerlib;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.veldafen.people.start.Host;
import com.veldafen.people.ui.MainActivity;


import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Where the user-manager and review jobs begin: the app's start (splash, the guide on a first run,
 * the login screen) signed in as the police account police01, who reviews registrations and
 * manages people, on the main screen; and the few gestures the Host has no step for.
 */
public final class Admin {

    private Admin() {
    }

    /** The app's start (the guide on a first run) to the login screen. */
    public static Host toLogin() {
        Host.server();
        Host host = new Host();
        host.launch();
        if (host.find("mViewPager") != null) {
            ((ViewPager) host.find("mViewPager")).setCurrentItem(1);
            host.settle(300);
            host.click("tv_next");
        }
        return host;
    }

    /** The app's start, signed in with the account, on the main screen. */
    public static Host signIn(String username) {
        Host host = toLogin();
        login(host, username);
        return host;
    }

    /** Signs in on the login screen shown (password 123456), as another account opens it from its own start. */
    public static void login(Host host, String username) {
        login(host, username, "123456");
    }

    public static void login(Host host, String username, String password) {
        if (host.find("et_username") == null) {
            host.open(new Intent().setClassName(host.app(), "com.veldafen.loginlib.login.LoginActivity"));
        }
        if (host.find("btn_enter") != null) {
            host.click("btn_enter");
        }
        host.type("et_username", username);
        host.type("et_password", password);
        host.click("activity_login_btn_login");
        host.settle(1500);
        // A first run offers to set a gesture password; the person skips it.
        if (host.find("iv_skip") != null) {
            host.click("iv_skip");
        }
    }

    /** Types into the value box of the form row with that id. */
    public static void type(Host host, String row, String text) {
        View v = host.find(row);
        assertNotNull(host.screen(), v);
        ((EditText) v.findViewById(com.veldafen.baselib.R.id.lv_value)).setText(text);
        host.settle(100);
    }

    /** police01 on the main screen, having tapped the home tile with that name. */
    public static Host open(String tile) {
        Host host = signIn("police01");
        assertTrue(host.screen(), host.top() instanceof MainActivity);
        host.click(tile);
        return host;
    }

    /** Types the keyword into the screen's search box and submits it. */
    public static void search(Host host, String keyword) {
        SearchView searchView = (SearchView) host.find("menu_search");
        assertNotNull(host.screen(), searchView);
        searchView.setIconified(false);
        searchView.setQuery(keyword, true);
        host.settle(800);
    }

    /** Picks the text in the filter popup last shown. */
    public static void pick(Host host, String text) {
        host.click(text);
    }

    public static void longClick(Host host, String text) {
        View v = host.find(text);
        assertNotNull(host.screen(), v);
        while (!v.isLongClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        host.settle(500);
    }

    /** Taps the select mark of the tree row with that name. */
    public static void select(Host host, String name) {
        View row = host.find(name);
        assertNotNull(host.screen(), row);
        ((View) row.getParent()).findViewById(R.id.iv_select).performClick();
        host.settle(300);
    }

    /** A custom group of the server stand-in, by name (null if none). */
    public static JsonObject group(String name) {
        return stubserver.Store.find(Host.server().store().list("user_custom_groups"), "name", name);
    }
}
