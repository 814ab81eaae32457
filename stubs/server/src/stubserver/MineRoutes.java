// Stand-in for the app's backend server: endpoints of minelib's MineApiService (person info, nickname,
// upvotes, phone, police station, roles, messages, feedback, password) for the logged-in user. The roles'
// registration window (in_register_time) is LoginRoutes' as the registration screens ask it too.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public final class MineRoutes {
    private MineRoutes() {
    }

    public static void register(StubServer s) {
        Store st = s.store();
        // The unread count each user's detail carries follows the seeded messages.
        for (JsonElement u : st.list("users")) {
            countUnread(st, u.getAsJsonObject());
        }
        s.route("get_user_info", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            return ok(Map.of("noReadMsgCount", countUnread(st, user)));
        });
        s.route("get_nickname", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nickname", text(user, "nickname"));
            m.put("signature", text(user, "signature"));
            m.put("logo", text(user, "logo"));
            return ok(m);
        });
        s.route("update_nickname", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            if (blank(r.param("nickname"))) return fail("400", "昵称不能为空");
            user.addProperty("nickname", r.param("nickname"));
            user.addProperty("signature", r.param("signature") == null ? "" : r.param("signature"));
            return ok(null);
        });
        s.route("get_upvote_list", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : st.list("upvotes")) {
                if (owned(e.getAsJsonObject(), user)) mine.add(e.getAsJsonObject());
            }
            mine.sort(Comparator.comparingLong((JsonObject o) -> o.get("createdTime").getAsLong()).reversed());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("totalCount", mine.size());
            m.put("upvoteList", page(mine, r.param("pageNo"), r.param("pageSize")));
            return ok(m);
        });
        s.route("update_phone", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            String phone = r.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) return fail("400", "手机号格式不正确");
            JsonObject other = st.user("telephone", phone);
            if ((other != null && other != user) || (st.user("username", phone) != null && st.user("username", phone) != user)) {
                return fail("400", "该手机号已被使用");
            }
            if (!Store.useSmsCode(phone, r.param("code"))) return fail("1003", "验证码错误或已过期");
            // The app logs in with the new phone from now on (it stores it as the account name).
            user.addProperty("telephone", phone);
            st.renameUser(user.get("username").getAsString(), phone);
            user.addProperty("username", phone);
            return ok(null);
        });
        s.route("update_user_org", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            String org = r.param("org_code");
            for (JsonElement e : st.list("police_stations")) {
                JsonObject area = e.getAsJsonObject();
                JsonObject station = Store.find(area.getAsJsonArray("children"), "key", org);
                if (station == null) continue;
                user.addProperty("area", area.get("value").getAsString());
                user.addProperty("areaCode", area.get("key").getAsString());
                user.addProperty("police", station.get("value").getAsString());
                user.addProperty("policeId", org);
                user.addProperty("pcsCode", org);
                String gas = r.param("gasStationCode");
                JsonObject gasStation = blank(gas) ? null : Store.find(st.list("gas_stations"), "code", gas);
                for (JsonElement g : user.getAsJsonArray("userGroups")) {
                    JsonObject group = g.getAsJsonObject();
                    if (gasStation != null && "UG_QYGLY".equals(group.get("code").getAsString())) {
                        group.addProperty("gasStationCode", gas);
                        group.addProperty("gasStationName", gasStation.get("name").getAsString());
                    }
                }
                return ok(null);
            }
            return fail("400", "派出所不存在");
        });
        s.route("add_user_group", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            if (blank(r.param("userGroups"))) return fail("400", "请选择角色");
            JsonArray groups = user.getAsJsonArray("userGroups");
            for (String code : r.param("userGroups").split(",")) {
                String name = roleName(st, code);
                if (name == null) return fail("400", "角色不存在：" + code);
                // A role asked for again (say after a refusal) goes back to pending review.
                JsonObject group = Store.find(groups, "code", code);
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("id", String.valueOf(st.nextId()));
                    group.addProperty("code", code);
                    group.addProperty("groupName", name);
                    group.addProperty("remark", "");
                    group.addProperty("gasStationName", "");
                    groups.add(group);
                }
                group.addProperty("status", 0);
                String gas = r.param("gasStationCode");
                JsonObject gasStation = blank(gas) ? null : Store.find(st.list("gas_stations"), "code", gas);
                group.addProperty("gasStationCode", gasStation == null ? "" : gas);
                if (gasStation != null) group.addProperty("gasStationName", gasStation.get("name").getAsString());
            }
            return ok(null);
        });
        s.route("get_integral_detail", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            List<JsonObject> mine = messages(st, user);
            mine.sort(Comparator.comparingLong((JsonObject o) -> o.get("createdTime").getAsLong()).reversed());
            return ok(Map.of("record_list", Map.of("results", page(mine, r.param("page_no"), r.param("page_size")))));
        });
        s.route("is_read", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            for (JsonObject m : selected(st, user, r.param("id"))) m.addProperty("isRead", 1);
            countUnread(st, user);
            return ok(null);
        });
        s.route("logical_delete_info", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            for (JsonObject m : selected(st, user, r.param("id"))) m.addProperty("deleted", true);
            countUnread(st, user);
            return ok(null);
        });
        s.route("submit_user_suggest", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            if (blank(r.param("content"))) return fail("400", "反馈内容不能为空");
            JsonObject f = new JsonObject();
            f.addProperty("id", st.nextId());
            f.addProperty("username", user.get("username").getAsString());
            f.addProperty("content", r.param("content"));
            f.addProperty("create_time", System.currentTimeMillis());
            f.addProperty("status", 0);
            f.addProperty("feedback_content", "");
            f.addProperty("feedback_time", 0L);
            st.list("feedback").add(f);
            return ok(null);
        });
        s.route("query_user_suggest", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : st.list("feedback")) {
                if (owned(e.getAsJsonObject(), user)) mine.add(e.getAsJsonObject());
            }
            mine.sort(Comparator.comparingLong((JsonObject o) -> o.get("create_time").getAsLong()).reversed());
            return ok(Map.of("results", page(mine, r.param("page_no"), r.param("page_size"))));
        });
        s.route("get_user_suggest", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            JsonObject f = Store.find(st.list("feedback"), "id", r.param("id"));
            return f == null || !owned(f, user) ? fail("404", "反馈不存在") : ok(f);
        });
        s.route("update_pwd", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            if (!user.get("password").getAsString().equals(r.param("oldpwd"))) return fail("1005", "原密码错误");
            if (blank(r.param("pwd"))) return fail("400", "新密码不能为空");
            user.addProperty("password", r.param("pwd"));
            user.addProperty("resetPwd", false);
            return ok(null);
        });
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** True if the record belongs to the user (by the "username" it was stored under). */
    private static boolean owned(JsonObject record, JsonObject user) {
        return text(record, "username").equals(text(user, "username"));
    }

    /** The user's messages that are not deleted. */
    private static List<JsonObject> messages(Store st, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : st.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (owned(m, user) && !(m.has("deleted") && m.get("deleted").getAsBoolean())) mine.add(m);
        }
        return mine;
    }

    /** The user's messages whose ids are in the "|"-joined list. */
    private static List<JsonObject> selected(Store st, JsonObject user, String ids) {
        List<String> wanted = Arrays.asList(String.valueOf(ids).split("\\|"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages(st, user)) {
            if (wanted.contains(m.get("id").getAsString())) out.add(m);
        }
        return out;
    }

    /** Counts the user's unread messages and keeps the count in the user's detail ("noReads"). */
    private static int countUnread(Store st, JsonObject user) {
        int n = 0;
        for (JsonObject m : messages(st, user)) {
            if (m.get("isRead").getAsInt() == 0) n++;
        }
        user.addProperty("noReads", n);
        return n;
    }

    /** The name of a role code among the roles one can apply for, or null. */
    private static String roleName(Store st, String code) {
        JsonElement all = st.get("constants");
        if (all == null) return null;
        for (String key : new String[]{"mass_help", "mass_society"}) {
            JsonArray list = all.getAsJsonObject().getAsJsonArray(key);
            JsonObject c = list == null ? null : Store.find(list, "cfgValue", code.trim());
            if (c != null) return c.get("cfgText").getAsString();
        }
        return null;
    }

    /** One page (1-based; size 20 when not given) of the list. */
    private static List<JsonObject> page(List<JsonObject> list, String pageNo, String pageSize) {
        int no = Math.max(1, blank(pageNo) ? 1 : Integer.parseInt(pageNo));
        int size = Math.max(1, blank(pageSize) ? 20 : Integer.parseInt(pageSize));
        int from = Math.min(list.size(), (no - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
