// Stand-in for the app's backend server: one incoming request, decoded (query, form or multipart fields,
// uploaded files, JSON body and the "token" header).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Req {
    /** A multipart part that carried a file name. */
    public record Part(String name, String filename, String contentType, byte[] data) {}

    public final String method, path, token;
    public final Headers headers;
    public final Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
    public final List<Part> parts = new ArrayList<>();
    /** The parsed body of an application/json request, else null. */
    public final JsonElement json;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        headers = ex.getRequestHeaders();
        String t = headers.getFirst("token");
        token = t == null || t.isBlank() ? null : t;
        decode(ex.getRequestURI().getRawQuery(), query);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = headers.getFirst("Content-Type") == null ? "" : headers.getFirst("Content-Type");
        String lower = type.toLowerCase();
        JsonElement j = null;
        if (lower.startsWith("application/x-www-form-urlencoded")) decode(new String(body, StandardCharsets.UTF_8), form);
        else if (lower.startsWith("application/json") && body.length > 0) j = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        else if (lower.startsWith("multipart/")) multipart(body, type.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        json = j;
    }

    /** A form or multipart field of that name, else the query parameter. */
    public String param(String name) {
        return form.containsKey(name) ? form.get(name) : query.get(name);
    }

    private static void decode(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        // ISO-8859-1 maps bytes to chars one to one, so file bytes survive the string split.
        for (String chunk : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = chunk.indexOf("\r\n\r\n");
            if (chunk.startsWith("--") || h < 0) continue;
            String head = chunk.substring(0, h);
            byte[] data = chunk.substring(h + 4, Math.max(h + 4, chunk.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            String name = find(head, "(?<![a-z])name=\"([^\"]*)\""), filename = find(head, "filename=\"([^\"]*)\"");
            if (filename == null) form.put(name, new String(data, StandardCharsets.UTF_8));
            else parts.add(new Part(name, filename, find(head, "(?i)content-type:\\s*([^\\s;]+)"), data));
        }
    }

    private static String find(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }
}
