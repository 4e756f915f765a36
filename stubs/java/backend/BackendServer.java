/*
 * BackendServer: a stand-in for the app's backend server, for running and
 * testing on this machine. It listens on loopback (127.0.0.1) only.
 * Its data (catalog.json and files/) lives in stubs/backend/.
 *
 * Protocol: every API call is POST with a form field "params" holding the
 * Base64 of AES/CBC/PKCS5Padding ciphertext of a UTF-8 JSON object. Every
 * API answer is HTTP 200 with {"code": int, "msg": string, "data": ...};
 * code 0 means success.
 *
 *   POST /api/feedback  account, channel, feedback_desc
 *   POST /api/update    channel, package_name, version_code, device_serial
 *   POST /api/sounds    type, pageNo, pageSize, auth
 *   GET  /files/<name>  a file from <dir>/files
 *
 * Settings (system properties, or a Properties passed to start()):
 *   babybook.server.port (8089; 0 = any free port), babybook.aesKey,
 *   babybook.aesIv, babybook.authToken, babybook.server.latestVersion,
 *   babybook.server.dir (stubs/backend), babybook.server.feedbackDir
 *   (target/feedback).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {

    private static final Gson GSON = new GsonBuilder()
            .serializeNulls().disableHtmlEscaping().setPrettyPrinting().create();
    private static final Gson GSON_COMPACT = new GsonBuilder()
            .serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final byte[] aesKey;
    private final byte[] aesIv;
    private final String authToken;
    private final String latestVersion;
    private final Path filesDir;
    private final Path feedbackDir;
    private final JsonObject catalog;
    private final AtomicInteger feedbackCount = new AtomicInteger();

    private BackendServer(Properties overrides) throws IOException {
        int port = Integer.parseInt(setting(overrides, "babybook.server.port", "8089"));
        aesKey = setting(overrides, "babybook.aesKey", "b4byb00kAesKey16").getBytes(StandardCharsets.UTF_8);
        aesIv = setting(overrides, "babybook.aesIv", "b4byb00kAesIv016").getBytes(StandardCharsets.UTF_8);
        authToken = setting(overrides, "babybook.authToken", "babybook-token");
        latestVersion = setting(overrides, "babybook.server.latestVersion", "1.1.0.3");
        Path dir = Paths.get(setting(overrides, "babybook.server.dir", "stubs/backend"));
        filesDir = dir.resolve("files").toAbsolutePath().normalize();
        feedbackDir = Paths.get(setting(overrides, "babybook.server.feedbackDir", "target/feedback"));
        String catalogText = new String(Files.readAllBytes(dir.resolve("catalog.json")), StandardCharsets.UTF_8);
        catalog = JsonParser.parseString(catalogText).getAsJsonObject();

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/api/", this::handleApi);
        server.createContext("/files/", this::handleFile);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
    }

    /** Starts a server configured from System properties and defaults. */
    public static BackendServer start() throws IOException {
        return start(new Properties());
    }

    /** Starts a server; keys missing from overrides fall back to System properties, then defaults. */
    public static BackendServer start(Properties overrides) throws IOException {
        BackendServer backend = new BackendServer(overrides == null ? new Properties() : overrides);
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        final BackendServer backend = start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println(backend.getBaseUrl());
        Thread.currentThread().join();
    }

    private static String setting(Properties overrides, String key, String def) {
        String value = overrides.getProperty(key);
        return value != null ? value : System.getProperty(key, def);
    }

    // ---- API ----

    private void handleApi(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = answerApi(exchange);
        } catch (RuntimeException | IOException e) {
            reply = new Reply(500, "server error: " + e, null);
        }
        byte[] body = GSON_COMPACT.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply answerApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"POST".equals(exchange.getRequestMethod())) {
            return reply(405, "POST only", null);
        }
        Map<String, String> fields;
        try {
            fields = decryptParams(readForm(exchange).get("params"));
        } catch (Exception e) {
            return reply(400, "bad params", null);
        }
        switch (path) {
            case "/api/feedback":
                return feedback(fields);
            case "/api/update":
                return update(fields);
            case "/api/sounds":
                return sounds(fields);
            default:
                return reply(404, "unknown api " + path, null);
        }
    }

    private Reply feedback(Map<String, String> fields) throws IOException {
        Files.createDirectories(feedbackDir);
        String name = "feedback-" + System.currentTimeMillis() + "-" + feedbackCount.incrementAndGet() + ".json";
        Files.write(feedbackDir.resolve(name), GSON.toJson(fields).getBytes(StandardCharsets.UTF_8));
        return reply(0, "ok", "ok");
    }

    private Reply update(Map<String, String> fields) {
        if (compareVersions(fields.get("version_code"), latestVersion) < 0) {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("httpDownUrl", getBaseUrl() + "files/babybook-latest.apk");
            return reply(0, "ok", data);
        }
        return reply(1, "no update", null);
    }

    private Reply sounds(Map<String, String> fields) {
        if (!authToken.equals(fields.get("auth"))) {
            return reply(401, "unauthorized", null);
        }
        int pageNo;
        int pageSize;
        try {
            pageNo = Integer.parseInt(orDefault(fields.get("pageNo"), "1").trim());
            pageSize = Integer.parseInt(orDefault(fields.get("pageSize"), "10").trim());
        } catch (NumberFormatException e) {
            return reply(400, "bad pageNo or pageSize", null);
        }
        if (pageNo < 1 || pageSize < 1) {
            return reply(400, "bad pageNo or pageSize", null);
        }
        List<Map<String, String>> matching = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("sounds")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("category").getAsString().equals(fields.get("type"))) {
                Map<String, String> sound = new LinkedHashMap<>();
                sound.put("title", entry.get("title").getAsString());
                sound.put("path", entry.get("path").getAsString());
                sound.put("type", entry.has("type") ? entry.get("type").getAsString() : "online");
                matching.add(sound);
            }
        }
        long from = (long) (pageNo - 1) * pageSize;
        int start = (int) Math.min(from, matching.size());
        int end = (int) Math.min(from + pageSize, matching.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", catalog.get("title").getAsString());
        data.put("sounds", new ArrayList<>(matching.subList(start, end)));
        return reply(0, "ok", data);
    }

    /** The JSON envelope of every API answer. */
    private static final class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    private static Reply reply(int code, String msg, Object data) {
        return new Reply(code, msg, data);
    }

    private static String orDefault(String value, String def) {
        return value == null || value.isEmpty() ? def : value;
    }

    /** Compares dotted numeric versions ("1.1.0.3"); missing parts count as 0, digits only. */
    static int compareVersions(String a, String b) {
        String[] pa = (a == null ? "" : a.trim()).split("\\.");
        String[] pb = (b == null ? "" : b.trim()).split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? numericPart(pa[i]) : 0;
            long y = i < pb.length ? numericPart(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long numericPart(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private Map<String, String> decryptParams(String params) throws Exception {
        // A '+' the client forgot to escape arrives as ' '; line breaks are ignored.
        String base64 = params.replace(' ', '+').replaceAll("[\\r\\n\\t]", "");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesIv));
        String json = new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            fields.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return fields;
    }

    // ---- files ----

    private void handleFile(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendStatus(exchange, 405);
                return;
            }
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..")) {
                sendStatus(exchange, 400);
                return;
            }
            Path file = filesDir.resolve(name).normalize();
            if (!file.startsWith(filesDir) || !Files.isRegularFile(file)) {
                sendStatus(exchange, 404);
                return;
            }
            byte[] bytes = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", contentType(name));
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (RuntimeException e) {
            sendStatus(exchange, 500);
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".wav")) {
            return "audio/wav";
        }
        if (lower.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    private static void sendStatus(HttpExchange exchange, int status) throws IOException {
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
