// Stand-in for the app's backend server: endpoints of registerchecklib's RegisterCheckApiService (the review
// of registrations). A registration is a role entry (userGroups) of a public account: status 0 waits for
// review, 1 passed (the account can then log in), 2 failed with a remark. Its user/group/list is UserManagerRoutes'.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public final class RegisterCheckRoutes {
    private RegisterCheckRoutes() {
    }

    public static void register(StubServer s) {
        Store st = s.store();
        s.route("user_list_new", r -> {
            String status = r.param("status"), keyword = r.param("keyword");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject[] ug : registrations(st)) {
                if (status != null && !status.equals(info(st, ug[0], ug[1]).get("checkStatus").getAsString())) continue;
                if (!matches(ug[0], keyword)) continue;
                rows.add(info(st, ug[0], ug[1]));
            }
            rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("createdTime").getAsLong()).reversed());
            return ok(page(rows, r.param("page_no"), r.param("page_size")));
        });
        s.route("get_check_user", r -> {
            JsonObject[] ug = registration(st, r.param("userGroupId"));
            return ug == null ? fail("404", "注册信息不存在") : ok(info(st, ug[0], ug[1]));
        });
        s.route("check_user", r -> {
            JsonObject checker = st.currentUser(r);
            if (checker == null) return fail("401", "请先登录");
            JsonObject[] ug = registration(st, r.param("id"));
            if (ug == null) return fail("404", "注册信息不存在");
            String status = r.param("status"), remark = r.param("remark");
            if (!"1".equals(status) && !"2".equals(status)) return fail("400", "审核结果不正确");
            if ("2".equals(status) && (remark == null || remark.isBlank())) return fail("400", "请填写不通过的原因");
            if (ug[1].has("status") && ug[1].get("status").getAsInt() != 0) return fail("1009", "该注册已审核");
            String groupId = r.param("user_custom_group_ids");
            JsonObject group = groupId == null ? null : Store.find(st.list("user_custom_groups"), "id", groupId);
            if (groupId != null && group == null) return fail("404", "自定义组不存在");
            ug[1].addProperty("status", Integer.parseInt(status));
            ug[1].addProperty("remark", remark == null ? "" : remark);
            ug[1].addProperty("checker", checker.get("realName").getAsString());
            ug[1].addProperty("checkTime", System.currentTimeMillis());
            // A passed registrant can be put into one of the reviewer's custom groups at once.
            if (group != null && !group.getAsJsonArray("members").contains(ug[0].get("username"))) {
                group.getAsJsonArray("members").add(ug[0].get("username"));
            }
            return ok(null);
        });
    }

    /** Every role entry of a public account, as {user, entry}; visitors have none to review. */
    static List<JsonObject[]> registrations(Store st) {
        List<JsonObject[]> list = new ArrayList<>();
        for (JsonElement e : st.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("type").getAsInt() == 0 || !user.has("userGroups")) continue;
            for (JsonElement g : user.getAsJsonArray("userGroups")) {
                if (!"VISITOR".equals(text(g.getAsJsonObject(), "code"))) list.add(new JsonObject[]{user, g.getAsJsonObject()});
            }
        }
        return list;
    }

    static JsonObject[] registration(Store st, String userGroupId) {
        for (JsonObject[] ug : registrations(st)) {
            if (!text(ug[1], "id").isEmpty() && text(ug[1], "id").equals(userGroupId)) return ug;
        }
        return null;
    }

    /** True when there is no keyword, or the name, phone or card number holds it. */
    static boolean matches(JsonObject user, String keyword) {
        if (keyword == null || keyword.isEmpty()) return true;
        for (String f : new String[]{"realName", "telephone", "card"}) {
            if (user.has(f) && !user.get(f).isJsonNull() && user.get(f).getAsString().contains(keyword)) return true;
        }
        return false;
    }

    /** One page (numbered from 1) of the rows, as ListInfo. */
    static Map<String, Object> page(List<?> rows, String pageNo, String pageSize) {
        long no = pageNo == null ? 1 : Math.max(1, Long.parseLong(pageNo));
        long size = pageSize == null ? rows.size() : Math.max(1, Long.parseLong(pageSize));
        int from = (int) Math.min(rows.size(), (no - 1) * size), to = (int) Math.min(rows.size(), from + size);
        return Map.of("results", new ArrayList<>(rows.subList(from, to)));
    }

    /** A role entry of a user as RegisterUserInfo reads it. */
    static JsonObject info(Store st, JsonObject user, JsonObject group) {
        JsonObject o = new JsonObject();
        int status = group.has("status") ? group.get("status").getAsInt() : 0;
        o.addProperty("userGroupId", text(group, "id"));
        for (String f : new String[]{"username", "realName", "telephone", "card", "workUnit", "referrer", "area", "cardBack", "cardFront", "cardPhoto"}) {
            o.addProperty(f, text(user, f));
        }
        o.addProperty("sexText", text(user, "sex"));
        o.addProperty("orgText", text(user, "police"));
        o.addProperty("userGroupText", text(group, "groupName"));
        boolean active = !user.has("activated") || user.get("activated").getAsBoolean();
        o.addProperty("activateStatusText", active ? "已激活" : "未激活");
        long created = user.has("createdTime") ? user.get("createdTime").getAsLong() : 0;
        o.addProperty("createdTime", created);
        o.addProperty("checkStatus", String.valueOf(status));
        o.addProperty("checkStatusText", status == 0 ? "待审核" : status == 1 ? "审核通过" : "审核未通过");
        o.addProperty("checker", text(group, "checker"));
        // A role passed without a review (the identity check passed at registration) passed when it was made.
        o.addProperty("checkTime", group.has("checkTime") ? group.get("checkTime").getAsLong() : status == 0 ? 0 : created);
        o.addProperty("checkRemark", text(group, "remark"));
        // The background checks this server knows of: those recorded on the account (none by default).
        for (String f : new String[]{"idCheckStatus", "wfStatus", "ztStatus"}) {
            o.addProperty(f, user.has(f) ? user.get(f).getAsInt() : 0);
        }
        if (user.has("pairResult")) o.add("pairResult", user.get("pairResult"));
        o.addProperty("pairSimilarity", text(user, "pairSimilarity"));
        return o;
    }

    static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
