/*
 * Stand-in for the two music services the app calls, which can't be had here: the Xiami open API (XiamiApi.baseUrl:
 * song/detail, search/songs, rank/songs, recommend/daily-songs; every call carries app_key and a sign) and the
 * Ximalaya open API (XimalayaApi.baseUrl: categories, categories/{id}/tags, categories/{id}/hot_albums, tracks/{id},
 * albums/{id}/tracks, search/tracks, focuses). One small HTTP server on 127.0.0.1 answers both from catalog.json
 * beside it, filtering and paging by the request's parameters, in the shapes DataBean and XimaBean read. The covers,
 * audio and lyric files the answers name (paths under /files/) are made by the server itself.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class MusicServer {
    private final HttpServer http;
    /** Requests are answered in parallel, so a slow file does not hold up the API calls. */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject xiami;
    private final JsonObject xima;
    /** Xiami apps allowed to call, app_key to secret. */
    private final Map<String, String> apps = new LinkedHashMap<>();
    /** Every request as "path?query", in arrival order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public MusicServer(int port) throws IOException {
        JsonObject catalog = new JsonParser().parse(new InputStreamReader(
                MusicServer.class.getResourceAsStream("catalog.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        xiami = catalog.getAsJsonObject("xiami");
        xima = catalog.getAsJsonObject("ximalaya");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    public MusicServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The value for XiamiApi.baseUrl. */
    public String xiamiBaseUrl() {
        return rootUrl() + "xiami/";
    }

    /** The value for XimalayaApi.baseUrl. */
    public String ximalayaBaseUrl() {
        return rootUrl() + "ximalaya/";
    }

    /** Lets a Xiami app (its key and secret) call the Xiami part. */
    public MusicServer registerApp(String appKey, String appSecret) {
        apps.put(appKey, appSecret);
        return this;
    }

    /** Every audio URL the catalog names, with its length in milliseconds. */
    public Map<String, Integer> audioFiles() {
        Map<String, Integer> files = new LinkedHashMap<>();
        for (JsonElement e : xiami.getAsJsonArray("songs")) {
            JsonObject s = e.getAsJsonObject();
            files.put(url(s.get("listen_file").getAsString()), s.get("length").getAsInt() * 1000);
        }
        for (JsonElement e : xima.getAsJsonArray("tracks")) {
            JsonObject t = e.getAsJsonObject();
            int ms = (int) (t.get("duration").getAsDouble() * 1000);
            files.put(url(t.get("play_url_32").getAsString()), ms);
            files.put(url(t.get("play_url_64").getAsString()), ms);
        }
        return files;
    }

    private String url(String path) {
        return rootUrl() + path.substring(1);
    }

    /** A failed answer: HTTP status and body. */
    private static final class Failure extends Exception {
        final int status;
        final JsonObject body;

        Failure(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(path + (query == null ? "" : "?" + query));
        Map<String, String> params = BackendServer.parse(query);
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/files/")) {
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".wav") ? "audio/wav" : "text/plain; charset=utf-8";
                body = file(path.substring("/files/".length()));
            } else if (path.startsWith("/xiami/")) {
                body = withUrls(xiami(path.substring("/xiami/".length()), params)).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/ximalaya/")) {
                body = withUrls(ximalaya(path.substring("/ximalaya/".length()), params)).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                throw notFound("no such path: " + path);
            }
        } catch (Failure f) {
            status = f.status;
            body = f.body.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Failure notFound(String what) {
        JsonObject o = new JsonObject();
        o.addProperty("error_no", 404);
        o.addProperty("error_desc", what);
        return new Failure(404, o);
    }

    /** Catalog paths ("/files/...") become URLs on this server. */
    private JsonElement withUrls(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                o.add(entry.getKey(), withUrls(entry.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                a.add(withUrls(item));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(url(e.getAsString()));
        }
        return e;
    }

    private static int intParam(Map<String, String> p, String name, int otherwise) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** The page'th slice (from 1) of per items. */
    private static JsonArray page(List<JsonObject> all, int page, int per) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, (page - 1) * per); i < Math.min(all.size(), page * per); i++) {
            a.add(all.get(i));
        }
        return a;
    }

    private static boolean contains(JsonObject o, String field, String q) {
        return o.has(field) && o.get(field).getAsString().toLowerCase().contains(q.toLowerCase());
    }

    private static JsonObject byId(JsonArray items, String idField, long id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(idField).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static long idIn(String text, Pattern pattern) throws Failure {
        Matcher m = pattern.matcher(text);
        if (!m.matches()) {
            throw notFound("no such file: " + text);
        }
        return Long.parseLong(m.group(1));
    }

    // ---- Xiami ----

    private JsonObject xiami(String path, Map<String, String> p) throws Failure {
        checkSign(p);
        JsonObject data = new JsonObject();
        switch (path) {
            case "song/detail": {
                JsonObject song = byId(xiami.getAsJsonArray("songs"), "song_id", intParam(p, "id", -1));
                if (song == null) {
                    throw xiamiError(404, "歌曲不存在");
                }
                data.add("song", song);
                break;
            }
            case "search/songs": {
                String q = p.getOrDefault("keyword", "").trim();
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : xiami.getAsJsonArray("songs")) {
                    JsonObject s = e.getAsJsonObject();
                    if (!q.isEmpty() && (contains(s, "song_name", q) || contains(s, "singers", q) || contains(s, "album_name", q))) {
                        JsonObject hit = new JsonObject();
                        hit.add("song_id", s.get("song_id"));
                        hit.add("song_name", s.get("song_name"));
                        hit.add("album_logo", s.get("album_logo"));
                        hit.addProperty("singer", s.get("singers").getAsString());
                        found.add(hit);
                    }
                }
                data.add("songs", page(found, intParam(p, "page", 1), intParam(p, "limit", 20)));
                data.addProperty("total", found.size());
                break;
            }
            case "rank/songs": {
                JsonObject chart = byId(xiami.getAsJsonArray("charts"), "type", intParam(p, "type", -1));
                if (chart == null) {
                    throw xiamiError(404, "榜单不存在");
                }
                data = songList(chart);
                break;
            }
            case "recommend/daily-songs":
                data = songList(xiami.getAsJsonObject("daily"));
                break;
            default:
                throw xiamiError(404, "no such method: " + path);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("state", 0);
        answer.addProperty("message", "");
        answer.add("data", data);
        return answer;
    }

    /** A chart or the daily list: its own fields, its song ids replaced by the songs. */
    private JsonObject songList(JsonObject list) {
        JsonObject data = list.deepCopy();
        JsonArray songs = new JsonArray();
        for (JsonElement id : list.getAsJsonArray("songs")) {
            songs.add(byId(xiami.getAsJsonArray("songs"), "song_id", id.getAsLong()));
        }
        data.add("songs", songs);
        return data;
    }

    private static Failure xiamiError(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", status);
        o.addProperty("message", message);
        o.add("data", null);
        return new Failure(status, o);
    }

    /** The sign is MD5(secret + each name and value in name order + secret), upper-case hex, over all but "sign". */
    private void checkSign(Map<String, String> p) throws Failure {
        String secret = apps.get(p.get("app_key"));
        if (secret == null) {
            throw xiamiError(401, "invalid app_key");
        }
        StringBuilder text = new StringBuilder(secret);
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(e.getKey()).append(e.getValue());
            }
        }
        text.append(secret);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            if (!String.format("%032X", new BigInteger(1, md5)).equals(p.get("sign"))) {
                throw xiamiError(401, "invalid sign");
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- Ximalaya ----

    private static final Pattern CATEGORY_PART = Pattern.compile("categories/(\\d+)/(tags|hot_albums)");
    private static final Pattern TRACK = Pattern.compile("tracks/(\\d+)");
    private static final Pattern ALBUM_TRACKS = Pattern.compile("albums/(\\d+)/tracks");

    private JsonObject ximalaya(String path, Map<String, String> p) throws Failure {
        JsonObject answer = new JsonObject();
        int page = intParam(p, "page", 1);
        int per = intParam(p, "per_page", 20);
        Matcher m;
        if (path.equals("categories")) {
            answer.add("categories", xima.getAsJsonArray("categories"));
        } else if (path.equals("focuses")) {
            answer.add("focuses", xima.getAsJsonArray("focuses"));
        } else if ((m = CATEGORY_PART.matcher(path)).matches()) {
            int cid = Integer.parseInt(m.group(1));
            if (byId(xima.getAsJsonArray("categories"), "id", cid) == null) {
                throw notFound("no such category: " + cid);
            }
            if (m.group(2).equals("tags")) {
                JsonElement tags = xima.getAsJsonObject("tags").get(String.valueOf(cid));
                answer.add("tags", tags == null ? new JsonArray() : tags);
            } else {
                List<JsonObject> found = albumsOf(cid, p.getOrDefault("tag", ""));
                answer.addProperty("total_count", found.size());
                answer.add("albums", page(found, page, per));
            }
        } else if ((m = TRACK.matcher(path)).matches()) {
            JsonObject track = byId(xima.getAsJsonArray("tracks"), "id", Long.parseLong(m.group(1)));
            if (track == null) {
                throw notFound("no such track: " + m.group(1));
            }
            JsonObject album = album(track.get("album_id").getAsLong());
            JsonObject full = track.deepCopy();
            full.addProperty("album_id", album.get("id").getAsString());
            full.add("album_title", album.get("title"));
            full.add("category_id", album.get("category_id"));
            full.add("category_title", album.get("category_title"));
            full.add("intro", album.get("intro"));
            full.add("tags", album.get("tags"));
            answer = full;
        } else if ((m = ALBUM_TRACKS.matcher(path)).matches()) {
            JsonObject album = album(Long.parseLong(m.group(1)));
            if (album == null) {
                throw notFound("no such album: " + m.group(1));
            }
            List<JsonObject> tracks = tracksWhere(t -> t.get("album_id").getAsLong() == album.get("id").getAsLong());
            album.add("tracks", page(tracks, page, per));
            answer.addProperty("total_count", tracks.size());
            answer.add("album", album);
        } else if (path.equals("search/tracks")) {
            String q = p.getOrDefault("q", "").trim();
            int cid = intParam(p, "category_id", -1);
            List<JsonObject> found = tracksWhere(t -> {
                JsonObject album = album(t.get("album_id").getAsLong());
                return !q.isEmpty() && (cid == -1 || album.get("category_id").getAsInt() == cid)
                        && (contains(t, "title", q) || contains(t, "nickname", q) || contains(album, "title", q));
            });
            answer.addProperty("total_count", found.size());
            answer.add("tracks", page(found, page, per));
        } else {
            throw notFound("no such path: " + path);
        }
        return answer;
    }

    /** The album with its category's title, or null. */
    private JsonObject album(long id) {
        JsonObject album = byId(xima.getAsJsonArray("albums"), "id", id);
        if (album == null) {
            return null;
        }
        album = album.deepCopy();
        JsonObject category = byId(xima.getAsJsonArray("categories"), "id", album.get("category_id").getAsLong());
        album.add("category_title", category.get("title"));
        return album;
    }

    /** The albums of a category carrying the tag (one of "a|b"; any when empty), most played first. */
    private List<JsonObject> albumsOf(int cid, String tag) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : xima.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("category_id").getAsInt() != cid) {
                continue;
            }
            List<String> tags = List.of(a.get("tags").getAsString().split(","));
            boolean match = tag.isEmpty();
            for (String t : tag.split("\\|")) {
                match |= tags.contains(t);
            }
            if (match) {
                found.add(a);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject a) -> a.get("plays_count").getAsInt()).reversed());
        return found;
    }

    private List<JsonObject> tracksWhere(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : xima.getAsJsonArray("tracks")) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    // ---- files ----

    private static final Pattern SONG_AUDIO = Pattern.compile("xiami/song(\\d+)\\.wav");
    private static final Pattern SONG_LYRIC = Pattern.compile("xiami/lyric(\\d+)\\.lrc");
    private static final Pattern TRACK_AUDIO = Pattern.compile("xima/track(\\d+)_(?:32|64)\\.wav");

    private byte[] file(String name) throws Failure, IOException {
        if (name.endsWith(".png")) {
            return png(name);
        }
        if (name.startsWith("xiami/song")) {
            JsonObject song = byId(xiami.getAsJsonArray("songs"), "song_id", idIn(name, SONG_AUDIO));
            if (song != null) {
                return wav(song.get("length").getAsInt());
            }
        } else if (name.startsWith("xima/track")) {
            JsonObject track = byId(xima.getAsJsonArray("tracks"), "id", idIn(name, TRACK_AUDIO));
            if (track != null) {
                return wav((int) Math.ceil(track.get("duration").getAsDouble()));
            }
        } else if (name.startsWith("xiami/lyric")) {
            JsonObject song = byId(xiami.getAsJsonArray("songs"), "song_id", idIn(name, SONG_LYRIC));
            if (song != null) {
                return lyric(song).getBytes(StandardCharsets.UTF_8);
            }
        }
        throw notFound("no such file: " + name);
    }

    /** A square cover in a colour of its own (from the name's hash). */
    static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A quiet 440 Hz tone of the given length: 8 kHz, 8 bit, mono WAV. */
    private static byte[] wav(int seconds) {
        int rate = 8000;
        int n = rate * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 16 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return b.array();
    }

    /** An LRC file for the song: its title, singers and album, timed over its length. */
    private static String lyric(JsonObject song) {
        String name = song.get("song_name").getAsString();
        String singers = song.get("singers").getAsString().replace(';', '/');
        String[] lines = {name, "演唱：" + singers, "专辑：" + song.get("album_name").getAsString(), name};
        StringBuilder lrc = new StringBuilder();
        lrc.append("[ti:").append(name).append("]\n[ar:").append(singers).append("]\n[al:")
                .append(song.get("album_name").getAsString()).append("]\n");
        int step = Math.max(1, song.get("length").getAsInt() / lines.length);
        for (int i = 0; i < lines.length; i++) {
            int s = i * step;
            lrc.append(String.format("[%02d:%02d.00]", s / 60, s % 60)).append(lines[i]).append('\n');
        }
        return lrc.toString();
    }
}
