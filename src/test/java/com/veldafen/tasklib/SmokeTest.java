package com.veldafen.tasklib;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.people.start.Host;
import com.veldafen.tasklib.task.AddTaskActivity;
import com.veldafen.tasklib.task.TaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    private final StubServer server = Host.server();
    private final Host host = new Host();

    void logIn(String name) {
        ImageLoader.getInstance(host.app());
        JsonObject answer = server.store().login(server.store().user("username", name));
        UserInfo user = new Gson().fromJson(answer, UserInfo.class);
        ImageLoader.saveUserInfo(user);
        ImageLoader.saveToken(user.getToken());
        ImageLoader.saveUserType(user.getType());
        ImageLoader.saveAccount(new AccountInfo(name, "123456"));
    }

    @Test
    public void smoke() {
        logIn("police01");
        host.open(new Intent(host.app(), AddTaskActivity.class));
        System.out.println(host.screen());
        host.click("linear_category");
        System.out.println(host.screen());
        host.click("群防群治");
        System.out.println(host.screen());
        host.click("站岗");
        System.out.println(host.screen());
        host.click("linear_address");
        System.out.println(host.screen());
    }
}
