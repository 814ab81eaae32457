// Stand-in for the app's backend server: endpoints of noticelib's NoticeApiService (notice list, detail, read, delete) over the
// "notices" list (seeded from data/notices.json; uploadlib's publish_notice adds to it) and the notice types.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public final class NoticeRoutes {
    private NoticeRoutes() {
    }

    public static void register(StubServer s) {
        Store st = s.store();
        st.seed(() -> st.get("constants").getAsJsonObject().add("notice_info_type", st.get("notice_info_type")));
        // Newest first; is_own ("true" or "1") lists what the user published, else what the user receives.
        s.route("get_info_list", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            String name = user.get("username").getAsString();
            boolean own = "true".equals(r.param("is_own")) || "1".equals(r.param("is_own"));
            String type = r.param("info_type"), read = r.param("read");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.list("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (has(n, "deletedBy", name)) continue;
                if (own ? !name.equals(str(n, "user")) : !receives(st, n, user)) continue;
                if (type != null && !type.isEmpty() && !type.equals(str(n, "infType"))) continue;
                JsonObject info = info(n, name);
                if (read != null && !read.isEmpty() && !read.equals("-1") && !read.equals(info.get("read").getAsString())) continue;
                found.add(0, info);
            }
            int size = Math.max(1, r.param("page_size") == null ? 10 : Integer.parseInt(r.param("page_size")));
            int from = Math.max(0, (r.param("page_no") == null ? 1 : Integer.parseInt(r.param("page_no"))) - 1) * size;
            return ok(Map.of("results", found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))));
        });
        s.route("get_info_detail", r -> {
            JsonObject user = st.currentUser(r);
            JsonObject n = Store.find(st.list("notices"), "id", r.param("id"));
            if (user == null) return fail("401", "请先登录");
            if (n == null) return fail("404", "公告不存在");
            JsonArray files = st.files(n);
            JsonObject result = new JsonObject();
            result.add("file_model_list", files);
            result.add("info_detail", info(n, user.get("username").getAsString()));
            return ok(result);
        });
        s.route("read_info", r -> mark(st, r, "readBy"));
        // The publisher removes the notice; a receiver only removes it from their own list.
        s.route("del_info", r -> {
            JsonObject user = st.currentUser(r);
            JsonObject n = Store.find(st.list("notices"), "id", r.param("id"));
            if (user != null && n != null && user.get("username").getAsString().equals(str(n, "user"))) {
                st.list("notices").remove(n);
                return ok(null);
            }
            return mark(st, r, "deletedBy");
        });
    }

    /** Adds the current user to the notice's list (readBy or deletedBy) of the "ids" or "id" param. */
    private static Object mark(Store st, Req r, String field) {
        JsonObject user = st.currentUser(r);
        JsonObject n = Store.find(st.list("notices"), "id", r.param(r.param("ids") != null ? "ids" : "id"));
        if (user == null) return fail("401", "请先登录");
        if (n == null) return fail("404", "公告不存在");
        if (!n.has(field)) n.add(field, new JsonArray());
        if (!has(n, field, user.get("username").getAsString())) n.getAsJsonArray(field).add(user.get("username"));
        return ok(null);
    }

    /** The notice as NoticeInfo reads it, with "read" for that user; a notice published from the app shows in the app. */
    private static JsonObject info(JsonObject n, String name) {
        JsonObject info = n.deepCopy();
        long time = n.has("sendTime") && n.get("sendTime").getAsLong() > 0 ? n.get("sendTime").getAsLong()
                : n.has("createdTime") ? n.get("createdTime").getAsLong() : 0;
        info.addProperty("sendTime", time);
        if (!n.has("createTime") || n.get("createTime").getAsLong() == 0) info.addProperty("createTime", time);
        if (str(n, "contentType") == null) info.addProperty("contentType", "0");
        info.addProperty("read", has(n, "readBy", name) ? 1 : 0);
        return info;
    }

    /**
     * True if the notice has no receivers, or the user published it or is among its receivers. The receiver picker sends ids
     * joined by "|" (or ","): "1:<area code>", "2:<police station code>", "0:<username>", a custom group's id or a username.
     */
    private static boolean receives(Store st, JsonObject n, JsonObject user) {
        String receivers = str(n, "receiverUser"), name = user.get("username").getAsString();
        if (receivers == null || receivers.isEmpty() || name.equals(str(n, "user"))) return true;
        for (String id : receivers.split("[,|]")) {
            String[] kv = id.trim().split(":", 2);
            String value = kv[kv.length - 1];
            String kind = kv.length == 2 ? kv[0] : "";
            if (kind.equals("1") ? value.equals(str(user, "areaCode")) : kind.equals("2") ? value.equals(str(user, "pcsCode"))
                    : value.equals(name) || value.equals(str(user, "telephone"))) return true;
            JsonObject group = kind.isEmpty() ? Store.find(st.list("user_custom_groups"), "id", value) : null;
            if (group != null && group.has("members") && group.getAsJsonArray("members").contains(user.get("username"))) return true;
        }
        return false;
    }

    private static boolean has(JsonObject n, String field, String value) {
        if (!n.has(field)) return false;
        for (JsonElement e : n.getAsJsonArray(field)) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
