package com.veldafen.homelib;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldafen.people.start.Host;
import com.veldafen.people.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts homelib's tests where a user is: signed in (the session stored as the login screen stores
 * it, for an account the server stand-in knows) on the main screen, whose first tab is the home page.
 */
final class HomeHost {

    private HomeHost() {
    }

    /** Signs the account in and opens the main screen. */
    static Host home(String username) {
        Host host = new Host();
        host.signIn(username);
        host.open(new Intent(host.app(), MainActivity.class));
        return host;
    }

    /** A public account whose groups have the given codes and statuses ("VISITOR:1", ...). */
    static String addPublicUser(String username, String... groups) {
        JsonObject user = Host.server().store().user("username", "13900000002").deepCopy();
        user.addProperty("username", username);
        user.addProperty("telephone", username);
        JsonArray list = new JsonArray();
        for (String g : groups) {
            JsonObject group = new JsonObject();
            group.addProperty("code", g.split(":")[0]);
            group.addProperty("status", Integer.parseInt(g.split(":")[1]));
            list.add(group);
        }
        user.add("userGroups", list);
        Host.server().store().list("users").add(user);
        return username;
    }

    /** Every shown TextView with exactly this text on the top screen, in layout order. */
    static List<TextView> texts(Host host, String text) {
        List<TextView> found = new ArrayList<>();
        collect(host.top().getWindow().getDecorView(), text, found);
        return found;
    }

    private static void collect(View v, String text, List<TextView> found) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            found.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    /** Clicks the home page's tile of that name (the shortcut row and the services may show the same words). */
    static void tile(Host host, String name) {
        for (TextView t : texts(host, name)) {
            if ("tv_big_name".equals(host.idName(t))) {
                click(host, t);
                return;
            }
        }
        throw new AssertionError("no tile '" + name + "' on\n" + host.screen());
    }

    /** Clicks the view or its nearest clickable parent, then lets the app settle. */
    static void click(Host host, View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        host.settle(800);
    }
}
