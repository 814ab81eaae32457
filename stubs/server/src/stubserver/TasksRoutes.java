// Stand-in for the app's backend server: endpoints of tasklib's TaskApiService. Tasks are the "tasks" list
// (uploadlib's publish_task adds them); a receiver who grabs one gets a sub-task in "sub_tasks", which runs
// not-executed -> executing (exec_task) -> completed once its report ("task_reports", uploadlib's report_task)
// or its collected record ("cars", "persons", "clues" with its subTaskId) arrives -> commented (comment_sub_task);
// cancel_task cancels it. Track points uploaded by record_location are kept in "task_paths"; templates in
// "task_templates"; categories come from data/task_categories.json. notice answers the heartbeat (BaseRoutes) with
// the user's open tasks; a task keeps in "reminded" the users it was reminded to.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public final class TasksRoutes {
    private TasksRoutes() {
    }

    public static void register(StubServer s) {
        Store st = s.store();
        s.route("get_task_categories_by_pcode", r -> {
            String pcode = r.param("pcode");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("task_categories")) {
                JsonObject c = e.getAsJsonObject();
                if (pcode == null || pcode.isEmpty()) out.add(category(c));
                else if (pcode.equals(str(c, "code"))) {
                    for (JsonElement child : c.getAsJsonArray("children")) out.add(category(child.getAsJsonObject()));
                }
            }
            return ok(out);
        });
        // Tasks the user may grab: those whose receivers include him.
        s.route("get_grab_task_list", r -> {
            JsonObject me = st.currentUser(r);
            if (me == null) return fail("401", "请先登录");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.list("tasks")) {
                JsonObject t = e.getAsJsonObject();
                if (receivers(st, t).contains(str(me, "username")) && matches(t, r, false)) found.add(0, view(st, t, me));
            }
            return ok(Map.of("taskList", page(found, r)));
        });
        s.route("get_published_task_list_new", r -> {
            JsonObject me = st.currentUser(r);
            if (me == null) return fail("401", "请先登录");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.list("tasks")) {
                JsonObject t = e.getAsJsonObject();
                if (str(me, "username").equals(str(t, "user")) && matches(t, r, true)) found.add(0, view(st, t, me));
            }
            return ok(Map.of("taskList", page(found, r)));
        });
        // The user's sub-tasks; task_status filters by their state.
        s.route("get_my_task_list_new", r -> {
            JsonObject me = st.currentUser(r);
            if (me == null) return fail("401", "请先登录");
            String state = r.param("task_status");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.list("sub_tasks")) {
                JsonObject sub = sync(st, e.getAsJsonObject());
                JsonObject t = task(st, sub);
                if (t == null || !str(me, "username").equals(str(sub, "user")) || !matches(t, r, false)) continue;
                if (state != null && !state.isEmpty() && !state.equals(str(sub, "execStatus"))) continue;
                JsonObject d = new JsonObject();
                d.add("id", sub.get("id"));
                d.add("execStatus", sub.get("execStatus"));
                d.add("taskSubject", t.get("subject"));
                d.add("taskNumOfPeople", t.get("numOfPeople"));
                d.add("taskSubCategory", t.get("subCategory"));
                d.add("taskSubCategoryName", t.get("subCategoryName"));
                d.add("taskBeginTime", t.get("beginTime"));
                d.add("taskEndTime", t.get("endTime"));
                d.add("locationList", locations(t));
                d.add("achievement", sub.has("achievement") ? sub.get("achievement") : JsonNull.INSTANCE);
                found.add(0, d);
            }
            return ok(Map.of("subTaskList", page(found, r)));
        });
        s.route("get_task", r -> {
            JsonObject t = Store.find(st.list("tasks"), "id", r.param("id"));
            return t == null ? fail("404", "任务不存在") : ok(view(st, t, st.currentUser(r)));
        });
        s.route("get_published_task_info", r -> {
            JsonObject t = Store.find(st.list("tasks"), "id", r.param("taskId"));
            return t == null ? fail("404", "任务不存在") : ok(view(st, t, st.currentUser(r)));
        });
        // Grabbing makes the user's sub-task (once), at the chosen location of the task.
        s.route("grab_task", r -> {
            JsonObject me = st.currentUser(r);
            JsonObject t = Store.find(st.list("tasks"), "id", r.param("id"));
            if (me == null) return fail("401", "请先登录");
            if (t == null) return fail("404", "任务不存在");
            if ("aborted".equals(status(t))) return fail("2101", "任务已中止");
            if (!receivers(st, t).contains(str(me, "username"))) return fail("2102", "不是该任务的接收人");
            JsonObject sub = mine(st, t, me);
            if (sub == null) {
                if (count(st, t) >= num(t, "numOfPeople") && num(t, "numOfPeople") > 0) return fail("2103", "任务人数已满");
                sub = new JsonObject();
                sub.addProperty("id", st.nextId());
                sub.add("taskId", t.get("id"));
                sub.add("user", me.get("username"));
                sub.add("userRealName", me.get("realName"));
                sub.add("userTelephone", me.get("telephone"));
                sub.addProperty("execStatus", "not-executed");
                sub.addProperty("taskLocationIds", r.param("locationId") == null ? "" : r.param("locationId"));
                sub.add("grabRecord", record(sub, r, "grab"));
                st.list("sub_tasks").add(sub);
            }
            JsonObject out = new JsonObject();
            out.add("subTask", subView(st, sub));
            out.add("task", view(st, t, me));
            return ok(out);
        });
        s.route("get_task_main_info", r -> {
            JsonObject sub = sub(st, r.param("subTaskId"));
            if (sub == null) return fail("404", "子任务不存在");
            JsonObject out = new JsonObject();
            out.add("task", view(st, task(st, sub), st.user("username", str(sub, "user"))));
            out.add("subTask", subView(st, sub));
            out.add("achievement", sub.has("achievement") ? sub.get("achievement") : JsonNull.INSTANCE);
            return ok(out);
        });
        s.route("exec_task", r -> {
            JsonObject sub = sub(st, r.param("subTaskId"));
            if (sub == null) return fail("404", "子任务不存在");
            if (!"not-executed".equals(str(sub, "execStatus"))) return fail("2104", "任务当前不能开始执行");
            sub.addProperty("execStatus", "executing");
            sub.addProperty("execOpTime", System.currentTimeMillis());
            sub.add("execAddress", place(r));
            addPoint(st, sub, r.param("lat"), r.param("lon"), r.param("address"));
            return ok(Map.of("subTask", new JsonObject()));
        });
        s.route("get_sub_task_exec_used_time", r -> {
            JsonObject sub = sub(st, r.param("subTaskId"));
            if (sub == null) return fail("404", "子任务不存在");
            long used = sub.has("execOpTime") ? System.currentTimeMillis() - sub.get("execOpTime").getAsLong() : 0;
            return ok(Map.of("execUsedTime", used, "subTaskExecStatus", str(sub, "execStatus")));
        });
        s.route("cancel_task", r -> {
            JsonObject sub = sub(st, r.param("subTaskId"));
            if (sub == null) return fail("404", "子任务不存在");
            if (!"not-executed".equals(str(sub, "execStatus"))) return fail("2105", "任务已开始执行，不能取消");
            sub.addProperty("execStatus", "cancelled");
            JsonObject rec = record(sub, r, "cancel");
            JsonObject reason = new JsonObject();
            reason.addProperty("reason", "self");
            reason.addProperty("reasonDesc", r.param("reason") == null || r.param("reason").isEmpty() ? "执行人主动取消" : r.param("reason"));
            rec.add("opDataObj", reason);
            sub.add("cancelRecord", rec);
            return ok(null);
        });
        s.route("get_path", r -> {
            JsonArray path = new JsonArray();
            for (JsonElement e : st.list("task_paths")) {
                JsonObject p = e.getAsJsonObject();
                if (String.valueOf(r.param("subTaskId")).equals(str(p, "subTaskId"))) {
                    JsonObject point = new JsonObject();
                    point.add("lat", p.get("lat"));
                    point.add("lon", p.get("lon"));
                    point.add("address", p.get("address"));
                    path.add(point);
                }
            }
            return ok(Map.of("path", path));
        });
        // A batch of recorded points (PatrolLocationInfo): kept as the sub-task's path, its mileage noted.
        s.route("record_location", r -> {
            JsonObject info = JsonParser.parseString(r.param("json")).getAsJsonObject();
            if (info.has("userCruiseId") && info.get("userCruiseId").getAsInt() > 0) return PatrolRoutes.recordLocation(st, info);
            JsonObject sub = sub(st, str(info, "subTaskId"));
            if (sub == null) return fail("404", "子任务不存在");
            for (JsonElement e : info.has("locations") ? info.getAsJsonArray("locations") : new JsonArray()) {
                JsonObject p = e.getAsJsonObject();
                addPoint(st, sub, str(p, "lat"), str(p, "lon"), str(p, "address"));
            }
            if (info.has("mileage")) sub.add("mileage", info.get("mileage"));
            return ok(null);
        });
        s.route("abort_task", r -> {
            JsonObject me = st.currentUser(r);
            JsonObject t = Store.find(st.list("tasks"), "id", r.param("tid"));
            if (t == null) return fail("404", "任务不存在");
            if (me == null || !str(me, "username").equals(str(t, "user"))) return fail("2106", "只有发布人可以中止任务");
            t.addProperty("taskStatus", "aborted");
            t.addProperty("abortedReason", r.param("reason"));
            return ok(null);
        });
        s.route("query_main_sub_task_list", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.list("sub_tasks")) {
                JsonObject sub = sync(st, e.getAsJsonObject());
                if (String.valueOf(r.param("taskId")).equals(str(sub, "taskId"))) found.add(subView(st, sub));
            }
            return ok(Map.of("subTaskList", page(found, r)));
        });
        s.route("comment_sub_task", r -> {
            JsonObject me = st.currentUser(r);
            JsonObject sub = sub(st, r.param("subTaskId"));
            if (sub == null) return fail("404", "子任务不存在");
            if (!List.of("completed", "confirmed").contains(str(sub, "execStatus"))) return fail("2107", "任务未完成，不能评价");
            sub.addProperty("execStatus", "commented");
            sub.addProperty("stars", Integer.parseInt(r.param("stars")));
            sub.addProperty("score", r.param("score") == null || r.param("score").isEmpty() ? 0 : Integer.parseInt(r.param("score")));
            sub.addProperty("comment", r.param("comment"));
            if (me != null) sub.add("confirmUserRealName", me.get("realName"));
            return ok(null);
        });
        // The other executors of the same task who are executing, at their last recorded point.
        s.route("query_online_exec_user", r -> {
            JsonObject sub = sub(st, r.param("subTaskId"));
            if (sub == null) return fail("404", "子任务不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("sub_tasks")) {
                JsonObject other = e.getAsJsonObject();
                if (!str(other, "taskId").equals(str(sub, "taskId")) || !"executing".equals(str(other, "execStatus"))) continue;
                JsonObject last = null;
                for (JsonElement p : st.list("task_paths")) {
                    if (str(p.getAsJsonObject(), "subTaskId").equals(str(other, "id"))) last = p.getAsJsonObject();
                }
                if (last == null) continue;
                JsonObject o = new JsonObject();
                o.add("lat", last.get("lat"));
                o.add("lon", last.get("lon"));
                o.add("address", last.get("address"));
                o.add("userRealName", other.get("userRealName"));
                o.add("userTelephone", other.get("userTelephone"));
                out.add(o);
            }
            return ok(out);
        });
        // ttype 1: the user's own templates; 0: public ones.
        s.route("get_template_list", r -> {
            JsonObject me = st.currentUser(r);
            String ttype = r.param("ttype");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.list("task_templates")) {
                JsonObject tpl = e.getAsJsonObject();
                if (!String.valueOf(ttype).equals(str(tpl, "ttype"))) continue;
                if ("1".equals(ttype) && (me == null || !str(me, "username").equals(str(tpl, "user")))) continue;
                JsonObject v = tpl.deepCopy();
                v.add("locationList", locations(tpl));
                found.add(0, v);
            }
            return ok(Map.of("results", page(found, r)));
        });
        // A template with a known id is updated, else created.
        s.route("create_template", r -> {
            JsonObject form = JsonParser.parseString(r.param("json")).getAsJsonObject();
            JsonObject old = form.has("id") ? Store.find(st.list("task_templates"), "id", str(form, "id")) : null;
            if (old != null) {
                for (Map.Entry<String, JsonElement> e : form.entrySet()) {
                    if (!e.getKey().equals("id") && !e.getKey().equals("user")) old.add(e.getKey(), e.getValue());
                }
                return ok(old.get("id"));
            }
            form.addProperty("id", st.nextId());
            JsonObject me = st.currentUser(r);
            if (me != null) form.add("user", me.get("username"));
            st.list("task_templates").add(form);
            return ok(form.get("id"));
        });
        s.route("delete_template", r -> {
            JsonObject tpl = Store.find(st.list("task_templates"), "id", r.param("id"));
            if (tpl == null) return fail("404", "模板不存在");
            st.list("task_templates").remove(tpl);
            return ok(null);
        });
    }

    /**
     * homelib's NoticeEvent for the user's heartbeat: reading.qfrw counts the tasks published to him that he has not
     * received; remind holds those of them published since his last heartbeat, each once (the task keeps whom it reminded).
     */
    static JsonObject notice(Store st, JsonObject user) {
        int open = 0;
        JsonArray remind = new JsonArray();
        for (JsonElement e : st.list("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (!receivers(st, t).contains(str(user, "username")) || mine(st, t, user) != null) continue;
            open++;
            if (!t.has("reminded")) t.add("reminded", new JsonArray());
            if (t.getAsJsonArray("reminded").contains(user.get("username"))) continue;
            t.getAsJsonArray("reminded").add(user.get("username"));
            JsonObject n = new JsonObject();
            n.add("id", t.get("id"));
            n.add("title", t.get("subject"));
            n.add("content", t.get("description"));
            n.addProperty("type", "task");
            remind.add(n);
        }
        JsonObject reading = new JsonObject();
        reading.addProperty("qfrw", open);
        JsonObject out = new JsonObject();
        out.add("reading", reading);
        out.add("remind", remind);
        return out;
    }

    /** The task as TaskInfo reads it, with its locations, people, files, state and the viewer's sub-task. */
    private static JsonObject view(Store st, JsonObject t, JsonObject viewer) {
        JsonObject v = t.deepCopy();
        v.addProperty("taskStatus", status(t));
        JsonArray locations = locations(t);
        v.add("locationList", locations);
        v.add("locationInfoList", locations);
        JsonArray leaders = new JsonArray();
        for (String name : people(st, str(t, "leaders"), true)) {
            JsonObject u = st.user("username", name);
            JsonObject l = new JsonObject();
            l.add("realName", u.get("realName"));
            l.add("telephone", u.get("telephone"));
            leaders.add(l);
        }
        v.add("leaderList", leaders);
        JsonArray scope = new JsonArray();
        for (String name : receivers(st, t)) {
            JsonObject u = st.user("username", name);
            JsonObject o = new JsonObject();
            o.add("userRealName", u.get("realName"));
            o.add("telephone", u.get("telephone"));
            o.add("orgName", u.get("police"));
            scope.add(o);
        }
        v.add("userScopeList", scope);
        v.add("fileUploads", st.files(t));
        JsonObject publisher = st.user("username", str(t, "user"));
        if (publisher != null) {
            v.add("publisherRealName", publisher.get("realName"));
            v.add("publisherOrgName", publisher.get("police"));
        }
        v.add("publishTime", t.get("createdTime"));
        int completed = 0;
        for (JsonElement e : st.list("sub_tasks")) {
            JsonObject sub = sync(st, e.getAsJsonObject());
            if (str(sub, "taskId").equals(str(t, "id")) && List.of("completed", "confirmed", "commented").contains(str(sub, "execStatus"))) completed++;
        }
        v.addProperty("completedCount", completed);
        JsonObject mine = viewer == null ? null : mine(st, t, viewer);
        if (mine != null) {
            JsonObject sub = new JsonObject();
            sub.add("id", mine.get("id"));
            sub.add("execStatus", mine.get("execStatus"));
            v.add("subTask", sub);
        }
        return v;
    }

    /** A sub-task as SubTaskInfo (and TaskPickInfo) reads it. */
    private static JsonObject subView(Store st, JsonObject sub) {
        JsonObject v = sync(st, sub).deepCopy();
        JsonObject grab = sub.getAsJsonObject("grabRecord");
        if (grab != null) {
            JsonObject at = new JsonObject();
            at.add("lat", grab.get("lat"));
            at.add("lon", grab.get("lon"));
            at.add("address", grab.get("address"));
            v.add("submitAddress", at);
        }
        return v;
    }

    /** Completes an open sub-task whose report or collected record has arrived. */
    private static JsonObject sync(Store st, JsonObject sub) {
        if (!List.of("not-executed", "executing", "not-submit").contains(str(sub, "execStatus"))) return sub;
        for (String list : new String[]{"task_reports", "cars", "persons", "clues"}) {
            for (JsonElement e : st.list(list)) {
                JsonObject rec = e.getAsJsonObject();
                if (!str(sub, "id").equals(str(rec, "subTaskId"))) continue;
                sub.addProperty("execStatus", "completed");
                sub.add("completeExecOpTime", rec.get("createdTime"));
                if (sub.has("execOpTime")) sub.addProperty("execTimeLength", rec.get("createdTime").getAsLong() - sub.get("execOpTime").getAsLong());
                JsonObject achievement = new JsonObject();
                if (list.equals("task_reports")) {
                    JsonObject content = rec.has("achievement") && rec.get("achievement").isJsonObject() ? rec.getAsJsonObject("achievement") : new JsonObject();
                    // A report tied to a collected record (targetId) has that record's id as its result.
                    achievement.add("content", rec.has("targetId") ? rec.get("targetId") : content.get("content"));
                    if (rec.has("targetId")) sub.add("relatedCollId", rec.get("targetId"));
                    achievement.add("fileList", st.files(rec));
                    if (rec.has("mileage")) sub.add("mileage", rec.get("mileage"));
                    JsonObject at = new JsonObject();
                    at.add("lat", rec.get("lat"));
                    at.add("lon", rec.get("lon"));
                    at.add("address", rec.get("address"));
                    sub.add("completeExecAddress", at);
                } else {
                    achievement.addProperty("content", str(rec, "id"));
                    sub.add("relatedCollId", rec.get("id"));
                }
                achievement.add("subTaskId", sub.get("id"));
                sub.add("achievement", achievement);
                return sub;
            }
        }
        return sub;
    }

    private static JsonObject record(JsonObject sub, Req r, String type) {
        JsonObject rec = place(r);
        rec.add("subTaskId", sub.get("id"));
        rec.addProperty("opType", type);
        rec.addProperty("opTime", System.currentTimeMillis());
        rec.add("userRealName", sub.get("userRealName"));
        return rec;
    }

    private static JsonObject place(Req r) {
        JsonObject at = new JsonObject();
        at.addProperty("lat", r.param("lat") == null ? 0 : Double.parseDouble(r.param("lat")));
        at.addProperty("lon", r.param("lon") == null ? 0 : Double.parseDouble(r.param("lon")));
        at.addProperty("address", r.param("address"));
        return at;
    }

    private static void addPoint(Store st, JsonObject sub, String lat, String lon, String address) {
        if (lat == null || lon == null) return;
        JsonObject p = new JsonObject();
        p.add("subTaskId", sub.get("id"));
        p.addProperty("lat", Double.parseDouble(lat));
        p.addProperty("lon", Double.parseDouble(lon));
        p.addProperty("address", address);
        st.list("task_paths").add(p);
    }

    /** created before it is receivable, started from its begin time, ended after its end time, or aborted. */
    private static String status(JsonObject t) {
        if ("aborted".equals(str(t, "taskStatus"))) return "aborted";
        long now = System.currentTimeMillis();
        if (t.has("endTime") && now > t.get("endTime").getAsLong()) return "ended";
        if (t.has("beginTime") && now >= t.get("beginTime").getAsLong()) return "started";
        return "published";
    }

    /** The filters of the list queries: subject (contained), category, sub-category, state and time span. */
    private static boolean matches(JsonObject t, Req r, boolean withState) {
        String subject = r.param("subject"), category = r.param("category"), sub = r.param("sub_category");
        if (subject != null && !subject.isEmpty() && (str(t, "subject") == null || !str(t, "subject").contains(subject))) return false;
        if (category != null && !category.isEmpty() && !category.equals(str(t, "category"))) return false;
        if (sub != null && !sub.isEmpty() && !sub.equals(str(t, "subCategory"))) return false;
        if (withState && r.param("task_status") != null && !r.param("task_status").isEmpty() && !r.param("task_status").equals(status(t))) return false;
        long begin = time(r.param("begin_time")), end = time(r.param("end_time"));
        if (begin > 0 && t.has("beginTime") && t.get("beginTime").getAsLong() < begin) return false;
        return end <= 0 || !t.has("endTime") || t.get("endTime").getAsLong() <= end;
    }

    private static long time(String text) {
        if (text == null || text.isEmpty()) return 0;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The task's places from its "lon,lat[,num]|..." locations and "A|B" addresses, numbered from 1. */
    private static JsonArray locations(JsonObject t) {
        JsonArray out = new JsonArray();
        String locations = str(t, "locations"), addresses = str(t, "addresses");
        if (locations == null || locations.isEmpty()) return out;
        String[] points = locations.split("\\|"), names = addresses == null ? new String[0] : addresses.split("\\|");
        for (int i = 0; i < points.length; i++) {
            String[] p = points[i].split(",");
            JsonObject l = new JsonObject();
            l.addProperty("id", i + 1);
            l.addProperty("lon", Double.parseDouble(p[0]));
            l.addProperty("lat", Double.parseDouble(p[1]));
            l.addProperty("address", i < names.length ? names[i] : "");
            out.add(l);
        }
        return out;
    }

    /** The usernames the receiver ids of the task name: "0:user", "2:station" (its people), "1:area" (its stations' people). */
    private static Set<String> receivers(Store st, JsonObject t) {
        return people(st, str(t, "userScope"), false);
    }

    /** A station or area stands for the people the picker offered there: police for leaders, public people for receivers. */
    private static Set<String> people(Store st, String ids, boolean police) {
        Set<String> names = new LinkedHashSet<>();
        if (ids == null || ids.isEmpty()) return names;
        for (String id : ids.split("[|,]")) {
            String key = id.substring(id.indexOf(':') + 1);
            if (id.startsWith("0:") || !id.contains(":")) {
                if (st.user("username", key) != null) names.add(key);
                continue;
            }
            Set<String> stations = new LinkedHashSet<>();
            if (id.startsWith("2:")) stations.add(key);
            for (JsonElement a : st.list("police_stations")) {
                if (id.startsWith("1:") && key.equals(str(a.getAsJsonObject(), "key"))) {
                    for (JsonElement c : a.getAsJsonObject().getAsJsonArray("children")) stations.add(str(c.getAsJsonObject(), "key"));
                }
            }
            for (JsonObject u : UserManagerRoutes.people(st, police)) {
                if (stations.contains(str(u, "pcsCode"))) names.add(str(u, "username"));
            }
        }
        return names;
    }

    private static JsonObject mine(Store st, JsonObject t, JsonObject user) {
        for (JsonElement e : st.list("sub_tasks")) {
            JsonObject sub = e.getAsJsonObject();
            if (str(sub, "taskId").equals(str(t, "id")) && str(sub, "user").equals(str(user, "username"))) return sync(st, sub);
        }
        return null;
    }

    private static int count(Store st, JsonObject t) {
        int n = 0;
        for (JsonElement e : st.list("sub_tasks")) {
            JsonObject sub = e.getAsJsonObject();
            if (str(sub, "taskId").equals(str(t, "id")) && !"cancelled".equals(str(sub, "execStatus"))) n++;
        }
        return n;
    }

    private static JsonObject sub(Store st, String id) {
        JsonObject sub = Store.find(st.list("sub_tasks"), "id", id);
        return sub == null ? null : sync(st, sub);
    }

    private static JsonObject task(Store st, JsonObject sub) {
        return Store.find(st.list("tasks"), "id", str(sub, "taskId"));
    }

    private static JsonObject category(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("code", c.get("code"));
        o.add("text", c.get("text"));
        return o;
    }

    private static List<JsonObject> page(List<JsonObject> all, Req r) {
        int size = Math.max(1, r.param("page_size") == null ? 10 : Integer.parseInt(r.param("page_size")));
        int from = Math.max(0, (r.param("page_no") == null ? 1 : Integer.parseInt(r.param("page_no"))) - 1) * size;
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
