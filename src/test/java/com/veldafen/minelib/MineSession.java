package com.veldafen.minelib;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.people.start.Host;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * What minelib's tests share: a signed-in session kept in the store the way the login screen keeps
 * it, direct calls to the server stand-in, and a finger drawing on the gesture lock.
 */
final class MineSession {

    static final String PUBLIC_USER = "13900000002";
    static final String POLICE_USER = "police01";
    static final String PASSWORD = "123456";

    private MineSession() {
    }

    /**
     * ARouter keeps its tables in static fields, which outlive the test's application: they are
     * emptied after each test so that the next application's ARouter.init fills them again.
     */
    static void resetRouter() {
        try {
            java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in at the server and keeps the answer in the store as BaseLoginActivity does. */
    static UserInfo login(String username, String password) {
        JsonObject answer = post("login", "userName=" + username + "&password=" + password, null);
        UserInfo userInfo = new Gson().fromJson(answer.get("data"), UserInfo.class);
        ImageLoader.saveUserInfo(userInfo);
        ImageLoader.saveToken(userInfo.getToken());
        ImageLoader.saveUserType(userInfo.getType());
        ImageLoader.saveAccount(new AccountInfo(username, password));
        return userInfo;
    }

    /** The text of a shown TextView. */
    static String text(Host host, String id) {
        View v = host.find(id);
        if (v == null) {
            throw new AssertionError("no shown view '" + id + "' on\n" + host.screen());
        }
        return ((android.widget.TextView) v).getText().toString();
    }

    /** An intent for one of the app's screens. */
    static Intent screen(Host host, Class<?> activity) {
        return new Intent(host.app(), activity);
    }

    /** The server's answer code to a form POST (token of the stored session, if any). */
    static String code(String path, String form) {
        return post(path, form, ImageLoader.getToken()).get("code").getAsString();
    }

    static JsonObject get(String pathAndQuery) {
        return call("GET", pathAndQuery, null, ImageLoader.getToken());
    }

    static JsonObject post(String path, String form, String token) {
        return call("POST", path, form, token);
    }

    private static JsonObject call(String method, String path, String form, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Host.server().baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Drags a finger over the 3×3 lock through the given dots (1 to 9, row by row), then lifts. */
    static void draw(Host host, View lock, int... dots) {
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = lock.getPaddingLeft() + cell * ((dots[i] - 1) % 3 + 0.5f);
            float y = lock.getPaddingTop() + cell * ((dots[i] - 1) / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, x, y, 0));
            if (i == dots.length - 1) {
                lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        host.settle(300);
    }
}
