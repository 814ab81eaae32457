package com.veldafen.tasklib;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.people.start.Host;
import com.veldafen.tasklib.task.AddTaskActivity;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;

/** What the task tests do as a person would: log in, fill the publish form, mark the map. */
final class TaskFlow {
    final StubServer server = Host.server();
    final Host host = new Host();

    /** A stand-guard task published by police01 for 13900000002, at the device's place, as publish_task keeps it. */
    JsonObject published() {
        long now = System.currentTimeMillis();
        JsonObject task = new JsonObject();
        task.addProperty("id", server.store().nextId());
        task.addProperty("subject", "东街路口站岗" + System.nanoTime());
        task.addProperty("description", "东街路口早高峰站岗");
        task.addProperty("category", "general-public");
        task.addProperty("categoryName", "群防群治");
        task.addProperty("subCategory", "zhan-gang");
        task.addProperty("subCategoryName", "站岗");
        task.addProperty("type", "general");
        task.addProperty("routes", "[]");
        task.addProperty("addresses", "天安门|王府井");
        task.addProperty("locations", "116.409874,39.914841|116.417,39.916");
        task.addProperty("beginTime", now - 60_000);
        task.addProperty("endTime", now + 3_600_000);
        task.addProperty("receiveBeginTime", now - 120_000);
        task.addProperty("receiveEndTime", now + 3_600_000);
        task.addProperty("userScope", "0:13900000002|0:police02");
        task.addProperty("numOfPeople", 2);
        task.addProperty("user", "police01");
        task.addProperty("createdTime", now);
        server.store().list("tasks").add(task);
        return task;
    }

    /** The user's sub-task of the task in the given state, as grab_task (and exec_task) leave it. */
    JsonObject grabbed(JsonObject task, String user, String state) {
        JsonObject u = server.store().user("username", user);
        JsonObject sub = new JsonObject();
        sub.addProperty("id", server.store().nextId());
        sub.add("taskId", task.get("id"));
        sub.addProperty("user", user);
        sub.add("userRealName", u.get("realName"));
        sub.add("userTelephone", u.get("telephone"));
        sub.addProperty("execStatus", state);
        sub.addProperty("taskLocationIds", "1");
        server.store().list("sub_tasks").add(sub);
        return sub;
    }

    /** Gets a position the way the app does: TaskService's location_start runs the location helper. */
    void locate() {
        host.app().startService(new Intent(host.app(), com.veldafen.tasklib.service.TaskService.class).setAction("location_start"));
        host.settle(800);
    }

    void form(Activity a, int id, String text) {
        ((LinearView) a.findViewById(id)).setText(text);
    }

    /** Fills the publish form of a stand-guard task with the given subject. */
    AddTaskActivity fill(String subject) {
        return fill(subject, "站岗");
    }

    /** Fills the publish form of a general-public task of that sub-category with the given subject. */
    AddTaskActivity fill(String subject, String subCategory) {
        AddTaskActivity add = (AddTaskActivity) host.open(new Intent(host.app(), AddTaskActivity.class));
        form(add, R.id.linear_subject, subject);
        form(add, R.id.linear_task_content, "东街路口早高峰站岗");
        host.click("linear_category");
        host.settle(1500);
        host.click("群防群治");
        host.click(subCategory);
        return add;
    }

    /** Marks two places on the task map (taps beside the map's centre) and confirms them. */
    void markTwoAddresses() {
        host.click("linear_address");
        MapView map = (MapView) host.find("mMapView");
        assertNotNull(host.screen(), map);
        tap(map, 0.3f, 0.4f);
        tap(map, 0.7f, 0.6f);
        host.click("tv_add_address");
    }

    private void tap(MapView map, float fx, float fy) {
        View surface = map.getChildAt(0);
        float x = surface.getWidth() * fx, y = surface.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.settle(1000);
    }

    /** Opens each time row (its default is taken as it opens) and confirms the picker. */
    void times() {
        for (String row : new String[]{"linear_begin_time", "linear_end_time", "linear_begin_receive_time", "linear_end_receive_time"}) {
            host.click(row);
            host.click("确定");
        }
    }

    /** Taps the add cell of the form's photo grid (its last cell), chooses 现场拍照 and takes the picture. */
    void addPhoto() throws java.io.IOException {
        java.util.ArrayList<View> cells = host.top().findViewById(R.id.mGridImageView).getTouchables();
        cells.get(cells.size() - 1).performClick();
        host.settle(300);
        host.click("现场拍照");
        host.photo();
    }

    /** The publisher's task list (the police hub), where the task with that subject is opened. */
    void openPublished(String subject) {
        host.open(new Intent(host.app(), com.veldafen.tasklib.task.PoliceTaskActivity.class));
        host.settle(1500);
        host.click(subject);
        host.settle(1500);
    }

    /** police01 opens the result of that sub-task and, from it, the record collected for it. */
    void openCollected(JsonObject sub) {
        host.signIn("police01");
        host.open(new Intent(host.app(), com.veldafen.tasklib.task.PoliceTaskExecuteActivity.class).putExtra("subTaskId", sub.get("id").getAsInt()));
        host.settle(1500);
        host.click("linear_collect_info");
        host.settle(1500);
    }

    /** What the receiver picker hands back when 13900000002 is chosen. */
    void receiver(AddTaskActivity add) {
        Intent picked = new Intent().putExtra("receiverUser", "0:13900000002").putExtra("receiverCount", 1).putExtra("isCustom", false);
        add.onActivityResult(0x113, Activity.RESULT_OK, picked);
    }
}
