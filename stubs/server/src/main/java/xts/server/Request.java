// Stand-in for the trading server: one HTTP request (query, JSON or form body, session header).
package xts.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Request {
    final String method;
    /** A success code the handler picked for this reply (else the route's own). */
    String code;
    /** Path without the leading "/" and without a trailing "/", e.g. "auth/guest". */
    final String path;
    final Map<String, String> query;
    final JsonElement body;
    final Map<String, String> form;
    final String token;
    final String baseUrl;

    Request(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod().toUpperCase();
        String p = ex.getRequestURI().getRawPath();
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        path = decode(p);
        query = parsePairs(ex.getRequestURI().getRawQuery());
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonElement parsed = null;
        Map<String, String> formPairs = new LinkedHashMap<>();
        if (type.contains("x-www-form-urlencoded") || (!text.isEmpty() && !text.startsWith("{") && !text.startsWith("[") && text.contains("="))) {
            formPairs = parsePairs(text);
        } else if (!text.isEmpty()) {
            try {
                parsed = JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw new ApiError(400, "e-request-0002", "Invalid request body");
            }
        }
        body = parsed;
        form = formPairs;
        String auth = ex.getRequestHeaders().getFirst("authorization");
        token = auth == null ? "" : auth.trim();
        String host = ex.getRequestHeaders().getFirst("Host");
        baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    JsonObject json() {
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /**
     * The first of the names present in the JSON body, the form or the query (key case ignored),
     * as text; "" when none is there.
     */
    String s(String... names) {
        for (String n : names) {
            JsonElement e = find(json(), n);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            String v = findIgnoreCase(form, n);
            if (v != null) return v;
            v = findIgnoreCase(query, n);
            if (v != null) return v;
        }
        return "";
    }

    boolean has(String name) {
        return find(json(), name) != null || findIgnoreCase(form, name) != null || findIgnoreCase(query, name) != null;
    }

    long l(String... names) {
        String v = s(names);
        try {
            return v.isEmpty() ? 0 : (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int i(String... names) {
        return (int) l(names);
    }

    double d(String... names) {
        String v = s(names);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    boolean b(String... names) {
        String v = s(names);
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    JsonElement element(String name) {
        return find(json(), name);
    }

    static JsonElement find(JsonObject o, String name) {
        if (o == null) return null;
        JsonElement e = o.get(name);
        if (e != null) return e;
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            if (en.getKey().equalsIgnoreCase(name)) return en.getValue();
        }
        return null;
    }

    private static String findIgnoreCase(Map<String, String> m, String name) {
        String v = m.get(name);
        if (v != null) return v;
        for (Map.Entry<String, String> en : m.entrySet()) {
            if (en.getKey().equalsIgnoreCase(name)) return en.getValue();
        }
        return null;
    }

    private static Map<String, String> parsePairs(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            m.put(k, v);
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
