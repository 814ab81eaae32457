// Stand-in for the app's backend server: endpoints of loginlib's LoginApiService (SMS login, activation,
// password reset, visitor check, registration, constants, police and gas stations), the current user's
// detail, and the identity-check server of CtidApiService (under identification/api/v1.0/).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public final class LoginRoutes {
    private LoginRoutes() {
    }

    public static void register(StubServer s) {
        Store st = s.store();
        s.open("sms", r -> {
            String phone = r.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) return fail("400", "手机号格式不正确");
            Store.newSmsCode(phone);
            return ok(null);
        });
        s.open("loginByPhone", r -> {
            String phone = r.param("phone");
            if (!Store.useSmsCode(phone, r.param("code"))) return fail("1003", "验证码错误或已过期");
            JsonObject user = st.user("telephone", phone);
            // A phone with no account logs in as a visitor; msg "1" tells the app it is one.
            if (user == null) user = visitor(st, phone);
            Map<String, Object> reply = ok(st.login(user));
            if (isVisitor(user)) reply.put("msg", "1");
            return reply;
        });
        // Sends the code for an SMS login and tells whether the phone belongs to a visitor ("1") or an account ("0").
        s.open("checkIsVisitor", r -> {
            String phone = r.param("telephone");
            if (phone == null || !phone.matches("1\\d{10}")) return fail("400", "手机号格式不正确");
            JsonObject user = st.user("telephone", phone);
            Store.newSmsCode(phone);
            return ok(user == null || isVisitor(user) ? "1" : "0");
        });
        s.open("activate", r -> {
            JsonObject user = st.user("telephone", r.param("phone"));
            if (user == null) return fail("1004", "该手机号未登记，无法激活");
            // Accounts entered by the police wait with activated false; any other account is active already.
            if (!user.has("activated") || user.get("activated").getAsBoolean()) return fail("1005", "该账号已激活");
            if (!Store.useSmsCode(r.param("phone"), r.param("code"))) return fail("1003", "验证码错误或已过期");
            user.addProperty("password", r.param("password"));
            user.addProperty("activated", true);
            return ok(null);
        });
        s.open("reset_pwd", r -> {
            JsonObject user = st.user("telephone", r.param("phone"));
            if (user == null || isVisitor(user)) return fail("1004", "该手机号未注册");
            if (!Store.useSmsCode(r.param("phone"), r.param("code"))) return fail("1003", "验证码错误或已过期");
            user.addProperty("password", r.param("password"));
            user.addProperty("resetPwd", false);
            return ok(null);
        });
        s.open("in_register_time", r -> {
            for (String code : String.valueOf(r.param("userGroups")).split(",")) {
                JsonObject type = registerType(st, code.trim());
                if (type == null) return fail("400", "身份类型不存在：" + code);
                long now = System.currentTimeMillis();
                if (type.has("registerStart") && now < type.get("registerStart").getAsLong()
                        || type.has("registerEnd") && now > type.get("registerEnd").getAsLong()) {
                    return fail("1007", type.get("cfgText").getAsString() + "当前不在注册时间内");
                }
            }
            return ok(null);
        });
        // A registration (RegisterInfo's fields, as form, multipart or JSON): a new public account whose roles
        // wait for review (status 0), or pass at once when the identity check passed (authType 1, authResult 0).
        // Sent without a code by a signed-in user (the supplement of an incomplete profile), it updates that
        // user's profile.
        s.open("register", r -> {
            JsonObject me = field(r, "code") == null && r.token != null ? st.currentUser(r) : null;
            if (me != null) {
                profile(st, me, r);
                return ok(null);
            }
            String phone = field(r, "telephone");
            if (phone == null || !phone.matches("1\\d{10}")) return fail("400", "手机号格式不正确");
            if (!Store.useSmsCode(phone, field(r, "code"))) return fail("1003", "验证码错误或已过期");
            JsonObject user = st.user("telephone", phone);
            if (user != null && !isVisitor(user)) return fail("1008", "该手机号已注册");
            if (user == null) {
                user = new JsonObject();
                st.list("users").add(user);
            }
            fill(st, user, r, phone);
            return ok(null);
        });
        s.open("get_constants", r -> {
            JsonArray list = new JsonArray();
            JsonElement all = st.get("constants");
            for (String key : String.valueOf(r.param("constants")).split(",")) {
                if (all != null && all.getAsJsonObject().has(key.trim())) list.addAll(all.getAsJsonObject().getAsJsonArray(key.trim()));
            }
            return ok(Map.of("constants", list));
        });
        s.open("get_police_stations", r -> ok(st.list("police_stations")));
        s.open("get_gas_station_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : st.list("gas_stations")) {
                if (r.param("orgCode") == null || r.param("orgCode").equals(e.getAsJsonObject().get("orgCode").getAsString())) list.add(e);
            }
            return ok(list);
        });
        s.route("confirm_phone", r -> set(st, r, "telStatus"));
        s.route("update_login_status", r -> set(st, r, "firstLogin"));
        // The identity-check server: a random number to bind the check to, then the check of card, name and face.
        s.open("identification/api/v1.0/getRandomNumber.json", r -> {
            String random = String.format("%08d", st.nextId() * 7919 % 100_000_000);
            return ok(Map.of("randomNumber", random));
        });
        s.open("identification/api/v1.0/authenticate.json", r -> {
            boolean card = validCard(r.param("idCard"));
            boolean face = r.param("face") != null && !r.param("face").isEmpty();
            // First character: the record check ("0" passed, "3" no such card); second: the face ("1" no match).
            String result = (card ? "0" : "3") + (face ? "0" : "1");
            return ok(Map.of("authenResult", result));
        });
        // minelib's MineApiService calls this one.
        s.route("currentUserDetail", r -> {
            JsonObject user = st.currentUser(r);
            return user == null ? fail("401", "请先登录") : ok(Store.userInfo(user));
        });
    }

    /** An 18-character ID card number whose last character is its check character (ISO 7064 MOD 11-2). */
    private static boolean validCard(String card) {
        if (card == null || !card.matches("\\d{17}[\\dXx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (card.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(card.charAt(17));
    }

    /** A field of the registration: a form/multipart field, or one of the JSON body or of the "json" field (an upload). */
    private static String field(Req r, String name) {
        if (r.param(name) != null) return r.param(name);
        JsonElement json = r.param("json") != null ? JsonParser.parseString(r.param("json")) : r.json;
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)
                && !json.getAsJsonObject().get(name).isJsonNull()) {
            return json.getAsJsonObject().get(name).getAsString();
        }
        return null;
    }

    /** Fills a new (or visitor) account from the registration. */
    private static void fill(Store st, JsonObject user, Req r, String phone) {
        boolean passed = "1".equals(field(r, "authType")) && "0".equals(field(r, "authResult"));
        user.addProperty("username", phone);
        user.addProperty("password", field(r, "pwd"));
        user.addProperty("type", 1);
        user.addProperty("source", 1);
        user.addProperty("telephone", phone);
        profile(st, user, r);
        user.addProperty("firstLogin", true);
        user.addProperty("telStatus", true);
        user.addProperty("resetPwd", false);
        user.addProperty("createdTime", System.currentTimeMillis());
        JsonArray groups = new JsonArray();
        for (String code : String.valueOf(field(r, "userGroups")).split(",")) {
            JsonObject type = registerType(st, code.trim());
            if (type == null) continue;
            JsonObject group = new JsonObject();
            group.addProperty("id", String.valueOf(st.nextId()));
            group.addProperty("code", code.trim());
            group.addProperty("groupName", type.get("cfgText").getAsString());
            group.addProperty("status", passed ? 1 : 0);
            group.addProperty("remark", "");
            String gas = "UG_QYGLY".equals(code.trim()) ? field(r, "gasStationCode") : null;
            JsonObject gasInfo = gas == null ? null : Store.find(st.list("gas_stations"), "code", gas);
            group.addProperty("gasStationCode", gas == null ? "" : gas);
            group.addProperty("gasStationName", gasInfo == null ? "" : gasInfo.get("name").getAsString());
            groups.add(group);
        }
        user.add("userGroups", groups);
    }

    /** Fills the profile from the registration (name, sex, card, area, police station, referrer): complete now. */
    private static void profile(Store st, JsonObject user, Req r) {
        user.addProperty("realName", field(r, "realName"));
        user.addProperty("sex", "1".equals(field(r, "sex")) ? "女" : "男");
        user.addProperty("card", field(r, "card"));
        String area = field(r, "area"), police = field(r, "police");
        JsonObject areaInfo = Store.find(st.get("constants").getAsJsonObject().getAsJsonArray("area_code"), "cfgValue", area);
        user.addProperty("area", areaInfo == null ? "" : areaInfo.get("cfgText").getAsString());
        user.addProperty("areaCode", area);
        String policeName = "";
        for (JsonElement e : st.list("police_stations")) {
            JsonObject station = Store.find(e.getAsJsonObject().getAsJsonArray("children"), "key", police);
            if (station != null) policeName = station.get("value").getAsString();
        }
        user.addProperty("police", policeName);
        user.addProperty("policeId", police);
        user.addProperty("pcsCode", police);
        user.addProperty("referrer", field(r, "referrer"));
        user.addProperty("integrity", true);
    }

    /** The registrable role (from mass_society or mass_help) of that code, or null. */
    private static JsonObject registerType(Store st, String code) {
        JsonObject all = st.get("constants").getAsJsonObject();
        JsonObject type = Store.find(all.getAsJsonArray("mass_society"), "cfgValue", code);
        return type != null ? type : Store.find(all.getAsJsonArray("mass_help"), "cfgValue", code);
    }

    /** A visitor: a user whose roles include VISITOR. */
    private static boolean isVisitor(JsonObject user) {
        return Store.find(user.getAsJsonArray("userGroups"), "code", "VISITOR") != null;
    }

    /** Creates the visitor account of a phone that has none. */
    private static JsonObject visitor(Store st, String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("username", phone);
        user.addProperty("type", 1);
        user.addProperty("source", 1);
        user.addProperty("telephone", phone);
        user.addProperty("firstLogin", false);
        user.addProperty("telStatus", true);
        user.addProperty("resetPwd", false);
        user.addProperty("integrity", true);
        user.addProperty("createdTime", System.currentTimeMillis());
        JsonArray groups = new JsonArray();
        JsonObject group = new JsonObject();
        group.addProperty("id", String.valueOf(st.nextId()));
        group.addProperty("code", "VISITOR");
        group.addProperty("groupName", "游客");
        group.addProperty("status", 1);
        group.addProperty("remark", "");
        groups.add(group);
        user.add("userGroups", groups);
        st.list("users").add(user);
        return user;
    }

    /** Sets a flag of the current user: telStatus true (phone confirmed) or firstLogin false. */
    private static Object set(Store st, Req r, String flag) {
        JsonObject user = st.currentUser(r);
        if (user == null) return fail("401", "请先登录");
        user.addProperty(flag, flag.equals("telStatus"));
        return ok(null);
    }
}
