// Stand-in for the app's backend server: its in-memory data, seeded from data/<name>.json (one entry per
// file, named after it), its login sessions and the SMS codes it "sends".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public final class Store {
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Path dir;
    private final Map<String, JsonElement> data = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private String lastUser;
    private long ids = 1000;
    private final java.util.List<Runnable> seeders = new java.util.ArrayList<>();

    Store(Path dir) throws IOException {
        this.dir = dir;
        reset();
    }

    /** Forgets everything it was sent and its sessions, and reads the seed data again. */
    public synchronized void reset() throws IOException {
        data.clear();
        tokens.clear();
        lastUser = null;
        try (Stream<Path> files = Files.list(dir)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                try (Reader r = Files.newBufferedReader(p)) {
                    data.put(p.getFileName().toString().replaceFirst("\\.json$", ""), JsonParser.parseReader(r));
                }
            }
        }
        seeders.forEach(Runnable::run);
    }

    /** Runs a step that completes the seed data, now and after every reset. */
    public void seed(Runnable step) {
        seeders.add(step);
        step.run();
    }

    /** The files a kept form names ("fileIds"), as the app's FileModel reads them, in the order the form sent them. */
    public JsonArray files(JsonObject form) {
        JsonArray files = new JsonArray();
        for (JsonElement id : form.has("fileIds") ? form.getAsJsonArray("fileIds") : new JsonArray()) {
            JsonObject f = find(list("files"), "fileId", id.getAsString());
            if (f == null) continue;
            JsonObject model = new JsonObject();
            model.add("fileId", f.get("fileId"));
            model.add("fileName", f.get("fileName"));
            model.add("fileContentType", f.get("contentType"));
            model.add("fileSize", f.get("size"));
            files.add(model);
        }
        return files;
    }

    /** A file in the data folder (e.g. one to download). */
    public Path file(String name) {
        return dir.resolve(name);
    }

    /** The seeded or stored entry of that name, or null. */
    public JsonElement get(String name) {
        return data.get(name);
    }

    /** The list of that name, created empty if there is none yet; items added to it are kept. */
    public JsonArray list(String name) {
        return data.computeIfAbsent(name, k -> new JsonArray()).getAsJsonArray();
    }

    public synchronized long nextId() {
        return ++ids;
    }

    /** The first object in the list whose field has that value, or null. */
    public static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (value != null && f != null && !f.isJsonNull() && value.equals(f.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    public JsonObject user(String field, String value) {
        return find(list("users"), field, value);
    }

    /** A user as the app's UserInfo reads it: the stored record without its password. */
    public static JsonObject userInfo(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** Opens a session for the user; returns its UserInfo with the new token. */
    public JsonObject login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        lastUser = user.get("username").getAsString();
        tokens.put(token, lastUser);
        JsonObject info = userInfo(user);
        info.addProperty("token", token);
        return info;
    }

    /** Moves the user's open sessions to a new user name (the user's record is renamed by the caller). */
    public void renameUser(String oldName, String newName) {
        tokens.replaceAll((token, name) -> name.equals(oldName) ? newName : name);
        if (oldName.equals(lastUser)) lastUser = newName;
    }

    public boolean knownToken(String token) {
        return tokens.containsKey(token);
    }

    /** The user of the request's token; without a token, the user who logged in last (or null). */
    public JsonObject currentUser(Req r) {
        String name = r.token != null ? tokens.get(r.token) : lastUser;
        return name == null ? null : user("username", name);
    }

    /** Makes, keeps and logs a new 6-digit code for the phone. */
    public static String newSmsCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        SMS_CODES.put(phone, code);
        System.out.println("[stubserver] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The code last sent to the phone and not used yet, or null (for tests). */
    public static String lastSmsCode(String phone) {
        return SMS_CODES.get(phone);
    }

    /** True if the code is the one sent to the phone; a matched code is used up. */
    public static boolean useSmsCode(String phone, String code) {
        return phone != null && code != null && SMS_CODES.remove(phone, code);
    }
}
