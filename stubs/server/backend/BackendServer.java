// Stand-in for the app's backend (not available here): the HTTP server (reached as the JVM's HTTP proxy), the OSS file store and the static API for tests.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP backend (hosts 203.0.113.10 and 203.0.113.1, which cannot be had)
 * and for the OSS file hosts the upload stand-in PUTs to. It runs in-process on 127.0.0.1 and is
 * reached as an HTTP proxy: {@link #start()} sets http.proxyHost/http.proxyPort, so the app's URLs
 * stay as written and every request arrives in absolute form. Data lives in memory, seeded from
 * stubs/server/seed.json; {@link #reset()} reloads it. Requests are handled one at a time.
 */
public final class BackendServer {
    static final Set<String> API_HOSTS = Set.of("203.0.113.10", "203.0.113.1");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Content types of the files served back, by extension. */
    private static final Map<String, String> TYPES = Map.of("jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png",
            "gif", "image/gif", "webp", "image/webp", "mp4", "video/mp4", "3gp", "video/3gpp", "mov", "video/quicktime");
    private static BackendServer instance;

    private final HttpServer http;
    private final JsonObject seed = readSeed(); // Store.load copies it, so it is read and parsed once
    private final Store store = new Store();
    private final Api api = new Api(store);

    private BackendServer() throws IOException {
        store.load(seed);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        // Threads inherit the daemon flag of their creator: starting from a daemon thread makes the
        // server's dispatcher a daemon too, so it never keeps the JVM alive.
        Thread starter = new Thread(http::start, "backend-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the server once per JVM (a free port) and points the JVM's HTTP proxy at it. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in failed to start", e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return instance;
    }

    /** Reloads the seed: users, sessions, villages, farmers, SMS codes, feedback and uploaded files start over. */
    public static void reset() {
        BackendServer b = start();
        synchronized (b.store) {
            b.store.load(b.seed);
        }
    }

    public static int port() {
        return instance == null ? -1 : instance.http.getAddress().getPort();
    }

    /** The last SMS verification code issued for a phone (none is really sent), or null. */
    public static String lastSmsCode(String phone) {
        Store s = start().store;
        synchronized (s) {
            String[] c = s.sms.get(phone);
            return c == null ? null : c[0];
        }
    }

    /** Feedback texts received so far, oldest first. */
    public static List<String> feedback() {
        Store s = start().store;
        synchronized (s) {
            List<String> out = new ArrayList<>();
            for (JsonObject f : s.feedback) out.add(Store.str(f, "content"));
            return out;
        }
    }

    /** Bytes stored at an OSS URL (by PUT or by the seed), or null. */
    public static byte[] uploaded(String url) {
        Store s = start().store;
        synchronized (s) {
            byte[] b = s.files.get(Store.fileKey(url));
            return b == null ? null : b.clone();
        }
    }

    static JsonObject readSeed() {
        List<Path> candidates = new ArrayList<>();
        if (System.getProperty("backend.seed") != null) candidates.add(Paths.get(System.getProperty("backend.seed")));
        candidates.add(Paths.get("stubs/server/seed.json"));
        try {
            Path p = Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; p != null; p = p.getParent()) candidates.add(p.resolve("stubs/server/seed.json"));
        } catch (Exception ignored) {
            // no code source: only the working directory is tried
        }
        for (Path p : candidates) {
            if (Files.isRegularFile(p)) {
                try {
                    return JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + p, e);
                }
            }
        }
        throw new IllegalStateException("seed.json not found; tried " + candidates);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                String h = ex.getRequestHeaders().getFirst("Host");
                host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            }
            String path = uri.getPath() == null ? "/" : uri.getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (API_HOSTS.contains(host)) {
                Map<String, String> p = params(uri.getRawQuery());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                    p.putAll(params(new String(body, StandardCharsets.UTF_8)));
                Object r = null;
                try {
                    synchronized (store) {
                        if (path.startsWith("/JLFarmer/")) r = api.call(path.substring(10).replaceFirst("\\.do$", ""), p);
                        else if (path.startsWith("/survey/") && host.equals("203.0.113.10")) r = api.survey(path.substring(8), p);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    r = Api.envelope("0", "2000", "服务器内部错误");
                }
                if (r == null) send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                else if (r instanceof String) send(ex, 200, "text/html; charset=utf-8", ((String) r).getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/json; charset=utf-8", GSON.toJson((JsonElement) r).getBytes(StandardCharsets.UTF_8));
            } else if (host.isEmpty() || host.equals("127.0.0.1") || host.equals("localhost")) {
                send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            } else {
                oss(ex, Store.fileKey(host + path), body);
            }
        } finally {
            ex.close();
        }
    }

    /** Any other host is an OSS bucket: PUT (or POST) stores the body under the URL, GET serves it back. */
    private void oss(HttpExchange ex, String key, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        if (method.equals("PUT") || method.equals("POST")) {
            synchronized (store) {
                store.files.put(key, body);
            }
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            send(ex, 200, null, new byte[0]);
            return;
        }
        byte[] data;
        synchronized (store) {
            data = store.files.get(key);
        }
        if (data == null || !method.equals("GET")) {
            send(ex, data == null ? 404 : 405, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, TYPES.getOrDefault(key.substring(key.lastIndexOf('.') + 1), "application/octet-stream"), data);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }

    /** Query or form text to parameters, each value decoded once (later duplicates win). */
    static Map<String, String> params(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(Api.decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : Api.decode(kv.substring(i + 1)));
        }
        return m;
    }
}
