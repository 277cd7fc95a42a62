/*
 * Stand-in for the app's backend server (ApiUrls.appBaseUrl, "<name>.do" form POSTs), which can't be had here.
 * A small working replacement on 127.0.0.1: it keeps users, speakers, friends, requests, collections, recently
 * played, messages and voices in memory and serves the app's information from backend.json beside it.
 * Answers are {"type":1 for success or another number, "msg":..., payload}, the shape DataBean reads.
 * Passwords are stored and compared as the app sends them (encrypted); nothing is decoded.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

public class BackendServer {
    public interface Endpoint extends Function<Map<String, String>, JsonObject> {
    }

    private final HttpServer http;
    final Map<String, Endpoint> endpoints = new HashMap<>();
    private final java.util.Set<String> pages = new java.util.HashSet<>();
    final JsonObject data;
    /** Users by id; each holds the fields of the app's User plus "password". */
    public final Map<Long, JsonObject> users = new LinkedHashMap<>();
    /** The codes "mailed" by sendCode.do, by e-mail address. */
    public final Map<String, String> mailedCodes = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 1;

    public BackendServer(int port) throws IOException {
        data = new JsonParser().parse(new InputStreamReader(
                BackendServer.class.getResourceAsStream("backend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        accountEndpoints();
        InfoEndpoints.install(this);
        ContentEndpoints.install(this);
        SpeakerEndpoints.install(this);
        VoiceEndpoints.install(this, http);
        PlaybackEndpoints.install(this);
        SocialEndpoints.install(this, http);
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The value for ApiUrls.appBaseUrl. */
    public String appBaseUrl() {
        return rootUrl() + "app/";
    }

    /** The value for ApiUrls.rootUrl. */
    public String rootUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** An endpoint the app opens in a WebView: it answers the "content" of the endpoint's answer as an HTML page. */
    public void page(String name, Endpoint endpoint) {
        on(name, endpoint);
        pages.add(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] file = files.get(path.substring(1));
        if (file != null) {
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".do", "");
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        Endpoint endpoint = endpoints.get(name);
        JsonObject answer;
        int status = 200;
        if (endpoint == null) {
            status = 404;
            answer = fail("no such endpoint: " + name);
        } else {
            synchronized (this) {
                answer = endpoint.apply(params);
            }
        }
        boolean html = pages.contains(name) && answer.has("content");
        if (pages.contains(name) && !html) {
            status = 404;
        }
        byte[] body = (html ? answer.get("content").getAsString() : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    public static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("type", 1);
        o.addProperty("msg", msg);
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("type", 0);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject with(JsonObject answer, String key, JsonElement value) {
        answer.add(key, value);
        return answer;
    }

    /** The user as the app sees it: every stored field but the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    JsonObject user(Map<String, String> p) {
        String id = p.get("userId");
        return id == null || id.isEmpty() ? null : users.get(Long.parseLong(id));
    }

    public JsonObject userByEmail(String email) {
        for (JsonObject u : users.values()) {
            if (u.has("email") && !u.get("email").isJsonNull() && u.get("email").getAsString().equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    public JsonObject userByThirdId(String thirdId, String type) {
        for (JsonObject u : users.values()) {
            if (u.has("thirdId") && u.get("thirdId").getAsString().equals(thirdId + "#" + type)) {
                return u;
            }
        }
        return null;
    }

    /** Creates a user; the test or the start command may call it to have an account ready. */
    public synchronized JsonObject addUser(String email, String password) {
        JsonObject u = new JsonObject();
        long id = nextId++;
        u.addProperty("id", id);
        u.addProperty("email", email);
        u.addProperty("username", email);
        u.addProperty("name", email == null ? "user" + id : email.split("@")[0]);
        u.addProperty("password", password);
        u.addProperty("sex", 0);
        // -1: age not set (PersonInfoActivity shows "未设置")
        u.addProperty("age", -1);
        u.addProperty("status", 1);
        u.addProperty("companyid", data.get("companyId").getAsLong());
        users.put(id, u);
        return u;
    }

    private JsonObject loggedIn(JsonObject u, Map<String, String> p, String msg) {
        if (p.containsKey("sncode") && !p.get("sncode").isEmpty()) {
            u.addProperty("sncode", p.get("sncode"));
        }
        if (p.containsKey("pcId")) {
            u.addProperty("pcId", p.get("pcId"));
            u.addProperty("puId", p.get("puId"));
        }
        return with(ok(msg), "userInfo", publicUser(u));
    }

    private Endpoint update(String param, String field) {
        return p -> {
            JsonObject u = user(p);
            if (u == null) {
                return fail("用户不存在");
            }
            String value = p.get(param);
            if (value == null) {
                return fail("参数错误");
            }
            u.addProperty(field, value);
            return with(ok("修改成功"), "userInfo", publicUser(u));
        };
    }

    private void accountEndpoints() {
        on("login", p -> {
            JsonObject u = userByEmail(p.getOrDefault("email", ""));
            if (u == null || !u.get("password").getAsString().equals(p.get("password"))) {
                return fail("用户名或密码错误");
            }
            return loggedIn(u, p, "登录成功");
        });
        on("register", p -> {
            String email = p.getOrDefault("email", "");
            if (email.isEmpty() || p.getOrDefault("password", "").isEmpty()) {
                return fail("参数错误");
            }
            if (!p.get("password").equals(p.get("confirmPassword"))) {
                return fail("两次密码不一致");
            }
            if (userByEmail(email) != null) {
                return fail("该邮箱已注册");
            }
            return loggedIn(addUser(email, p.get("password")), p, "注册成功");
        });
        on("thirdLogin", p -> {
            String type = p.getOrDefault("type", "");
            JsonObject u = userByThirdId(p.getOrDefault("thirdId", ""), type);
            if (u == null) {
                u = addUser(null, p.getOrDefault("password", ""));
                u.addProperty("thirdId", p.get("thirdId") + "#" + type);
                u.addProperty("name", p.getOrDefault("nickName", ""));
                u.addProperty("username", p.getOrDefault("nickName", ""));
                u.addProperty("userLogo", p.getOrDefault("userLogo", ""));
            }
            return loggedIn(u, p, "登录成功");
        });
        on("sendCode", p -> {
            String email = p.getOrDefault("email", "");
            if (userByEmail(email) == null) {
                return fail("该邮箱未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            mailedCodes.put(email, code);
            return ok("验证码已发送到邮箱");
        });
        on("findPassword", p -> {
            String email = p.getOrDefault("email", "");
            JsonObject u = userByEmail(email);
            if (u == null || !p.getOrDefault("userCode", "").equals(mailedCodes.get(email))) {
                return fail("验证码错误");
            }
            mailedCodes.remove(email);
            JsonObject answer = ok("验证成功");
            answer.addProperty("userId", u.get("id").getAsLong());
            return answer;
        });
        on("resetPassword", p -> {
            JsonObject u = user(p);
            if (u == null) {
                return fail("用户不存在");
            }
            if (!p.getOrDefault("password", "").equals(p.get("confirmPassword"))) {
                return fail("两次密码不一致");
            }
            u.addProperty("password", p.get("password"));
            return ok("密码已重置");
        });
        on("updatePassword", p -> {
            JsonObject u = user(p);
            if (u == null || !u.get("password").getAsString().equals(p.get("oldPassword"))) {
                return fail("原密码错误");
            }
            if (!p.getOrDefault("password", "").equals(p.get("confirmPassword"))) {
                return fail("两次密码不一致");
            }
            u.addProperty("password", p.get("password"));
            return ok("密码修改成功");
        });
        on("updateName", update("name", "name"));
        on("updateSex", update("sex", "sex"));
        // The app sends the age bracket 1..4 (AgeDialog) and shows the ages 18, 25, 35, 45 (AgeResponseHandler).
        on("updateAge", p -> {
            String bracket = p.get("age");
            int[] ages = {18, 25, 35, 45};
            if (bracket == null || !bracket.matches("[1-4]")) {
                return fail("参数错误");
            }
            p.put("age", String.valueOf(ages[Integer.parseInt(bracket) - 1]));
            return update("age", "age").apply(p);
        });
        on("updateAddress", update("address", "address"));
        on("updateTel", update("tel", "tel"));
        on("updateUserLogo", p -> {
            JsonObject u = user(p);
            String image = p.get("imageName");
            if (u == null || image == null || image.isEmpty()) {
                return fail("上传失败");
            }
            String name = "upload/logo" + u.get("id").getAsLong() + ".jpg";
            files.put(name, java.util.Base64.getMimeDecoder().decode(image));
            u.addProperty("userLogo", name);
            // PersonLogoUploadCallback shows and keeps "saveUrl"
            JsonObject answer = with(ok("上传成功"), "userInfo", publicUser(u));
            answer.addProperty("saveUrl", name);
            return answer;
        });
    }

    /** Files the server keeps and serves back by path (uploads). */
    public final Map<String, byte[]> files = new HashMap<>();

    static final Gson GSON = new Gson();

    static JsonArray array(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }
}
