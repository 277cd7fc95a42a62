/*
 * Part of the stand-in for the app's backend server (see BackendServer): each user's music collection
 * (myMusicCollect, paged by cur/size or whole; addMusicCollect; deleteMusicCollect) and recently played list
 * (latelyPlay; addLatelyPlay, which MusicService sends for every song it starts; delLatelyPlay, which empties it).
 * Items are PlayerList objects as DataBean reads them under "musicCollectList" / "latelyPlayList":
 * {id, musicId, musicName, musicImgUrl, musicAuthor, time (length in s), source (1 Xiami, 2 Ximalaya), userId},
 * newest first. A song counts once per musicId and source.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlaybackEndpoints {
    private final BackendServer backend;
    private final Map<Long, List<JsonObject>> collects = new HashMap<>();
    private final Map<Long, List<JsonObject>> lately = new HashMap<>();
    private long nextId = 1;

    private PlaybackEndpoints(BackendServer backend) {
        this.backend = backend;
    }

    static void install(BackendServer b) {
        PlaybackEndpoints e = new PlaybackEndpoints(b);
        b.on("myMusicCollect", p -> e.list(p, e.collects, "musicCollectList"));
        b.on("addMusicCollect", p -> e.add(p, e.collects, false));
        b.on("deleteMusicCollect", e::deleteCollect);
        b.on("latelyPlay", p -> e.list(p, e.lately, "latelyPlayList"));
        b.on("addLatelyPlay", p -> e.add(p, e.lately, true));
        b.on("delLatelyPlay", e::clearLately);
    }

    /** Calls one of the backend's endpoints directly, e.g. to give a user a collection before a run. */
    public static JsonObject call(BackendServer b, String name, Map<String, String> params) {
        synchronized (b) {
            return b.endpoints.get(name).apply(new HashMap<>(params));
        }
    }

    private static long number(Map<String, String> p, String name) {
        try {
            return Long.parseLong(p.get(name));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private List<JsonObject> of(Map<Long, List<JsonObject>> lists, JsonObject user) {
        return lists.computeIfAbsent(user.get("id").getAsLong(), id -> new ArrayList<>());
    }

    private static JsonObject find(List<JsonObject> items, long musicId, long source) {
        for (JsonObject item : items) {
            if (item.get("musicId").getAsLong() == musicId && item.get("source").getAsLong() == source) {
                return item;
            }
        }
        return null;
    }

    /** The whole list, or with cur (from 1) and size the cur'th page of it, and the number of pages. */
    private JsonObject list(Map<String, String> p, Map<Long, List<JsonObject>> lists, String key) {
        JsonObject user = backend.user(p);
        if (user == null) {
            return BackendServer.fail("用户不存在");
        }
        List<JsonObject> items = of(lists, user);
        long cur = number(p, "cur");
        long size = number(p, "size");
        boolean paged = p.containsKey("cur") || p.containsKey("size");
        if (paged && (cur < 1 || size < 1)) {
            return BackendServer.fail("参数错误");
        }
        JsonArray page = new JsonArray();
        int from = paged ? (int) ((cur - 1) * size) : 0;
        int to = paged ? (int) Math.min(items.size(), cur * size) : items.size();
        for (int i = from; i < to; i++) {
            page.add(items.get(i).deepCopy());
        }
        JsonObject answer = BackendServer.with(BackendServer.ok("查询成功"), key, page);
        answer.addProperty("totalPageNum", paged ? (int) ((items.size() + size - 1) / size) : items.isEmpty() ? 0 : 1);
        return answer;
    }

    /** Collection: a song already there is refused. History: a song played again moves to the front. */
    private JsonObject add(Map<String, String> p, Map<Long, List<JsonObject>> lists, boolean history) {
        JsonObject user = backend.user(p);
        if (user == null) {
            return BackendServer.fail("用户不存在");
        }
        long musicId = number(p, "musicId");
        long source = number(p, "source");
        if (musicId <= 0 || (source != 1 && source != 2) || p.getOrDefault("musicName", "").isEmpty()) {
            return BackendServer.fail("参数错误");
        }
        List<JsonObject> items = of(lists, user);
        JsonObject old = find(items, musicId, source);
        if (old != null && !history) {
            return BackendServer.fail("已经收藏过了");
        }
        items.remove(old);
        JsonObject item = new JsonObject();
        item.addProperty("id", nextId++);
        item.addProperty("musicId", musicId);
        item.addProperty("musicName", p.get("musicName"));
        item.addProperty("musicImgUrl", p.getOrDefault("musicImgUrl", ""));
        item.addProperty("musicAuthor", p.getOrDefault("musicAuthor", ""));
        item.addProperty("time", Math.max(0, number(p, "time")));
        item.addProperty("source", source);
        item.addProperty("userId", user.get("id").getAsLong());
        items.add(0, item);
        return BackendServer.ok(history ? "添加成功" : "收藏成功");
    }

    private JsonObject deleteCollect(Map<String, String> p) {
        JsonObject user = backend.user(p);
        if (user == null) {
            return BackendServer.fail("用户不存在");
        }
        JsonObject item = find(of(collects, user), number(p, "musicId"), number(p, "source"));
        if (item == null) {
            return BackendServer.fail("该歌曲未收藏");
        }
        of(collects, user).remove(item);
        return BackendServer.ok("取消收藏成功");
    }

    private JsonObject clearLately(Map<String, String> p) {
        JsonObject user = backend.user(p);
        if (user == null) {
            return BackendServer.fail("用户不存在");
        }
        of(lately, user).clear();
        return BackendServer.ok("清空成功");
    }
}
