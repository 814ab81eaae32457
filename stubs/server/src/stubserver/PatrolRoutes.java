// Stand-in for the app's backend server: endpoints of patrollib's PatrolApiService. A self patrol ("user
// cruise") is kept in "cruises": submit_user_cruise starts it (status 1), record_location (its userCruiseId
// form, forwarded from TasksRoutes) adds track points and the mileage the app measured, stop_user_cruise
// ends it (status 2). The mileage list and total add up the user's self patrols and the task patrols
// (sub-tasks) that record_location gave a mileage.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public final class PatrolRoutes {
    private PatrolRoutes() {
    }

    public static void register(StubServer s) {
        Store st = s.store();
        // The user's patrols, newest first; "status" alone asks for those in that state (1 = ongoing).
        s.route("query_user_cruise", r -> {
            JsonObject me = st.currentUser(r);
            if (me == null) return fail("401", "请先登录");
            String status = r.param("status");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.list("cruises")) {
                JsonObject c = e.getAsJsonObject();
                if (mine(c, me) && (status == null || status.equals(str(c, "status")))) found.add(0, c);
            }
            return ok(r.param("page_no") == null ? Map.of("results", found) : RegisterCheckRoutes.page(found, r.param("page_no"), r.param("page_size")));
        });
        s.route("get_user_cruise", r -> {
            JsonObject c = Store.find(st.list("cruises"), "id", r.param("id"));
            return c == null ? fail("404", "巡逻不存在") : ok(c);
        });
        s.route("submit_user_cruise", r -> {
            JsonObject me = st.currentUser(r);
            if (me == null) return fail("401", "请先登录");
            String title = r.param("title");
            if (title == null || title.isEmpty()) return fail("400", "请输入巡逻主题");
            JsonObject c = new JsonObject();
            c.addProperty("id", st.nextId());
            c.addProperty("user", str(me, "username"));
            c.addProperty("title", title);
            c.addProperty("status", 1);
            c.addProperty("start_addr", r.param("startAddr"));
            c.addProperty("start_time", System.currentTimeMillis());
            c.addProperty("mileage", 0L);
            c.add("path", new JsonArray());
            addPoint(c, r.param("startLat"), r.param("startLon"), r.param("startAddr"));
            st.list("cruises").add(c);
            return ok(c.get("id").getAsInt());
        });
        s.route("stop_user_cruise", r -> {
            JsonObject c = Store.find(st.list("cruises"), "id", r.param("userCruiseId"));
            if (c == null) return fail("404", "巡逻不存在");
            if (c.get("status").getAsInt() == 2) return fail("400", "巡逻已结束");
            long now = System.currentTimeMillis();
            addPoint(c, r.param("endLat"), r.param("endLon"), r.param("endAddr"));
            c.addProperty("status", 2);
            c.addProperty("end_addr", r.param("endAddr"));
            c.addProperty("end_time", now);
            c.addProperty("time_length", now - c.get("start_time").getAsLong());
            // The app sends 0 here: the mileage is the one its recorded points brought.
            long mileage = r.param("mileage") == null ? 0 : Long.parseLong(r.param("mileage"));
            if (mileage > 0) c.addProperty("mileage", mileage);
            return ok(null);
        });
        // Total metres (the app shows it ÷1000 as km).
        s.route("get_mileage_count", r -> {
            JsonObject me = st.currentUser(r);
            if (me == null) return fail("401", "请先登录");
            long total = 0;
            for (JsonObject m : mileages(st, me)) total += m.get("mileage").getAsLong();
            return ok(total);
        });
        s.route("query_cruise", r -> {
            JsonObject me = st.currentUser(r);
            if (me == null) return fail("401", "请先登录");
            return ok(RegisterCheckRoutes.page(mileages(st, me), r.param("page_no"), r.param("page_size")));
        });
    }

    /** record_location for a self patrol (PatrolLocationInfo with userCruiseId): points kept, mileage noted. */
    static Object recordLocation(Store st, JsonObject info) {
        JsonObject c = Store.find(st.list("cruises"), "id", str(info, "userCruiseId"));
        if (c == null) return fail("404", "巡逻不存在");
        if (c.get("status").getAsInt() != 1) return fail("400", "巡逻已结束");
        for (JsonElement e : info.has("locations") ? info.getAsJsonArray("locations") : new JsonArray()) {
            JsonObject p = e.getAsJsonObject();
            addPoint(c, str(p, "lat"), str(p, "lon"), str(p, "address"));
        }
        if (info.has("mileage")) c.add("mileage", info.get("mileage"));
        return ok(null);
    }

    /** The user's patrols with their mileage (PatrolMileageInfo), newest first. */
    private static List<JsonObject> mileages(Store st, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("cruises")) {
            JsonObject c = e.getAsJsonObject();
            if (!mine(c, me)) continue;
            out.add(0, mileage("self-category", "self-subcategory", "自主巡逻", "自主巡逻", str(c, "title"),
                    c.get("start_time").getAsLong(), c.get("mileage").getAsLong()));
        }
        for (JsonElement e : st.list("sub_tasks")) {
            JsonObject sub = e.getAsJsonObject();
            JsonObject t = Store.find(st.list("tasks"), "id", str(sub, "taskId"));
            if (t == null || !str(me, "username").equals(str(sub, "user")) || !sub.has("mileage")) continue;
            String cat = str(t, "category"), subCat = str(t, "subCategory");
            out.add(mileage(cat, subCat, categoryName(st, cat, null), categoryName(st, cat, subCat), str(t, "subject"),
                    sub.has("execOpTime") ? sub.get("execOpTime").getAsLong() : 0, sub.get("mileage").getAsLong()));
        }
        return out;
    }

    private static JsonObject mileage(String cat, String subCat, String catName, String subCatName, String subject, long time, long metres) {
        JsonObject m = new JsonObject();
        m.addProperty("category", cat);
        m.addProperty("category_name", catName);
        m.addProperty("sub_category", subCat);
        m.addProperty("sub_category_name", subCatName);
        m.addProperty("subject", subject);
        m.addProperty("create_time", time);
        m.addProperty("mileage", metres);
        return m;
    }

    /** The text of a task category (sub == null) or of its sub-category, from task_categories. */
    private static String categoryName(Store st, String code, String sub) {
        JsonObject c = code == null ? null : Store.find(st.list("task_categories"), "code", code);
        if (c != null && sub != null) c = c.has("children") ? Store.find(c.getAsJsonArray("children"), "code", sub) : null;
        return c == null ? (sub != null ? sub : code) : str(c, "text");
    }

    private static void addPoint(JsonObject c, String lat, String lon, String address) {
        if (lat == null || lon == null || Double.parseDouble(lat) == 0 && Double.parseDouble(lon) == 0) return;
        JsonArray path = c.getAsJsonArray("path");
        JsonObject p = new JsonObject();
        p.addProperty("lat", Double.parseDouble(lat));
        p.addProperty("lon", Double.parseDouble(lon));
        p.addProperty("address", address);
        if (path.size() == 0 || !path.get(path.size() - 1).equals(p)) path.add(p);
    }

    private static boolean mine(JsonObject c, JsonObject me) {
        return str(me, "username").equals(str(c, "user"));
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
