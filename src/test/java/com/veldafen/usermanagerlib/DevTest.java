package com.veldafen.usermanagerlib;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.people.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevTest {
    static Host host() {
        Host.server();
        Host host = new Host();
        JsonObject session = Host.server().store().login(Host.server().store().user("username", "police01"));
        UserInfo userInfo = new Gson().fromJson(session, UserInfo.class);
        ImageLoader.getInstance(host.app());
        ImageLoader.saveUserInfo(userInfo);
        ImageLoader.saveToken(userInfo.getToken());
        ImageLoader.saveUserType(userInfo.getType());
        return host;
    }

    static void dump(android.view.View v, int depth) {
        System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + " shown=" + v.isShown() + " vis=" + v.getVisibility() + " attached=" + v.isAttachedToWindow() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), depth + 1);
    }

    @Test
    public void dev() throws Exception {
        Host host = host();
        host.open(new Intent().setClassName(host.app(), System.getProperty("dev.activity", "com.veldafen.usermanagerlib.usermanager.UserManagerActivity")));
        System.out.println(host.screen());
        for (String step : System.getProperty("dev.steps", "").split(";")) {
            if (step.isEmpty()) continue;
            String[] p = step.split(" ", 2);
            switch (p[0]) {
                case "click": host.click(p[1]); break;
                case "back": host.back(); break;
                case "search": Admin.search(host, p[1]); break;
                case "pick": Admin.pick(host, p[1]); break;
                case "long": Admin.longClick(host, p[1]); break;
                case "select": Admin.select(host, p[1]); break;
                case "type": String[] q = p[1].split(" ", 2); Admin.type(host, q[0], q[1]); break;
                case "dialogs": System.out.println("DIALOGS " + org.robolectric.shadows.ShadowDialog.getShownDialogs() + " latest=" + org.robolectric.shadows.ShadowDialog.getLatestDialog() + (org.robolectric.shadows.ShadowDialog.getLatestDialog() == null ? "" : " showing=" + org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing())); break;
                case "dump": { android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog(); dump(d.getWindow().getDecorView(), 0); break; }
                case "shoot": host.shoot(new java.io.File(p[1])); break;
                default: host.settle(Long.parseLong(p[1]));
            }
            System.out.println("after " + step + "\n" + host.screen());
        }
    }
}
