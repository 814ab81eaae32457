// Stand-in for the app's backend server: endpoints of usermanagerlib's UserManagerApiService (registered users,
// the organisation tree of people, custom groups and their sharing). Custom groups live in the list
// "user_custom_groups": {id, name, type (0 police, 1 public), owner, members and shared (usernames), createdTime}.
// Tree keys are "1:<area code>", "2:<police station code>" and "0:<username>".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.RegisterCheckRoutes.page;
import static stubserver.RegisterCheckRoutes.text;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public final class UserManagerRoutes {
    private UserManagerRoutes() {
    }

    public static void register(StubServer s) {
        Store st = s.store();
        // The roles a public account can register for; their ids are what mass_user_list's user_group_id filters by.
        s.route("get_all_sys_user_group", r -> {
            JsonArray list = new JsonArray();
            List<JsonObject> roles = roles(st);
            for (int i = 0; i < roles.size(); i++) {
                JsonObject role = new JsonObject();
                role.addProperty("id", i + 1);
                role.addProperty("code", roles.get(i).get("cfgValue").getAsString());
                role.addProperty("name", roles.get(i).get("cfgText").getAsString());
                list.add(role);
            }
            return ok(list);
        });
        // Registered users: the passed registrations, by keyword, role and activation.
        s.route("mass_user_list", r -> {
            String roleId = r.param("user_group_id"), activate = r.param("activate_status");
            List<JsonObject> roles = roles(st);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject[] ug : RegisterCheckRoutes.registrations(st)) {
                if (!"1".equals(text(ug[1], "status")) || !RegisterCheckRoutes.matches(ug[0], r.param("condition"))) continue;
                if (roleId != null) {
                    int i = Integer.parseInt(roleId) - 1;
                    if (i < 0 || i >= roles.size() || !roles.get(i).get("cfgValue").getAsString().equals(text(ug[1], "code"))) continue;
                }
                boolean active = !ug[0].has("activated") || ug[0].get("activated").getAsBoolean();
                if (activate != null && active != "1".equals(activate)) continue;
                rows.add(RegisterCheckRoutes.info(st, ug[0], ug[1]));
            }
            return ok(page(rows, r.param("page_no"), r.param("page_size")));
        });
        // The organisation tree, one level at a time under "key" (areas at the top); a keyword gives the
        // areas and stations of the matching people with those people inside. is_leader 1: police, 0: public.
        s.route("get_new_users", r -> {
            boolean police = "1".equals(r.param("is_leader"));
            String key = r.param("key") == null ? "" : r.param("key"), keyword = r.param("keyword");
            boolean search = key.isEmpty() && keyword != null && !keyword.isEmpty();
            JsonArray nodes = new JsonArray();
            for (JsonElement a : st.list("police_stations")) {
                JsonObject area = a.getAsJsonObject();
                String areaKey = "1:" + area.get("key").getAsString();
                if (!key.isEmpty() && !key.equals(areaKey) && !key.startsWith("2:")) continue;
                JsonArray stations = new JsonArray();
                int areaNum = 0;
                for (JsonElement e : area.getAsJsonArray("children")) {
                    String code = e.getAsJsonObject().get("key").getAsString();
                    JsonArray people = new JsonArray();
                    for (JsonObject user : people(st, police)) {
                        if (code.equals(text(user, "pcsCode")) && (!search || RegisterCheckRoutes.matches(user, keyword))) people.add(person(user));
                    }
                    if (people.isEmpty()) continue;
                    if (key.equals("2:" + code)) return ok(people);
                    areaNum += people.size();
                    stations.add(node("2:" + code, e.getAsJsonObject().get("value").getAsString(), 2, search ? 0 : people.size(), search ? people : new JsonArray()));
                }
                if (key.equals(areaKey)) return ok(stations);
                if (key.isEmpty() && areaNum > 0) nodes.add(node(areaKey, area.get("value").getAsString(), 1, search ? 0 : areaNum, search ? stations : new JsonArray()));
            }
            return ok(nodes);
        });
        // Custom groups that the current user owns or that were shared with them.
        s.route("user/group/list", r -> {
            JsonObject me = st.currentUser(r);
            if (me == null) return fail("401", "请先登录");
            JsonPrimitive name = me.getAsJsonPrimitive("username");
            String keyword = r.param("keyword"), type = r.param("type"), shared = r.param("shared_group_id");
            boolean detail = !"false".equals(r.param("includeDetail"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : st.list("user_custom_groups")) {
                JsonObject g = e.getAsJsonObject();
                if (!name.equals(g.get("owner")) && !g.getAsJsonArray("shared").contains(name)) continue;
                if (type != null && !type.equals(g.get("type").getAsString())) continue;
                if (g.get("id").getAsString().equals(shared)) continue;
                JsonArray members = users(st, g.getAsJsonArray("members"));
                boolean hit = keyword == null || keyword.isEmpty() || g.get("name").getAsString().contains(keyword);
                for (JsonElement m : members) hit |= !hit && m.getAsJsonObject().get("realName").getAsString().contains(keyword);
                if (!hit) continue;
                JsonObject o = new JsonObject();
                o.add("id", g.get("id"));
                o.add("name", g.get("name"));
                o.addProperty("num", members.size());
                o.add("userId", g.get("owner"));
                o.add("children", detail ? members : new JsonArray());
                rows.add(o);
            }
            return ok(page(rows, r.param("pageNo"), r.param("pageSize")));
        });
        s.route("user/group/detail", r -> {
            JsonObject g = Store.find(st.list("user_custom_groups"), "id", r.param("userCustomGroupId"));
            if (g == null) return fail("404", "群组不存在");
            List<JsonElement> rows = new ArrayList<>();
            users(st, g.getAsJsonArray("members")).forEach(rows::add);
            return ok(page(rows, r.param("pageNo"), r.param("pageSize")));
        });
        s.route("user/group/add", r -> {
            JsonObject me = st.currentUser(r);
            if (me == null) return fail("401", "请先登录");
            String name = r.param("name");
            int type = r.param("type") == null ? 0 : Integer.parseInt(r.param("type"));
            JsonArray members = resolve(st, r.param("users"), "\\|", type == 0);
            if (name == null || name.isBlank()) return fail("400", "请输入群组名称");
            if (members.isEmpty()) return fail("400", "请选择成员");
            JsonObject g = new JsonObject();
            g.addProperty("id", String.valueOf(st.nextId()));
            g.addProperty("name", name);
            g.addProperty("type", type);
            g.add("owner", me.get("username"));
            g.add("members", members);
            g.add("shared", new JsonArray());
            g.addProperty("createdTime", System.currentTimeMillis());
            st.list("user_custom_groups").add(g);
            return ok(null);
        });
        s.route("user/group/update", r -> {
            JsonObject g = Store.find(st.list("user_custom_groups"), "id", r.param("userCustomGroupId"));
            if (g == null) return fail("404", "群组不存在");
            String name = r.param("name");
            if (name == null || name.isBlank()) return fail("400", "请输入群组名称");
            g.addProperty("name", name);
            g.add("members", resolve(st, r.param("users"), "\\|", g.get("type").getAsInt() == 0));
            return ok(null);
        });
        s.route("user/group/delete", r -> {
            JsonArray groups = st.list("user_custom_groups");
            JsonObject g = Store.find(groups, "id", r.param("userCustomGroupId"));
            if (g == null) return fail("404", "群组不存在");
            groups.remove(g);
            return ok(null);
        });
        // Shares a group with the people of the given keys (people, stations, areas, or groups' members).
        s.route("user/group/add_share", r -> {
            JsonObject g = Store.find(st.list("user_custom_groups"), "id", r.param("user_custom_group_id"));
            if (g == null) return fail("404", "群组不存在");
            JsonArray people = resolve(st, r.param("keys"), ",", true);
            if (people.isEmpty()) return fail("400", "请选择分享对象");
            for (JsonElement p : people) {
                if (!p.equals(g.get("owner")) && !g.getAsJsonArray("shared").contains(p)) g.getAsJsonArray("shared").add(p);
            }
            return ok(null);
        });
    }

    /** The registrable roles: mass_society then mass_help. */
    private static List<JsonObject> roles(Store st) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject all = st.get("constants").getAsJsonObject();
        for (String k : new String[]{"mass_society", "mass_help"}) {
            if (all.has(k)) all.getAsJsonArray(k).forEach(e -> list.add(e.getAsJsonObject()));
        }
        return list;
    }

    /** Police accounts, or public accounts with a passed role. */
    static List<JsonObject> people(Store st, boolean police) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.list("users")) {
            JsonObject u = e.getAsJsonObject();
            boolean isPolice = u.get("type").getAsInt() == 0, passed = false;
            if (u.has("userGroups")) {
                for (JsonElement g : u.getAsJsonArray("userGroups")) passed |= "1".equals(text(g.getAsJsonObject(), "status"));
            }
            if (police ? isPolice : !isPolice && passed) list.add(u);
        }
        return list;
    }

    private static JsonObject node(String key, String name, int type, int num, JsonArray children) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("name", name);
        o.addProperty("type", type);
        o.addProperty("num", num);
        o.add("children", children);
        return o;
    }

    private static JsonObject person(JsonObject user) {
        JsonObject o = node("0:" + user.get("username").getAsString(), text(user, "realName"), 0, 0, new JsonArray());
        o.addProperty("telephone", text(user, "telephone"));
        return o;
    }

    /** The members as UserNode reads them. */
    private static JsonArray users(Store st, JsonArray names) {
        JsonArray list = new JsonArray();
        for (JsonElement n : names) {
            JsonObject u = st.user("username", n.getAsString());
            if (u == null) continue;
            JsonObject o = new JsonObject();
            o.add("userId", u.get("username"));
            o.addProperty("realName", text(u, "realName"));
            o.addProperty("telephone", text(u, "telephone"));
            o.addProperty("policeCode", text(u, "policeCode"));
            o.addProperty("orgName", text(u, "police"));
            StringBuilder roles = new StringBuilder();
            if (u.has("userGroups")) {
                for (JsonElement g : u.getAsJsonArray("userGroups")) roles.append(roles.length() > 0 ? "," : "").append(text(g.getAsJsonObject(), "groupName"));
            }
            o.addProperty("userGroupText", roles.toString());
            list.add(o);
        }
        return list;
    }

    /**
     * The usernames that the separated keys stand for: "0:name" or a plain username, everyone of a station
     * ("2:code") or area ("1:code") of the police or the public side, or the members of a custom group (its id).
     */
    private static JsonArray resolve(Store st, String keys, String separator, boolean police) {
        Set<String> names = new LinkedHashSet<>();
        for (String k : keys == null ? new String[0] : keys.split(separator)) {
            k = k.trim();
            if (k.startsWith("1:") || k.startsWith("2:")) {
                String field = k.startsWith("1:") ? "areaCode" : "pcsCode";
                for (JsonObject u : people(st, police)) {
                    if (k.substring(2).equals(text(u, field))) names.add(u.get("username").getAsString());
                }
            } else if (!k.isEmpty()) {
                String name = k.startsWith("0:") ? k.substring(2) : k;
                JsonObject g = st.user("username", name) == null ? Store.find(st.list("user_custom_groups"), "id", name) : null;
                if (g != null) g.getAsJsonArray("members").forEach(m -> names.add(m.getAsString()));
                else if (st.user("username", name) != null) names.add(name);
            }
        }
        JsonArray list = new JsonArray();
        names.forEach(list::add);
        return list;
    }
}
