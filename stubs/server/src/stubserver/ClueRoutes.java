// Stand-in for the app's backend server: endpoints of cluelib's ClueApiService and cluedisposelib's
// ClueDisposeApiService over the "clues" list (seeded from data/clues.json; uploadlib's submit_clue adds to it,
// deal_clue and assign_clue mark it), the clue type tree (data/clue_types.json) and the organisations
// (data/organizations.json). A clue is dealt once it was disposed (with a result other than 未处理) or
// dispatched, except for the police of a unit it was dispatched to (their workUnit is the name of an organisation
// in a dispatch's orgCodes), who check it; police (type 0) may dispatch and dispose; a disposal's types replace the reporter's.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public final class ClueRoutes {
    private ClueRoutes() {
    }

    public static void register(StubServer s) {
        Store st = s.store();
        // The clues the user reported, newest first.
        s.route("get_clue_list", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            String name = user.get("username").getAsString();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.list("clues")) {
                if (name.equals(str(e.getAsJsonObject(), "user"))) found.add(0, view(st, e.getAsJsonObject(), user));
            }
            return ok(page(r, found));
        });
        s.route("get_clue", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            JsonObject clue = Store.find(st.list("clues"), "id", r.param("clue_id"));
            if (clue == null || !police(user) && !user.get("username").getAsString().equals(str(clue, "user"))) {
                return fail("404", "线索不存在");
            }
            JsonArray files = st.files(clue);
            JsonObject detail = new JsonObject();
            detail.add("clue", view(st, clue, user));
            detail.addProperty("hasAssign", police(user));
            detail.addProperty("hasDealedPower", police(user));
            detail.addProperty("dealed", dealt(st, clue, user));
            detail.add("file_model_list", files);
            return ok(detail);
        });
        s.route("get_clue_types", r -> ok(st.get("clue_types")));
        // The disposer's inbox: deal_status "undeal" or "dealed", newest first.
        s.route("get_deal_clue_list", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null || !police(user)) return fail("403", "没有处置线索的权限");
            boolean dealed = "dealed".equals(r.param("deal_status"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.list("clues")) {
                if (dealt(st, e.getAsJsonObject(), user) == dealed) found.add(0, view(st, e.getAsJsonObject(), user));
            }
            return ok(page(r, found));
        });
        // The organisations under p_id (top level without it), and those the clue was dispatched to.
        s.route("get_org_list", r -> {
            String clueId = r.param("clue_id");
            if (Store.find(st.list("clues"), "id", clueId) == null) return fail("404", "线索不存在");
            String pid = r.param("p_id") == null ? "0" : r.param("p_id");
            JsonArray orgs = new JsonArray();
            for (JsonElement e : st.list("organizations")) {
                JsonObject org = e.getAsJsonObject();
                if (!pid.equals(str(org, "pid"))) continue;
                JsonObject o = org.deepCopy();
                o.addProperty("isParent", Store.find(st.list("organizations"), "pid", str(org, "id")) != null);
                orgs.add(o);
            }
            JsonArray assigned = new JsonArray();
            for (JsonElement e : st.list("clue_dispatches")) {
                JsonObject d = e.getAsJsonObject();
                if (!clueId.equals(str(d, "clueId")) || str(d, "orgCodes") == null) continue;
                for (String code : str(d, "orgCodes").split("\\|")) {
                    if (!code.isEmpty()) assigned.add(code);
                }
            }
            JsonObject result = new JsonObject();
            result.add("assigned_org_codes", assigned);
            result.add("org_list", orgs);
            return ok(result);
        });
    }

    private static boolean police(JsonObject user) {
        return user.has("type") && user.get("type").getAsInt() == 0;
    }

    /** Disposed (deal_clue sets status) or dispatched (assign_clue sets hasAssign) to units other than the user's. */
    private static boolean dealt(Store st, JsonObject clue, JsonObject user) {
        if (clue.has("status") && clue.get("status").getAsInt() != 0) return true;
        if (!clue.has("hasAssign") || !clue.get("hasAssign").getAsBoolean()) return false;
        JsonObject unit = str(user, "workUnit") == null ? null : Store.find(st.list("organizations"), "name", str(user, "workUnit"));
        for (JsonElement e : st.list("clue_dispatches")) {
            JsonObject d = e.getAsJsonObject();
            if (unit != null && str(clue, "id").equals(str(d, "clueId")) && str(d, "orgCodes") != null
                    && List.of(str(d, "orgCodes").split("\\|")).contains(str(unit, "code"))) return false;
        }
        return true;
    }

    /** The clue as ClueInfo reads it: its status, and the types of its last disposal if any. */
    private static JsonObject view(Store st, JsonObject clue, JsonObject user) {
        JsonObject c = clue.deepCopy();
        c.addProperty("status", dealt(st, clue, user) ? 1 : 0);
        JsonObject dispose = null;
        for (JsonElement e : st.list("clue_disposes")) {
            if (str(clue, "id").equals(str(e.getAsJsonObject(), "clueId"))) dispose = e.getAsJsonObject();
        }
        if (dispose != null && str(dispose, "clueBroadType") != null) {
            JsonArray types = st.get("clue_types").getAsJsonArray();
            JsonObject broad = type(types, str(dispose, "clueBroadType"));
            JsonObject type = broad == null ? null : type(broad.getAsJsonArray("children"), str(dispose, "clueType"));
            JsonObject mini = type == null ? null : type(type.getAsJsonArray("children"), str(dispose, "clueChildType"));
            c.addProperty("clueBroadType", str(dispose, "clueBroadType"));
            c.addProperty("clueBroadTypeName", broad == null ? null : str(broad, "value"));
            c.addProperty("clueType", str(dispose, "clueType"));
            c.addProperty("clueTypeName", type == null ? null : str(type, "value"));
            c.addProperty("clueMiniType", str(dispose, "clueChildType"));
            c.addProperty("clueMiniTypeName", mini == null ? null : str(mini, "value"));
        }
        return c;
    }

    private static JsonObject type(JsonArray level, String key) {
        return level == null || key == null || key.isEmpty() ? null : Store.find(level, "key", key);
    }

    private static Map<String, Object> page(Req r, List<JsonObject> found) {
        int size = Math.max(1, r.param("page_size") == null ? 10 : Integer.parseInt(r.param("page_size")));
        int from = Math.max(0, (r.param("page_no") == null ? 1 : Integer.parseInt(r.param("page_no"))) - 1) * size;
        return Map.of("results", found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
