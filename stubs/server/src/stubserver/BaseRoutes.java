// Stand-in for the app's backend server: endpoints of baselib's BaseApiService and updatelib's
// UpdateApiService (login, version check, update download), and the main screen's heartbeat.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public final class BaseRoutes {
    private BaseRoutes() {
    }

    public static void register(StubServer s) {
        Store st = s.store();
        s.open("login", r -> {
            JsonObject user = st.user("username", r.param("userName"));
            // Accounts with no password yet (visitors, accounts waiting for activation) cannot log in with one.
            String password = user == null || !user.has("password") ? "" : user.get("password").getAsString();
            if (password.isEmpty() || !password.equals(r.param("password"))) {
                return fail("1002", "用户名或密码错误");
            }
            return ok(st.login(user));
        });
        // The signed-in user's heartbeat (the main screen's CommonService, once a minute): when it last beat;
        // it answers with homelib's NoticeEvent of the tasks published to the user.
        s.route("heart_jump", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("603", "登录已失效，请重新登录");
            user.addProperty("lastHeartJump", System.currentTimeMillis());
            return ok(TasksRoutes.notice(st, user));
        });
        s.open("version/getLatestVersion", r -> {
            JsonObject v = latest(st, r.param("type"));
            return ok(v);
        });
        s.open("version/getLatestFileId", r -> {
            JsonObject v = latest(st, r.param("type"));
            Path file = v == null ? null : st.file(v.get("file").getAsString());
            return file != null && Files.isRegularFile(file) ? file : fail("404", "安装包不存在");
        });
    }

    /** The version record of the app type ("1" when none is given). */
    private static JsonObject latest(Store st, String type) {
        return Store.find(st.list("version"), "type", type == null ? "1" : type);
    }
}
