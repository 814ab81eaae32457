// Stand-in for the app's backend server: endpoints of homelib's HomeApiService (the 110/122 dial log,
// the user's alarm history and an alarm's detail). The alarms are the one-key alarm forms that uploadlib
// sends (kept in "alarms" by UploadRoutes: the OneAlarm fields plus id, user, fileIds and createdTime);
// their files are looked up in "files".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public final class HomeRoutes {
    private HomeRoutes() {
    }

    public static void register(StubServer s) {
        Store st = s.store();
        // A dial of 110/122 from the app: kept in the alarm log with the caller and the position.
        s.route("alarmLog/giveAnAlarm", r -> {
            JsonObject user = st.currentUser(r);
            JsonObject log = new JsonObject();
            log.addProperty("id", st.nextId());
            log.addProperty("alarmTelephone", r.param("alarmTelephone"));
            log.addProperty("lat", r.param("lat"));
            log.addProperty("log", r.param("log"));
            log.addProperty("user", user == null ? null : user.get("username").getAsString());
            log.addProperty("time", now());
            st.list("alarm_logs").add(log);
            return ok(null);
        });
        // The current user's alarms, newest first, one page of them.
        s.route("alarmRecord/queryByPage", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            int pageNo = r.param("pageNo") == null ? 1 : Integer.parseInt(r.param("pageNo"));
            int pageSize = r.param("pageSize") == null ? 10 : Integer.parseInt(r.param("pageSize"));
            JsonArray mine = new JsonArray();
            JsonArray all = st.list("alarms");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject a = all.get(i).getAsJsonObject();
                if (a.has("user") && user.get("username").getAsString().equals(a.get("user").getAsString())) mine.add(alarm(st, a));
            }
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i >= 0 && i < mine.size() && i < pageNo * pageSize; i++) page.add(mine.get(i));
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("results", page);
            list.put("total", mine.size());
            list.put("pageNo", pageNo);
            list.put("pageSize", pageSize);
            return ok(list);
        });
        s.route("alarmRecord/queryById", r -> {
            JsonObject a = Store.find(st.list("alarms"), "id", r.param("id"));
            return a == null ? fail("404", "报警记录不存在") : ok(alarm(st, a));
        });
    }

    /** A kept alarm as the app's AlarmListBean reads it, its attachments as FileModels. */
    private static JsonObject alarm(Store st, JsonObject kept) {
        JsonObject a = kept.deepCopy();
        if (!a.has("time") || a.get("time").isJsonNull()) {
            a.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(kept.get("createdTime").getAsLong())));
        }
        JsonArray models = new JsonArray();
        for (JsonElement id : kept.has("fileIds") ? kept.getAsJsonArray("fileIds") : new JsonArray()) {
            JsonObject file = Store.find(st.list("files"), "fileId", id.getAsString());
            JsonObject model = new JsonObject();
            model.addProperty("fileId", id.getAsString());
            model.add("fileName", file == null ? null : file.get("fileName"));
            model.add("fileContentType", file == null ? null : file.get("contentType"));
            models.add(model);
        }
        a.add("fileModelList", models);
        return a;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
