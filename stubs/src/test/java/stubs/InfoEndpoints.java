/*
 * Part of the stand-in for the app's backend server (see BackendServer): the settings and information endpoints
 * (app and firmware versions, help center, feedback, agreement, functions, about). The texts come from info.json
 * beside this class; the update files it names are served by the backend at their paths.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class InfoEndpoints {
    /** The information the endpoints serve (info.json); a test may change it, e.g. the app version. */
    public final JsonObject info;
    /** The feedback received by addFeedback.do, each with sn, uid, description and contact as sent. */
    public final List<JsonObject> feedback = new ArrayList<>();
    /** The app package served as the update: the app's own build (aapt's package) unless the data names a file. */
    static String appPackage = "target/resources.ap_";

    private final BackendServer backend;
    private static final Map<BackendServer, InfoEndpoints> installed = new WeakHashMap<>();

    /** The information part of that backend. */
    public static synchronized InfoEndpoints of(BackendServer b) {
        return installed.get(b);
    }

    private InfoEndpoints(BackendServer backend) {
        this.backend = backend;
        info = new JsonParser().parse(new InputStreamReader(
                InfoEndpoints.class.getResourceAsStream("info.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static synchronized void install(BackendServer b) {
        InfoEndpoints e = new InfoEndpoints(b);
        installed.put(b, e);
        e.serveFiles();
        b.on("queryAppVersion", p -> {
            JsonObject v = e.info.getAsJsonObject("appVersion");
            JsonObject answer = new JsonObject();
            answer.addProperty("code", v.get("code").getAsInt());
            answer.addProperty("name", v.get("name").getAsString());
            answer.addProperty("url", b.rootUrl() + v.get("file").getAsString());
            return BackendServer.with(BackendServer.ok("查询成功"), "info", answer);
        });
        b.on("queryVersion", p -> {
            JsonObject v = e.info.getAsJsonObject("firmware");
            JsonObject answer = new JsonObject();
            answer.addProperty("version", v.get("version").getAsString());
            // the app downloads rootUrl + url
            answer.addProperty("url", v.get("file").getAsString());
            return BackendServer.with(BackendServer.ok("查询成功"), "info", answer);
        });
        b.on("queryAppHelpList", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement h : e.info.getAsJsonArray("helps")) {
                JsonObject item = new JsonObject();
                item.add("id", h.getAsJsonObject().get("id"));
                item.add("title", h.getAsJsonObject().get("title"));
                list.add(item);
            }
            return BackendServer.with(BackendServer.ok("查询成功"), "list", list);
        });
        b.on("queryAppHelpById", p -> {
            String id = p.getOrDefault("id", "");
            for (JsonElement h : e.info.getAsJsonArray("helps")) {
                if (h.getAsJsonObject().get("id").getAsString().equals(id)) {
                    JsonObject answer = BackendServer.ok("查询成功");
                    answer.add("content", h.getAsJsonObject().get("content"));
                    answer.add("title", h.getAsJsonObject().get("title"));
                    return answer;
                }
            }
            return BackendServer.fail("帮助信息不存在");
        });
        b.on("addFeedback", p -> {
            String description = p.getOrDefault("description", "").trim();
            String contact = p.getOrDefault("contact", "").trim();
            if (description.isEmpty() || contact.isEmpty()) {
                return BackendServer.fail("意见和联系方式不能为空");
            }
            JsonObject f = new JsonObject();
            f.addProperty("sn", p.getOrDefault("sn", ""));
            f.addProperty("uid", p.getOrDefault("uid", ""));
            f.addProperty("description", description);
            f.addProperty("contact", contact);
            e.feedback.add(f);
            return BackendServer.ok("感谢您的反馈");
        });
        b.on("queryAppAgreement", p -> e.page("agreement"));
        b.on("queryAppFunction", p -> e.page("function"));
        b.on("queryAppOwn", p -> e.page("ownInfo"));
    }

    private JsonObject page(String key) {
        return BackendServer.with(BackendServer.ok("查询成功"), key, info.getAsJsonObject(key).deepCopy());
    }

    /** Puts the firmware image and the app package into the files the backend serves. */
    private void serveFiles() {
        try (InputStream in = InfoEndpoints.class.getResourceAsStream(
                info.getAsJsonObject("firmware").get("file").getAsString())) {
            if (in != null) {
                backend.files.put(info.getAsJsonObject("firmware").get("file").getAsString(), BackendServer.readAll(in));
            }
            File apk = new File(appPackage);
            if (apk.isFile()) {
                backend.files.put(info.getAsJsonObject("appVersion").get("file").getAsString(),
                        Files.readAllBytes(apk.toPath()));
            }
        } catch (IOException ex) {
            throw new IllegalStateException("update files", ex);
        }
    }
}
