// Stand-in for the app's backend server: endpoints of carlib's CarApiService and personlib's PersonApiService
// (vehicle and person collection lists and details) over the "cars" and "persons" lists that uploadlib's
// submit_car_coll and submit_person_coll fill, and the CERTIFICATE_TYPE constants (data/certificate_type.json).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public final class CollectRoutes {
    private CollectRoutes() {
    }

    public static void register(StubServer s) {
        Store st = s.store();
        st.get("constants").getAsJsonObject().add("CERTIFICATE_TYPE", st.get("certificate_type"));
        s.route("query_car_coll_list", r -> page(st, r, "cars"));
        s.route("query_person_coll_list", r -> page(st, r, "persons"));
        s.route("get_car_coll_detail", r -> {
            JsonObject car = own(st, r, "cars", r.param("car_coll_id"));
            if (car == null) return fail("404", "车辆采集记录不存在");
            JsonObject info = car.deepCopy();
            // The car photo is the last file the form sent, the others come before it.
            JsonArray files = st.files(car);
            info.add("car_file", files.isEmpty() ? null : files.remove(files.size() - 1));
            info.add("other_file_list", files);
            JsonArray persons = new JsonArray();
            for (JsonElement e : parse(car, "personListJson")) {
                JsonObject person = e.getAsJsonObject().deepCopy();
                person.add("goods_list", parse(person, "goods_list"));
                persons.add(person);
            }
            info.add("person_list", persons);
            return ok(info);
        });
        s.route("get_person_coll_detail", r -> {
            JsonObject person = own(st, r, "persons", r.param("coll_person_id"));
            if (person == null) return fail("404", "人员采集记录不存在");
            JsonObject info = person.deepCopy();
            // The certificate photo is the last file the form sent, the others come before it.
            JsonArray files = st.files(person);
            info.add("certificate_file", files.isEmpty() ? null : files.remove(files.size() - 1));
            info.add("other_file_list", files);
            info.add("goods_list", parse(person, "goodsListJson"));
            String dispose = person.has("disposeResultJson") && !person.get("disposeResultJson").isJsonNull()
                    ? person.get("disposeResultJson").getAsString() : null;
            info.add("dispose_result", dispose == null || dispose.isBlank() ? null : JsonParser.parseString(dispose));
            return ok(info);
        });
    }

    /** The user's records of the list, newest first, one page (page_no from 1, page_size). */
    private static Object page(Store st, Req r, String list) {
        JsonObject user = st.currentUser(r);
        if (user == null) return fail("401", "请先登录");
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : st.list(list)) {
            if (user.get("username").equals(e.getAsJsonObject().get("user"))) found.add(0, e);
        }
        int size = Math.max(1, r.param("page_size") == null ? 10 : Integer.parseInt(r.param("page_size")));
        int from = Math.max(0, (r.param("page_no") == null ? 1 : Integer.parseInt(r.param("page_no"))) - 1) * size;
        return ok(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
    }

    /** The record of the list with that id, if the current user collected it or published the task it was collected for. */
    private static JsonObject own(Store st, Req r, String list, String id) {
        JsonObject user = st.currentUser(r);
        JsonObject record = Store.find(st.list(list), "id", id);
        JsonObject sub = record == null || !record.has("subTaskId") ? null : Store.find(st.list("sub_tasks"), "id", record.get("subTaskId").getAsString());
        JsonObject task = sub == null ? null : Store.find(st.list("tasks"), "id", sub.get("taskId").getAsString());
        return user != null && record != null && (user.get("username").equals(record.get("user"))
                || task != null && user.get("username").equals(task.get("user"))) ? record : null;
    }

    /** A field holding a JSON list as text (as the app's forms send it), parsed; empty if absent. */
    private static JsonArray parse(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull() || e.getAsString().isBlank()) return new JsonArray();
        JsonElement list = JsonParser.parseString(e.getAsString());
        return list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }
}
