// Stand-in for the app's server that runs on this machine (127.0.0.1): HTTP plumbing and the public API.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server that answers the app's {@code api/app/...} endpoints with real logic (see Store)
 * and serves placeholder and uploaded files under {@code files/<name>}. It binds 127.0.0.1 only.
 * API answers are always HTTP 200 with the {@code {"code","msg","data"}} envelope.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private volatile boolean log;

    private StubServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        this.store = new Store(baseUrl());
    }

    /** Starts a server on 127.0.0.1 at {@code port} (0 = any free port), loaded with the seed data. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            });
            StubServer s = new StubServer(http, pool);
            http.createContext("/", s::handle);
            http.setExecutor(pool);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the server on port args[0] (default 8080) until the process is killed, logging each request. */
    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.log = true;
        System.out.println("[stubserver] listening on " + s.baseUrl());
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads the seed state: accounts, progress, cards, codes, tokens, SMS codes and uploads. */
    public void reset() { synchronized (store) { store.reset(); } }

    /** The last SMS code generated for this phone and smstype, or null. */
    public String smsCode(String mobile, String smstype) { synchronized (store) { return store.smsCode(mobile, smstype); } }

    /** A copy of the stored account record (with its progress and orders), or null. */
    public JsonObject user(String mobile) { synchronized (store) { return store.userCopy(mobile); } }

    /** Logs the account in without SMS or password and returns a fresh token (for tests that skip the login UI). */
    public String tokenFor(String mobile) { synchronized (store) { return store.tokenFor(mobile); } }

    // ---------------------------------------------------------------- HTTP plumbing

    /** One parsed request: endpoint name (path without {@code api/app/} and slashes), query, JSON body, parts, token. */
    static final class Req {
        String method = "GET", name = "", token;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        Map<String, Part> parts = new LinkedHashMap<>();

        String q(String key) { String v = query.get(key); return v == null ? "" : v.trim(); }

        boolean hasQ(String key) { return query.containsKey(key); }

        /** A body field as text (JSON body first, then a non-file multipart part). */
        String b(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
            Part p = parts.get(key);
            return p != null && p.filename == null ? p.text() : "";
        }

        /** A body field as a JSON element; a string holding JSON is parsed. */
        JsonElement json(String key) {
            JsonElement e = body.get(key);
            if (e == null) { String t = b(key); e = t.isEmpty() ? null : GSON.toJsonTree(t); }
            if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
                try { return GSON.fromJson(e.getAsString(), JsonElement.class); } catch (RuntimeException ex) { return null; }
            }
            return e;
        }

        Part file(String key) { Part p = parts.get(key); return p != null && p.filename != null ? p : null; }
    }

    static final class Part {
        String filename, type;
        byte[] data = new byte[0];

        /** Text value; a JSON-encoded string (Gson part converter: {@code "123"}) loses its quotes. */
        String text() {
            String s = new String(data, StandardCharsets.UTF_8).trim();
            if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
                try { return GSON.fromJson(s, String.class); } catch (RuntimeException e) { return s.substring(1, s.length() - 1); }
            }
            return s;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("files/")) { serveFile(ex, decode(path.substring(6))); return; }
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.name = path.startsWith("api/app/") ? path.substring(8).replaceAll("/+$", "") : "?" + path;
            r.query = parseForm(ex.getRequestURI().getRawQuery());
            r.token = token(ex.getRequestHeaders().getFirst("Authorization"));
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (ct.startsWith("multipart/")) {
                r.parts = multipart(raw, ex.getRequestHeaders().getFirst("Content-Type"));
            } else if (ct.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(raw, StandardCharsets.UTF_8)).forEach(r.body::addProperty);
            } else if (raw.length > 0) {
                try {
                    JsonElement e = GSON.fromJson(new String(raw, StandardCharsets.UTF_8), JsonElement.class);
                    if (e != null && e.isJsonObject()) r.body = e.getAsJsonObject();
                } catch (RuntimeException ignored) { /* not JSON: no body fields */ }
            }
            JsonObject out;
            synchronized (store) { out = store.handle(r); }
            if (log) System.out.println("[stubserver] " + r.method + " " + path + " -> " + out.get("code").getAsString() + " " + out.get("msg").getAsString());
            reply(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject err = new JsonObject();
            err.addProperty("code", "5000");
            err.addProperty("msg", "服务器错误：" + e);
            err.add("data", new JsonObject());
            reply(ex, 200, "application/json; charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (store) { data = store.files.get(name); }
        if (data == null && name.matches("[A-Za-z0-9_.-]+")) {
            try (InputStream in = StubServer.class.getResourceAsStream("files/" + name)) { if (in != null) data = readAll(in); }
        }
        if (data == null) { reply(ex, 404, "text/plain", new byte[0]); return; }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        reply(ex, 200, type, "HEAD".equals(ex.getRequestMethod()) ? null : data);
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (data == null) { ex.sendResponseHeaders(status, -1); return; }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
    }

    /** {@code JWT <token>} (or Bearer, or a bare token); empty means none. */
    private static String token(String header) {
        if (header == null) return null;
        String t = header.trim().replaceFirst("(?i)^(JWT|Bearer)(\\s+|$)", "").trim();
        return t.isEmpty() ? null : t;
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (UnsupportedEncodingException | IllegalArgumentException e) { return s; }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern DISPOSITION_PARAM = Pattern.compile("(name|filename)=\"([^\"]*)\"");

    /** Parses multipart/form-data into parts keyed by name; a part with a filename is a file. */
    static Map<String, Part> multipart(byte[] body, String contentType) {
        Map<String, Part> parts = new LinkedHashMap<>();
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) return parts;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, blank, start);
            if (headersEnd >= 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                Part p = new Part();
                String name = null;
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-type:")) p.type = line.substring(13).trim();
                    if (lower.startsWith("content-disposition:")) {
                        Matcher m = DISPOSITION_PARAM.matcher(line);
                        while (m.find()) { if (m.group(1).equals("name")) name = m.group(2); else p.filename = m.group(2); }
                    }
                }
                p.data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                if (name != null) parts.put(name, p);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException { return in.readAllBytes(); }
}
