// Stand-in for the app's backend server: endpoints of loginlib's LoginApiService (SMS login, constants,
// police and gas stations) and the current user's detail.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
            JsonObject user = st.user("telephone", r.param("phone"));
            if (user == null) return fail("1004", "该手机号未注册");
            if (!Store.useSmsCode(r.param("phone"), r.param("code"))) return fail("1003", "验证码错误或已过期");
            return ok(st.login(user));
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
        // minelib's MineApiService calls this one.
        s.route("currentUserDetail", r -> {
            JsonObject user = st.currentUser(r);
            return user == null ? fail("401", "请先登录") : ok(Store.userInfo(user));
        });
    }

    /** Sets a flag of the current user: telStatus true (phone confirmed) or firstLogin false. */
    private static Object set(Store st, Req r, String flag) {
        JsonObject user = st.currentUser(r);
        if (user == null) return fail("401", "请先登录");
        user.addProperty(flag, flag.equals("telStatus"));
        return ok(null);
    }
}
