// Stand-in for the app's backend server: endpoints of signlib's SignApiService. Signs in and out (a user's
// sign records, read back a day at a time in Asia/Shanghai), and time-off requests: a request waits for the
// checker of the applicant's police station (data/sign_checkers.json), who passes or rejects it; its check log
// holds the submit and the check.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public final class SignRoutes {
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final int SIGN_IN = 10, SIGN_OUT = 20;

    private SignRoutes() {
    }

    public static void register(StubServer s) {
        Store st = s.store();
        s.route("submit_user_sign_item", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            String address = r.param("address"), gps = r.param("gps");
            if (address == null || address.isBlank()) return fail("400", "定位地址为空");
            if (gps == null || !gps.matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) return fail("400", "定位坐标不正确");
            int type = parseInt(r.param("signType"), SIGN_IN);
            if (type != SIGN_IN && type != SIGN_OUT) return fail("400", "签到类型不正确");
            return ok(addSign(st, user, address, gps, type));
        });
        // The auto sign: signs in (or out, once the day has a record) at the user's last signed place.
        s.route("sign", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            List<JsonObject> day = signsOf(st, user, LocalDate.now(ZONE));
            JsonObject last = null;
            for (JsonElement e : st.list("signs")) {
                if (e.getAsJsonObject().get("username").equals(user.get("username"))) last = e.getAsJsonObject();
            }
            addSign(st, user, last == null ? "" : last.get("address").getAsString(),
                    last == null ? "" : last.get("gps").getAsString(), day.isEmpty() ? SIGN_IN : SIGN_OUT);
            return ok(null);
        });
        s.route("sign/list", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            LocalDate date;
            try {
                date = LocalDate.of(Integer.parseInt(r.param("year")), Integer.parseInt(r.param("month")),
                        Integer.parseInt(r.param("day")));
            } catch (RuntimeException e) {
                return fail("400", "日期不正确");
            }
            JsonArray signList = new JsonArray();
            for (JsonObject sign : signsOf(st, user, date)) signList.add(sign);
            JsonObject day = new JsonObject();
            day.addProperty("signFlag", signList.size() > 0);
            // On duty between a sign-in and the next sign-out.
            day.addProperty("dutyFlag", signList.size() > 0
                    && signList.get(signList.size() - 1).getAsJsonObject().get("signType").getAsInt() == SIGN_IN);
            day.add("signList", signList);
            JsonArray days = new JsonArray();
            days.add(day);
            return ok(days);
        });

        s.route("submit_sys_sign_item", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            int type = parseInt(r.param("type"), 0);
            long start = parseLong(r.param("startTime")), end = parseLong(r.param("endTime"));
            String reason = r.param("reason");
            if (type < 1 || type > 4) return fail("400", "请选择请假类型");
            if (start <= 0 || end <= 0) return fail("400", "请选择请假时间");
            if (end <= start) return fail("400", "结束时间需晚于开始时间");
            if (reason == null || reason.isBlank()) return fail("400", "请输入事由");
            JsonObject checker = checkerOf(st, user);
            if (checker == null) return fail("400", "暂无审批人");
            long id = st.nextId(), now = System.currentTimeMillis();
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("type", type);
            item.addProperty("startTime", start);
            item.addProperty("endTime", end);
            item.addProperty("reason", reason);
            item.addProperty("creator", name(user));
            item.addProperty("procStatus", 0);
            item.addProperty("checkStatus", 0);
            item.addProperty("createTime", now);
            item.addProperty("username", user.get("username").getAsString());
            item.addProperty("checker", checker.get("username").getAsString());
            // The submit opens the log; its currentUserName is who has to check next.
            JsonArray logs = new JsonArray();
            logs.add(log(st, id, user, checker, 0, "", now));
            item.add("procLogs", logs);
            st.list("sys_signs").add(item);
            return ok(null);
        });
        s.route("get_sys_sign_list", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            boolean toCheck = Boolean.parseBoolean(r.param("check_list_type"));
            String status = r.param("check_status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : st.list("sys_signs")) {
                JsonObject item = e.getAsJsonObject();
                if (!item.get(toCheck ? "checker" : "username").equals(user.get("username"))) continue;
                if (status != null && !status.equals(item.get("checkStatus").getAsString())) continue;
                rows.add(0, bean(item));
            }
            int size = Math.max(1, parseInt(r.param("page_size"), 20)), from = (Math.max(1, parseInt(r.param("page_no"), 1)) - 1) * size;
            return ok(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        });
        s.route("get_sys_sign_detail", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            JsonObject item = Store.find(st.list("sys_signs"), "id", r.param("id"));
            if (item == null || !canSee(item, user)) return fail("404", "请假记录不存在");
            JsonObject detail = new JsonObject();
            detail.add("sysSign", bean(item));
            detail.add("procLogs", item.get("procLogs").deepCopy());
            detail.addProperty("isCheck", item.get("checker").equals(user.get("username"))
                    && item.get("checkStatus").getAsInt() == 0);
            return ok(detail);
        });
        s.route("check_sys_sign", r -> {
            JsonObject user = st.currentUser(r);
            if (user == null) return fail("401", "请先登录");
            JsonObject item = Store.find(st.list("sys_signs"), "id", r.param("id"));
            if (item == null || !canSee(item, user)) return fail("404", "请假记录不存在");
            if (!item.get("checker").equals(user.get("username"))) return fail("403", "无权审核该请假");
            if (item.get("checkStatus").getAsInt() != 0) return fail("1009", "该请假已审核");
            int status = parseInt(r.param("check_status"), 0);
            String remark = r.param("remark") == null ? "" : r.param("remark");
            if (status != 1 && status != 2) return fail("400", "审核结果不正确");
            if (status == 2 && remark.isBlank()) return fail("400", "请输入审核意见");
            item.addProperty("checkStatus", status);
            item.addProperty("procStatus", 1);
            JsonArray logs = item.getAsJsonArray("procLogs");
            // Nobody has to check any more: the check closes the log.
            logs.get(logs.size() - 1).getAsJsonObject().addProperty("currentUserName", "");
            logs.add(log(st, item.get("id").getAsLong(), user, null, status, remark, System.currentTimeMillis()));
            return ok(null);
        });
    }

    private static JsonObject addSign(Store st, JsonObject user, String address, String gps, int type) {
        JsonObject sign = new JsonObject();
        sign.addProperty("id", st.nextId());
        sign.addProperty("username", user.get("username").getAsString());
        sign.addProperty("signTime", System.currentTimeMillis());
        sign.addProperty("address", address);
        sign.addProperty("gps", gps);
        sign.addProperty("signType", type);
        st.list("signs").add(sign);
        return sign;
    }

    /** The user's sign records of that day, oldest first. */
    private static List<JsonObject> signsOf(Store st, JsonObject user, LocalDate date) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.list("signs")) {
            JsonObject sign = e.getAsJsonObject();
            if (sign.get("username").equals(user.get("username"))
                    && Instant.ofEpochMilli(sign.get("signTime").getAsLong()).atZone(ZONE).toLocalDate().equals(date)) {
                list.add(sign);
            }
        }
        return list;
    }

    private static JsonObject checkerOf(Store st, JsonObject user) {
        JsonElement pcs = user.get("pcsCode");
        JsonObject entry = pcs == null ? null : Store.find(st.list("sign_checkers"), "pcsCode", pcs.getAsString());
        JsonObject checker = entry == null ? null : st.user("username", entry.get("checker").getAsString());
        return checker == null || checker.get("username").equals(user.get("username")) ? null : checker;
    }

    private static boolean canSee(JsonObject item, JsonObject user) {
        return item.get("username").equals(user.get("username")) || item.get("checker").equals(user.get("username"));
    }

    /** The request as the app's TimeOffListBean reads it. */
    private static JsonObject bean(JsonObject item) {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"id", "type", "startTime", "endTime", "reason", "creator", "procStatus", "checkStatus"}) {
            b.add(k, item.get(k));
        }
        return b;
    }

    /** One step of the check log, as TimeOffDetail.TimeOffCheckLog reads it. */
    private static JsonObject log(Store st, long related, JsonObject by, JsonObject next, int status, String remark, long time) {
        JsonObject log = new JsonObject();
        log.addProperty("id", st.nextId());
        log.addProperty("related", related);
        log.addProperty("procType", "sys_sign");
        log.addProperty("createTime", time);
        log.addProperty("startUserName", name(by));
        log.addProperty("currentUserName", next == null ? "" : name(next));
        log.addProperty("checkStatus", status);
        log.addProperty("status", next == null ? 1 : 0);
        log.addProperty("remark", remark);
        return log;
    }

    private static String name(JsonObject user) {
        return user.get("realName").getAsString();
    }

    private static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
