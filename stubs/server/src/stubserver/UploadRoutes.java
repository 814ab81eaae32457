// Stand-in for the app's backend server: endpoints of uploadlib's UploadApiService. Uploaded files are
// kept (bytes in a temporary folder, their details in the "files" list) and served back by file/download
// (the whole file, also when a thumbnail size is asked for); each submitted form is kept in the list of its
// module, with "id", "fileIds" (the ids of its attachments, in order), "user" and "createdTime" added:
// "cars", "clues", "task_reports", "notices", "tasks", "persons", "clue_disposes", "clue_feedbacks",
// "clue_dispatches" and "alarms". Registrations (collectType 16-18) go to loginlib's "register"
// (LoginRoutes); the avatar sets the current user's "logo".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public final class UploadRoutes {
    private UploadRoutes() {
    }

    public static void register(StubServer s) throws java.io.IOException {
        Store st = s.store();
        Path dir = Files.createTempDirectory("stubserver-files");
        dir.toFile().deleteOnExit();
        s.route("upload_file", r -> {
            if (r.parts.isEmpty()) return fail("400", "没有文件");
            JsonArray ids = new JsonArray();
            for (Req.Part part : r.parts) {
                String id = String.valueOf(st.nextId());
                Files.write(dir.resolve(id), part.data());
                JsonObject file = new JsonObject();
                file.addProperty("fileId", id);
                file.addProperty("fileName", part.filename());
                file.addProperty("size", part.data().length);
                file.addProperty("contentType", part.contentType());
                st.list("files").add(file);
                ids.add(file);
            }
            return ok(ids);
        });
        s.open("file/download", r -> {
            String id = r.param("fileId");
            if (id == null || Store.find(st.list("files"), "fileId", id) == null) return fail("404", "文件不存在");
            return dir.resolve(id);
        });
        s.route("submit_car_coll", r -> ok(keep(st, r, "cars").get("id")));
        s.route("submit_person_coll", r -> ok(keep(st, r, "persons").get("id")));
        s.route("submit_clue", r -> {
            JsonObject clue = keep(st, r, "clues");
            JsonObject user = st.currentUser(r);
            clue.addProperty("clueCode", "XS" + clue.get("id").getAsString());
            clue.addProperty("status", 0);
            clue.addProperty("createTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(clue.get("createdTime").getAsLong())));
            if (user != null) {
                clue.add("realname", user.get("realName"));
                clue.add("telephone", user.get("telephone"));
            }
            return ok(Map.of("clue_id", clue.get("id")));
        });
        s.route("report_task", r -> ok(keep(st, r, "task_reports").get("id")));
        s.route("publish_notice", r -> ok(keep(st, r, "notices").get("id")));
        s.route("publish_task", r -> ok(keep(st, r, "tasks").get("id")));
        s.route("deal_clue", r -> {
            // The result the app sends: "check_unhandle_deal" (未处理) leaves the clue waiting.
            JsonObject form = keep(st, r, "clue_disposes");
            boolean undone = form.has("result") && "check_unhandle_deal".equals(form.get("result").getAsString());
            return clueStatus(st, form, "status", undone ? 0 : 1);
        });
        s.route("feedback_clue", r -> ok(keep(st, r, "clue_feedbacks").get("id")));
        s.route("assign_clue", r -> clueStatus(st, keep(st, r, "clue_dispatches"), "hasAssign", true));
        s.route("one_key_alarm", r -> ok(keep(st, r, "alarms").get("id")));
        s.route("update_avatar", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            if (Store.find(st.list("files"), "fileId", r.param("fileId")) == null) return fail("404", "文件不存在");
            user.addProperty("logo", Long.parseLong(r.param("fileId")));
            return ok(null);
        });
    }

    /** Adds the submitted form ("json") to the list, with its id, attachment ids, user and time. */
    private static JsonObject keep(Store st, Req r, String list) {
        String json = r.param("json");
        JsonObject form = json == null || json.isBlank() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        form.addProperty("id", st.nextId());
        JsonArray ids = new JsonArray();
        String fileIds = r.param("fileIds");
        if (fileIds != null) {
            for (String id : fileIds.split(",")) {
                if (!id.isBlank()) ids.add(id.trim());
            }
        }
        form.add("fileIds", ids);
        JsonObject user = st.currentUser(r);
        if (user != null) form.add("user", user.get("username"));
        if (!form.has("createdTime") || form.get("createdTime").getAsLong() == 0) form.addProperty("createdTime", System.currentTimeMillis());
        st.list(list).add(form);
        return form;
    }

    /** Sets a field of the clue the form names by "clueId". */
    private static Object clueStatus(Store st, JsonObject form, String field, Object value) {
        JsonObject clue = form.has("clueId") ? Store.find(st.list("clues"), "id", form.get("clueId").getAsString()) : null;
        if (clue == null) return fail("404", "线索不存在");
        if (value instanceof Boolean) clue.addProperty(field, (Boolean) value);
        else clue.addProperty(field, (Number) value);
        return ok(form.get("id"));
    }
}
