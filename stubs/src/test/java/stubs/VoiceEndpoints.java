/*
 * Part of the stand-in for the app's backend server (see BackendServer): the voice endpoints. uploadVoice.do takes
 * the recording as a multipart POST (xUtils HttpUtils), keeps the file in BackendServer.files and serves it back
 * at its "voiceUrl" (relative to the root URL, as the app joins it); each user's uploads count against a quota.
 * queryVoiceList.do and deleteVoice.do serve a user's own uploads with "size" (bytes used) and "max" (the quota),
 * queryVoiceByReceive.do and deleteReceiveVoice.do the voices friends sent. Shapes as bean/VoiceBean and NetVoice.
 *
 * For SocialEndpoints (sendVoiceToFriend.do, queryIsShare.do): the voices of a backend live here, one store per
 * BackendServer, reached through VoiceEndpoints.of(backend):
 *   sendToFriend(userId, voiceId, voiceName, friendId) puts a copy of the user's uploaded voice into the friend's
 *     received voices (queryVoiceByReceive.do) and returns it, or returns null when the user has no such voice;
 *   hasUnheard(userId) is true while the user has received voices not yet listed (isShare 1).
 */
package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class VoiceEndpoints {
    /** Bytes each user may keep uploaded; a test may lower it. */
    public long quota = 10L * 1024 * 1024;
    /** Uploaded voices: id, userId, uuid, voiceName, addTime, time, voiceUrl, size. */
    public final List<JsonObject> uploaded = new ArrayList<>();
    /** Received voices: id, userId (receiver), friendId (sender), voiceId, voiceName, addTime, time, voiceUrl,
     *  logo, name (sender's name), heard. */
    public final List<JsonObject> received = new ArrayList<>();

    private final BackendServer backend;
    private long nextId = 1;
    private static final Map<BackendServer, VoiceEndpoints> installed = new WeakHashMap<>();

    /** The voice part of that backend. */
    public static synchronized VoiceEndpoints of(BackendServer b) {
        return installed.get(b);
    }

    private VoiceEndpoints(BackendServer backend) {
        this.backend = backend;
    }

    /** The upload comes as multipart, which the backend's form parsing can't read: it gets its own context. */
    static synchronized void install(BackendServer b, HttpServer http) {
        VoiceEndpoints e = new VoiceEndpoints(b);
        installed.put(b, e);
        http.createContext(URI.create(b.appBaseUrl()).getPath() + "uploadVoice.do", e::handleUpload);
        b.on("queryVoiceList", p -> {
            JsonObject u = b.user(p);
            if (u == null) {
                return BackendServer.fail("用户不存在");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject v : e.uploaded) {
                if (v.get("userId").getAsLong() == u.get("id").getAsLong()) {
                    mine.add(0, e.shown(v));
                }
            }
            JsonObject answer = BackendServer.with(BackendServer.ok("查询成功"), "list",
                    BackendServer.array(page(mine, p)));
            answer.addProperty("size", e.used(u.get("id").getAsLong()));
            answer.addProperty("max", e.quota);
            return answer;
        });
        b.on("deleteVoice", p -> {
            JsonObject u = b.user(p);
            JsonObject v = e.find(e.uploaded, p.get("voiceId"));
            if (u == null || v == null || v.get("userId").getAsLong() != u.get("id").getAsLong()) {
                return BackendServer.fail("语音不存在");
            }
            e.uploaded.remove(v);
            e.dropFileIfUnused(v.get("voiceUrl").getAsString());
            return BackendServer.ok("删除成功");
        });
        b.on("queryVoiceByReceive", p -> {
            JsonObject u = b.user(p);
            if (u == null) {
                return BackendServer.fail("用户不存在");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject v : e.received) {
                if (v.get("userId").getAsLong() == u.get("id").getAsLong()) {
                    v.addProperty("heard", true);
                    mine.add(0, e.shown(v));
                }
            }
            return BackendServer.with(BackendServer.ok("查询成功"), "list", BackendServer.array(page(mine, p)));
        });
        b.on("deleteReceiveVoice", p -> {
            JsonObject u = b.user(p);
            if (u == null) {
                return BackendServer.fail("用户不存在");
            }
            Set<String> ids = new HashSet<>();
            for (String id : p.getOrDefault("id", "").split(",")) {
                ids.add(id.trim());
            }
            List<JsonObject> gone = new ArrayList<>();
            for (JsonObject v : e.received) {
                if (v.get("userId").getAsLong() == u.get("id").getAsLong() && ids.contains(v.get("id").getAsString())) {
                    gone.add(v);
                }
            }
            if (gone.isEmpty()) {
                return BackendServer.fail("语音不存在");
            }
            e.received.removeAll(gone);
            for (JsonObject v : gone) {
                e.dropFileIfUnused(v.get("voiceUrl").getAsString());
            }
            return BackendServer.ok("删除成功");
        });
    }

    /** Puts a copy of userId's uploaded voice, under voiceName, into friendId's received voices. */
    public synchronized JsonObject sendToFriend(long userId, long voiceId, String voiceName, long friendId) {
        JsonObject v = find(uploaded, String.valueOf(voiceId));
        JsonObject sender = backend.users.get(userId);
        if (v == null || sender == null || v.get("userId").getAsLong() != userId) {
            return null;
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId++);
        r.addProperty("userId", friendId);
        r.addProperty("friendId", userId);
        r.addProperty("voiceId", voiceId);
        r.addProperty("voiceName", voiceName == null || voiceName.isEmpty() ? v.get("voiceName").getAsString() : voiceName);
        r.addProperty("addTime", now());
        r.addProperty("time", v.get("time").getAsInt());
        r.addProperty("voiceUrl", v.get("voiceUrl").getAsString());
        if (sender.has("userLogo") && !sender.get("userLogo").getAsString().isEmpty()) {
            r.addProperty("logo", sender.get("userLogo").getAsString());
        }
        r.addProperty("name", sender.get("name").getAsString());
        r.addProperty("heard", false);
        received.add(r);
        return r;
    }

    /** True while userId has received voices that queryVoiceByReceive.do has not listed yet. */
    public synchronized boolean hasUnheard(long userId) {
        for (JsonObject v : received) {
            if (v.get("userId").getAsLong() == userId && !v.get("heard").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Bytes userId's uploads take. */
    public synchronized long used(long userId) {
        long sum = 0;
        for (JsonObject v : uploaded) {
            if (v.get("userId").getAsLong() == userId) {
                sum += v.get("size").getAsLong();
            }
        }
        return sum;
    }

    private JsonObject upload(Map<String, String> p, String fileName, byte[] file) {
        JsonObject u = backend.user(p);
        if (u == null) {
            return BackendServer.fail("用户不存在");
        }
        if (file == null || file.length == 0) {
            return BackendServer.fail("上传文件为空");
        }
        long userId = u.get("id").getAsLong();
        if (used(userId) + file.length > quota) {
            return BackendServer.fail("空间不足，请删除部分语音后再上传");
        }
        String uuid = p.getOrDefault("uuid", "");
        for (JsonObject v : uploaded) {
            if (!uuid.isEmpty() && v.get("uuid").getAsString().equals(uuid)) {
                return BackendServer.fail("该语音已上传");
            }
        }
        long id = nextId++;
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String url = "upload/voice/" + userId + "/" + id + (dot < 0 ? "" : fileName.substring(dot));
        backend.files.put(url, file);
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("userId", userId);
        v.addProperty("uuid", uuid);
        v.addProperty("voiceName", p.getOrDefault("name", ""));
        v.addProperty("addTime", now());
        v.addProperty("time", Integer.parseInt(p.getOrDefault("time", "0")));
        v.addProperty("voiceUrl", url);
        v.addProperty("size", file.length);
        uploaded.add(v);
        return BackendServer.ok("上传成功");
    }

    private void handleUpload(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String[] fileName = new String[1];
        byte[][] file = new byte[1][];
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = BackendServer.readAll(exchange.getRequestBody());
        JsonObject answer;
        if (type == null || !type.startsWith("multipart/form-data") || !type.contains("boundary=")) {
            answer = BackendServer.fail("参数错误");
        } else {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), fields, fileName, file);
            fields.putAll(BackendServer.parse(exchange.getRequestURI().getRawQuery()));
            synchronized (backend) {
                synchronized (this) {
                    answer = upload(fields, fileName[0], file[0]);
                }
            }
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }

    /** Text parts go to fields; the (one) file part's name and bytes to fileName[0] and file[0]. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, String[] fileName,
                                       byte[][] file) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            if (filename != null) {
                fileName[0] = filename;
                file[0] = content;
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static List<JsonObject> page(List<JsonObject> all, Map<String, String> p) {
        int num = Math.max(1, Integer.parseInt(p.getOrDefault("pageNum", "1")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        int from = Math.min(all.size(), (num - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** A stored voice as the app reads it (NetVoice's keys). */
    private JsonObject shown(JsonObject v) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "voiceName", "addTime", "time", "voiceUrl", "logo", "name"}) {
            if (v.has(key)) {
                o.add(key, v.get(key));
            }
        }
        return o;
    }

    private JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject v : list) {
            if (v.get("id").getAsString().equals(id)) {
                return v;
            }
        }
        return null;
    }

    private void dropFileIfUnused(String url) {
        for (JsonObject v : uploaded) {
            if (v.get("voiceUrl").getAsString().equals(url)) {
                return;
            }
        }
        for (JsonObject v : received) {
            if (v.get("voiceUrl").getAsString().equals(url)) {
                return;
            }
        }
        backend.files.remove(url);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
