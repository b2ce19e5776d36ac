// Stand-in for the app's real API server: a small JDK HttpServer that speaks the protocol of the
// app's api/ package (envelope {code, message, data}, code 1 = success, an unknown token answered
// with code 401 at HTTP 200, token in the GET query or in the POST body) and answers from the seed
// data in stubserver/seed.json. Start it with main() or StubServer.start(port) from tests.
package com.dortatec.iop.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class StubServer {

    /** Answers one request; returns the data of a success, an Envelope, or throws ApiError. */
    interface Handler {
        Object handle(Req r);
    }

    /** A failing answer: HTTP 200 with this code and message. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static ApiError fail(String message) {
        return new ApiError(0, message);
    }

    /** An answer with its own code and message. */
    static final class Envelope {
        final int code;
        final String message;
        final Object data;

        Envelope(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    /** One request: its parameters (query and JSON body merged), the signed-in user and the data. */
    static final class Req {
        final StubServer server;
        final Store store;
        final String path;
        final JsonObject p;
        final JsonObject user;

        Req(StubServer server, String path, JsonObject p, JsonObject user) {
            this.server = server;
            this.store = server.store;
            this.path = path;
            this.p = p;
            this.user = user;
        }

        String str(String key) {
            return Store.s(p, key);
        }

        boolean has(String key) {
            return !str(key).isEmpty();
        }

        int num(String key, int fallback) {
            return has(key) ? Store.i(p, key) : fallback;
        }

        String need(String key, String message) {
            if (!has(key)) {
                throw fail(message);
            }
            return str(key);
        }

        /** A JSON array, the JSON text of one, or comma-joined text. */
        JsonArray array(String key) {
            JsonElement e = p.get(key);
            if (e != null && e.isJsonPrimitive()) {
                String text = e.getAsString().trim();
                if (text.startsWith("[")) {
                    try {
                        return JsonParser.parseString(text).getAsJsonArray();
                    } catch (RuntimeException ex) {
                        throw fail(key + " 格式错误");
                    }
                }
                JsonArray a = new JsonArray();
                for (String part : text.split(",")) {
                    if (!part.trim().isEmpty()) {
                        a.add(part.trim());
                    }
                }
                return a;
            }
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            for (JsonElement e : array(key)) {
                out.add(e.isJsonArray() ? e.getAsJsonArray().get(0).getAsString() : e.getAsString());
            }
            return out;
        }

        /** One page: "page" from 1, size from page_items, limit or page_count (30 if none). */
        <T> List<T> page(List<T> all) {
            int size = num("page_items", num("limit", num("page_count", 30)));
            int from = (Math.max(1, num("page", 1)) - 1) * Math.max(1, size);
            return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }

        JsonObject park() {
            return park("park_code");
        }

        /** The park named by key, which must be one of the user's parks. */
        JsonObject park(String key) {
            String code = need(key, "请选择停车场");
            JsonObject park = store.park(code);
            if (park == null || (user != null && !store.parkCodes(user).contains(code))) {
                throw fail("无权访问该停车场");
            }
            return park;
        }

        /** The park named by key as a list; "all" stands for each of the user's parks. */
        List<String> codes(String key) {
            return "all".equals(str(key)) ? store.parkCodes(user) : List.of(Store.s(park(key), "park_code"));
        }

        /** Park codes named by key (comma-joined), or all of the user's parks when empty or "all". */
        List<String> parks(String key) {
            List<String> mine = user == null ? new ArrayList<>() : store.parkCodes(user);
            List<String> asked = "all".equals(str(key)) ? new ArrayList<>() : list(key);
            for (String code : asked) {
                if (!mine.contains(code)) {
                    throw fail("无权访问该停车场");
                }
            }
            return asked.isEmpty() ? mine : asked;
        }
    }

    private static final class Route {
        final boolean token;
        final Handler handler;

        Route(boolean token, Handler handler) {
            this.token = token;
            this.handler = handler;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    Store store = Store.load();

    private StubServer(int port) throws IOException {
        UserHandlers.register(this);
        AuthHandlers.register(this);
        RecordHandlers.register(this);
        StatHandlers.register(this);
        CouponMallHandlers.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL for the app's ApiClient, e.g. "http://127.0.0.1:8099/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Reloads the seed data and forgets issued tokens and SMS codes. */
    public synchronized void reset() {
        store = Store.load();
        tokens.clear();
        codes.clear();
    }

    /** The last SMS code sent to the phone by /iop/auth/send_code, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Issues a token for a seed user without the login call, or null for an unknown name. */
    public synchronized String tokenFor(String username) {
        return store.user(username) == null ? null : issueToken(username);
    }

    void route(String path, boolean token, Handler handler) {
        routes.put(path, new Route(token, handler));
    }

    String issueToken(String username) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, username);
        return token;
    }

    void revokeTokens(String username, String only) {
        tokens.entrySet().removeIf(e -> e.getValue().equals(username) && (only == null || e.getKey().equals(only)));
    }

    String sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        return code;
    }

    /** Checks an SMS code; a used code is forgotten when consume is set. */
    void checkCode(String phone, String code, boolean consume) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw fail("验证码错误或已失效");
        }
        if (consume) {
            codes.remove(phone);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
        JsonObject p = query(ex.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("/static/img/")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            if (path.startsWith("/static/") || path.startsWith("/report/")) {
                String html;
                synchronized (this) {
                    html = StatHandlers.page(store, path, p);
                }
                send(ex, 200, "text/html; charset=UTF-8", html.replace("@URL", base).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                String body = read(ex.getRequestBody());
                if (!body.trim().isEmpty()) {
                    JsonElement json = JsonParser.parseString(body);
                    if (json.isJsonObject()) {
                        json.getAsJsonObject().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
                    }
                }
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "application/json; charset=UTF-8", envelope(new Envelope(404, "not found: " + path, null), base));
                return;
            }
            Envelope answer;
            synchronized (this) {
                answer = answer(route, path, p);
            }
            send(ex, 200, "application/json; charset=UTF-8", envelope(answer, base));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=UTF-8", envelope(new Envelope(500, String.valueOf(e), null), base));
        }
    }

    private Envelope answer(Route route, String path, JsonObject p) {
        String username = tokens.get(Store.s(p, "token"));
        JsonObject user = username == null ? null : store.user(username);
        if (route.token && user == null) {
            return new Envelope(401, "登录已失效，请重新登录", null);
        }
        try {
            Object data = route.handler.handle(new Req(this, path, p, user));
            return data instanceof Envelope ? (Envelope) data : new Envelope(1, data instanceof String ? (String) data : "ok", data);
        } catch (ApiError e) {
            return new Envelope(e.code, e.getMessage(), null);
        }
    }

    private byte[] envelope(Envelope e, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("code", e.code);
        o.addProperty("message", e.message);
        if (e.data != null) {
            o.add("data", gson.toJsonTree(e.data));
        }
        return gson.toJson(o).replace("@URL", base).replace("@HOST", base.substring("http://".length()))
                .getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject query(String raw) {
        JsonObject p = new JsonObject();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return p;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A placeholder photo: one solid colour picked from the file name. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubserver.port", "8099"));
        StubServer server = start(port);
        System.out.println("stub API server on " + server.baseUrl() + " (users: "
                + Arrays.toString(server.store.users.stream().map(u -> Store.s(u, "username")).toArray()) + ")");
    }
}
