// Stand-in for the app's backend server (the real one is not part of the project): a small HTTP server
// on 127.0.0.1 that answers the app's Retrofit calls from an in-memory Store seeded from data/*.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** One endpoint's work: what it returns is sent as JSON, or as the file's bytes if it is a Path. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Store store;
    private HttpServer http;
    private ExecutorService pool;

    private StubServer() throws IOException {
        store = new Store(Path.of(System.getProperty("stubserver.data", "stubs/server/data")));
        // Each module registers its endpoints from its own class, one line each.
        BaseRoutes.register(this);
        LoginRoutes.register(this);
        MineRoutes.register(this);
        UploadRoutes.register(this);
        UserManagerRoutes.register(this);
        RegisterCheckRoutes.register(this);
        NoticeRoutes.register(this);
        TasksRoutes.register(this);
        SignRoutes.register(this);
        ClueRoutes.register(this);
        HomeRoutes.register(this);
        PatrolRoutes.register(this);
        CollectRoutes.register(this);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** An endpoint that needs no login (a stale token sent along is ignored). Path without leading "/". */
    public void open(String path, Handler h) {
        route(path, h);
        open.add(path);
    }

    /** An endpoint of a logged-in user: a token sent along that this server never gave out gets "603". */
    public void route(String path, Handler h) {
        if (routes.put(path, h) != null) throw new IllegalStateException("route registered twice: " + path);
    }

    public static Map<String, Object> ok(Object data) {
        return reply("200", "success", data);
    }

    public static Map<String, Object> fail(String code, String msg) {
        return reply(code, msg, null);
    }

    private static Map<String, Object> reply(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        m.put("response_time", System.currentTimeMillis());
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req r = new Req(ex);
            Handler h = routes.get(r.path);
            if (h == null) {
                status = 404;
                out = fail("404", "接口不存在: " + r.path);
            } else {
                synchronized (store) {
                    out = !open.contains(r.path) && r.token != null && !store.knownToken(r.token)
                            ? fail("603", "登录已失效，请重新登录") : h.handle(r);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = fail("500", String.valueOf(e));
        }
        boolean file = out instanceof Path;
        byte[] body = file ? Files.readAllBytes((Path) out) : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", file ? "application/octet-stream" : "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stub server running at " + s.baseUrl());
    }
}
