/*
 * Part of the stand-in for the app's backend server (see BackendServer): friends, friend requests, the message
 * centre and the badges. The relations between users are kept for real: a request from A appears in B's
 * requests, agreeing makes A and B friends both ways, a song A sends appears in B's messages, a voice A sends is
 * put into B's received voices (VoiceEndpoints). Every user's message list also holds the announcements of
 * social.json beside this class (types 1 and 2, which the detail screen shows as a web page: queryAppInfoById.do
 * answers HTML through its own context), each with its own read state per user.
 * Shapes: FriendBean (queryFriends), FriendsBean/FriendItem (queryFriendByTelOrName, "code" not "type"),
 * ApplyBean (friendApply), MessageList (queryInfoList), DetailCallback (queryAppMessageById, "info"),
 * MessageCountHandler (queryIsShare: isRead = unread messages, isFriend / isShare = 1 when requests / voices
 * from friends wait).
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class SocialEndpoints {
    /** Message type of a song a friend sent (DetailCallback shows "play now" for it). */
    public static final int SONG_MESSAGE = 3;

    private final BackendServer backend;
    private final JsonObject data;
    /** Friend ids by user id; always kept both ways. */
    private final Map<Long, Set<Long>> friends = new LinkedHashMap<>();
    /** Pending friend requests, oldest first: {"from","to","addTime"}. */
    private final List<JsonObject> requests = new ArrayList<>();
    /** Message rows of all users: MessageList fields plus "owner", "content", "songId", "source". */
    private final List<JsonObject> messages = new ArrayList<>();
    /** Users whose list already holds the announcements. */
    private final Set<Long> announced = new HashSet<>();
    private int nextMessageId = 1;
    private long nextInfoId = 1000;

    /** The names of the endpoints called, in order (the app's requests as the server saw them). */
    public final List<String> calls = java.util.Collections.synchronizedList(new ArrayList<String>());

    private static final Map<BackendServer, SocialEndpoints> installed = new WeakHashMap<>();

    private SocialEndpoints(BackendServer backend) {
        this.backend = backend;
        data = new JsonParser().parse(new InputStreamReader(
                SocialEndpoints.class.getResourceAsStream("social.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The social part of that backend. */
    public static synchronized SocialEndpoints of(BackendServer b) {
        return installed.get(b);
    }

    static synchronized void install(BackendServer b, HttpServer http) {
        SocialEndpoints e = new SocialEndpoints(b);
        installed.put(b, e);
        http.createContext(URI.create(b.appBaseUrl()).getPath() + "queryAppInfoById.do", e::handlePage);
        e.serve("queryFriends", e::queryFriends);
        e.serve("queryFriendByTelOrName", e::queryFriendByTelOrName);
        e.serve("addFriend", e::addFriend);
        e.serve("friendApply", e::friendApply);
        e.serve("checkFriend", e::checkFriend);
        e.serve("deleteFriendApply", e::deleteFriendApply);
        e.serve("sendMessage", e::sendMessage);
        e.serve("sendVoiceToFriend", e::sendVoiceToFriend);
        e.serve("queryInfoList", e::queryInfoList);
        e.serve("deleteInfo", e::deleteInfo);
        e.serve("queryAppMessageById", e::queryAppMessageById);
        e.serve("queryIsShare", e::queryIsShare);
    }

    /** Serves the endpoint and notes each call in {@link #calls}. */
    private void serve(String name, BackendServer.Endpoint endpoint) {
        backend.on(name, p -> {
            calls.add(name);
            return endpoint.apply(p);
        });
    }

    // ---- what a test or the start command may set up or look at (the server's own data) ----

    /** Makes two users friends, as an agreed request would. */
    public void befriend(long a, long b) {
        synchronized (backend) {
            friendsOf(a).add(b);
            friendsOf(b).add(a);
        }
    }

    public boolean areFriends(long a, long b) {
        synchronized (backend) {
            return friendsOf(a).contains(b) && friendsOf(b).contains(a);
        }
    }

    /** A friend request from one user to another, as addFriend.do makes it. */
    public void request(long from, long to) {
        synchronized (backend) {
            requests.add(newRequest(from, to));
        }
    }

    /** The ids of the users whose requests to this user wait. */
    public List<Long> requestsTo(long to) {
        synchronized (backend) {
            List<Long> ids = new ArrayList<>();
            for (JsonObject r : requests) {
                if (r.get("to").getAsLong() == to) {
                    ids.add(r.get("from").getAsLong());
                }
            }
            return ids;
        }
    }

    /** Copies of the user's message rows, newest first (announcements included once the list was asked for). */
    public List<JsonObject> messagesOf(long owner) {
        synchronized (backend) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : rowsOf(owner)) {
                list.add(m.deepCopy());
            }
            return list;
        }
    }

    // ---- endpoints ----

    private JsonObject queryFriends(Map<String, String> p) {
        JsonObject me = backend.user(p);
        if (me == null) {
            return BackendServer.fail("用户不存在");
        }
        long id = id(me);
        JsonArray list = new JsonArray();
        for (long friendId : friendsOf(id)) {
            JsonObject f = backend.users.get(friendId);
            JsonObject item = new JsonObject();
            item.addProperty("friendId", friendId);
            item.addProperty("name", name(f));
            addLogo(item, "user_logo", f);
            list.add(item);
        }
        JsonObject answer = BackendServer.with(BackendServer.ok("查询成功"), "friends", list);
        answer.addProperty("count", requestsTo(id).size());
        return answer;
    }

    /** A user whose phone number is the text, or whose name contains it; never the one asking. */
    private JsonObject queryFriendByTelOrName(Map<String, String> p) {
        JsonObject me = backend.user(p);
        String text = p.getOrDefault("friend", "").trim();
        JsonArray list = new JsonArray();
        if (me != null && !text.isEmpty()) {
            for (JsonObject u : backend.users.values()) {
                if (id(u) == id(me)) {
                    continue;
                }
                boolean tel = u.has("tel") && text.equals(u.get("tel").getAsString());
                if (tel || name(u).toLowerCase().contains(text.toLowerCase())) {
                    JsonObject item = new JsonObject();
                    item.addProperty("userId", id(u));
                    item.addProperty("nickname", name(u));
                    addLogo(item, "avatar", u);
                    list.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", list.size() > 0 ? 1 : 0);
        answer.addProperty("msg", list.size() > 0 ? "查询成功" : "没有找到该用户");
        answer.add("list", list);
        return answer;
    }

    private JsonObject addFriend(Map<String, String> p) {
        JsonObject me = backend.user(p);
        JsonObject other = userParam(p, "friendId");
        if (me == null || other == null) {
            return BackendServer.fail("用户不存在");
        }
        long from = id(me);
        long to = id(other);
        if (from == to) {
            return BackendServer.fail("不能添加自己为好友");
        }
        if (friendsOf(from).contains(to)) {
            return BackendServer.fail("你们已经是好友了");
        }
        if (findRequest(from, to) != null) {
            return BackendServer.fail("已发送过好友申请，请等待对方确认");
        }
        requests.add(newRequest(from, to));
        return BackendServer.ok("好友申请已发送");
    }

    private JsonObject friendApply(Map<String, String> p) {
        JsonObject me = backend.user(p);
        if (me == null) {
            return BackendServer.fail("用户不存在");
        }
        JsonArray list = new JsonArray();
        for (long from : requestsTo(id(me))) {
            JsonObject u = backend.users.get(from);
            JsonObject item = new JsonObject();
            item.addProperty("friendId", from);
            item.addProperty("name", name(u));
            addLogo(item, "user_logo", u);
            list.add(item);
        }
        return BackendServer.with(BackendServer.ok("查询成功"), "list", list);
    }

    /** type 2 agrees (friends both ways), 3 refuses; either way the request is gone. */
    private JsonObject checkFriend(Map<String, String> p) {
        JsonObject me = backend.user(p);
        String friendId = p.getOrDefault("friendId", "");
        String type = p.getOrDefault("type", "");
        if (me == null || !friendId.matches("\\d+")) {
            return BackendServer.fail("用户不存在");
        }
        if (!type.equals("2") && !type.equals("3")) {
            return BackendServer.fail("参数错误");
        }
        long from = Long.parseLong(friendId);
        JsonObject request = findRequest(from, id(me));
        if (request == null) {
            return BackendServer.fail("该好友申请不存在");
        }
        requests.remove(request);
        if (type.equals("3")) {
            return BackendServer.ok("已拒绝好友申请");
        }
        befriend(from, id(me));
        // both may have asked: the other way is settled too
        JsonObject back = findRequest(id(me), from);
        if (back != null) {
            requests.remove(back);
        }
        return BackendServer.ok("已添加为好友");
    }

    /** ids: the applicants' user ids, comma separated. */
    private JsonObject deleteFriendApply(Map<String, String> p) {
        JsonObject me = backend.user(p);
        if (me == null) {
            return BackendServer.fail("用户不存在");
        }
        Set<Long> ids = ids(p.get("ids"));
        int removed = 0;
        for (Iterator<JsonObject> it = requests.iterator(); it.hasNext(); ) {
            JsonObject r = it.next();
            if (r.get("to").getAsLong() == id(me) && ids.contains(r.get("from").getAsLong())) {
                it.remove();
                removed++;
            }
        }
        return removed > 0 ? BackendServer.ok("删除成功") : BackendServer.fail("没有可删除的申请");
    }

    /** Why a send from me to friend is refused, or null when both exist and are friends. */
    private JsonObject refusedSend(JsonObject me, JsonObject friend) {
        if (me == null || friend == null) {
            return BackendServer.fail("用户不存在");
        }
        return friendsOf(id(me)).contains(id(friend)) ? null : BackendServer.fail("对方还不是你的好友");
    }

    /** A song for a friend: a type 3 message in the friend's list. */
    private JsonObject sendMessage(Map<String, String> p) {
        JsonObject me = backend.user(p);
        JsonObject friend = userParam(p, "friendId");
        JsonObject refused = refusedSend(me, friend);
        if (refused != null) {
            return refused;
        }
        String songId = p.getOrDefault("songId", "");
        String songName = p.getOrDefault("songName", "");
        String source = p.getOrDefault("source", "");
        if (!songId.matches("\\d+") || songName.isEmpty() || !source.matches("\\d+")) {
            return BackendServer.fail("参数错误");
        }
        sendSong(id(me), id(friend), Long.parseLong(songId), songName, Integer.parseInt(source));
        return BackendServer.ok("发送成功");
    }

    /** Puts a song from one user into the other's messages (type 3, unread), as sendMessage.do does. */
    public JsonObject sendSong(long from, long to, long songId, String songName, int source) {
        synchronized (backend) {
            JsonObject sender = backend.users.get(from);
            JsonObject m = new JsonObject();
            m.addProperty("id", nextMessageId++);
            m.addProperty("owner", to);
            m.addProperty("infoId", nextInfoId++);
            m.addProperty("type", SONG_MESSAGE);
            m.addProperty("isRead", 2);
            m.addProperty("title", name(sender) + " 给你分享了歌曲");
            m.addProperty("description", songName);
            addLogo(m, "user_logo", sender);
            m.addProperty("addTime", now());
            m.addProperty("content", name(sender) + " 给你分享了歌曲《" + songName + "》");
            m.addProperty("songId", songId);
            m.addProperty("source", source);
            messages.add(m);
            return m.deepCopy();
        }
    }

    private JsonObject sendVoiceToFriend(Map<String, String> p) {
        JsonObject me = backend.user(p);
        JsonObject friend = userParam(p, "friendId");
        JsonObject refused = refusedSend(me, friend);
        if (refused != null) {
            return refused;
        }
        String voiceId = p.getOrDefault("voiceId", "");
        if (!voiceId.matches("\\d+")
                || VoiceEndpoints.of(backend).sendToFriend(id(me), Long.parseLong(voiceId), p.get("voiceName"),
                id(friend)) == null) {
            return BackendServer.fail("语音不存在");
        }
        return BackendServer.ok("发送成功");
    }

    private JsonObject queryInfoList(Map<String, String> p) {
        long owner = longParam(p, "userId");
        JsonArray list = new JsonArray();
        for (JsonObject m : rowsOf(owner)) {
            JsonObject item = new JsonObject();
            for (String key : new String[] {"id", "infoId", "type", "isRead", "title", "description", "user_logo",
                    "addTime"}) {
                if (m.has(key)) {
                    item.add(key, m.get(key));
                }
            }
            list.add(item);
        }
        return BackendServer.with(BackendServer.ok("查询成功"), "list", list);
    }

    /** ids: message ids, comma separated (the app sends no user: a message id names one user's row). */
    private JsonObject deleteInfo(Map<String, String> p) {
        Set<Long> ids = ids(p.get("ids"));
        boolean removed = messages.removeIf(m -> ids.contains(m.get("id").getAsLong()));
        return removed ? BackendServer.ok("删除成功") : BackendServer.fail("删除失败");
    }

    private JsonObject queryAppMessageById(Map<String, String> p) {
        JsonObject m = message(p);
        if (m == null) {
            return BackendServer.fail("消息不存在");
        }
        m.addProperty("isRead", 1);
        JsonObject info = new JsonObject();
        for (String key : new String[] {"infoId", "type", "title", "content", "addTime", "songId", "source"}) {
            if (m.has(key)) {
                info.add(key, m.get(key));
            }
        }
        return BackendServer.with(BackendServer.ok("查询成功"), "info", info);
    }

    /** The page of a type 1 or 2 message, loaded by the detail screen's WebView (GET, id and infoId in the query). */
    private void handlePage(HttpExchange exchange) throws IOException {
        Map<String, String> p = BackendServer.parse(exchange.getRequestURI().getRawQuery());
        String html;
        int status = 200;
        synchronized (backend) {
            JsonObject m = message(p);
            if (m == null || !m.get("infoId").getAsString().equals(p.get("infoId"))) {
                status = 404;
                html = "<html><body><p>消息不存在</p></body></html>";
            } else {
                m.addProperty("isRead", 1);
                html = "<html><head><meta charset=\"utf-8\"><title>" + m.get("title").getAsString()
                        + "</title></head><body>" + m.get("content").getAsString() + "<p>" + m.get("addTime").getAsString()
                        + "</p></body></html>";
            }
        }
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject queryIsShare(Map<String, String> p) {
        JsonObject me = backend.user(p);
        JsonObject answer = me == null ? BackendServer.fail("用户不存在") : BackendServer.ok("查询成功");
        int unread = 0;
        int voices = 0;
        int waiting = 0;
        if (me != null) {
            long id = id(me);
            for (JsonObject m : rowsOf(id)) {
                if (m.get("isRead").getAsInt() == 2) {
                    unread++;
                }
            }
            voices = VoiceEndpoints.of(backend).hasUnheard(id) ? 1 : 0;
            waiting = requestsTo(id).size();
        }
        answer.addProperty("isRead", unread);
        answer.addProperty("isShare", voices > 0 ? 1 : 0);
        answer.addProperty("isFriend", waiting > 0 ? 1 : 0);
        answer.addProperty("code", answer.get("type").getAsInt());
        return answer;
    }

    // ---- helpers ----

    private Set<Long> friendsOf(long id) {
        return friends.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    private JsonObject newRequest(long from, long to) {
        JsonObject r = new JsonObject();
        r.addProperty("from", from);
        r.addProperty("to", to);
        r.addProperty("addTime", now());
        return r;
    }

    private JsonObject findRequest(long from, long to) {
        for (JsonObject r : requests) {
            if (r.get("from").getAsLong() == from && r.get("to").getAsLong() == to) {
                return r;
            }
        }
        return null;
    }

    /** The owner's rows, newest first; the announcements are added on the first look. */
    private List<JsonObject> rowsOf(long owner) {
        if (announced.add(owner)) {
            int at = 0;
            for (JsonElement e : data.getAsJsonArray("infos")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("id", nextMessageId++);
                m.addProperty("owner", owner);
                m.addProperty("isRead", 2);
                if (m.get("logo").getAsString().isEmpty()) {
                    m.remove("logo");
                } else {
                    m.add("user_logo", m.get("logo"));
                }
                messages.add(at++, m);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : messages) {
            if (m.get("owner").getAsLong() == owner) {
                rows.add(0, m);
            }
        }
        return rows;
    }

    private JsonObject message(Map<String, String> p) {
        long id = longParam(p, "id");
        for (JsonObject m : messages) {
            if (m.get("id").getAsLong() == id) {
                return m;
            }
        }
        return null;
    }

    private JsonObject userParam(Map<String, String> p, String key) {
        long id = longParam(p, key);
        return backend.users.get(id);
    }

    private static long longParam(Map<String, String> p, String key) {
        String v = p.getOrDefault(key, "");
        return v.matches("-?\\d+") ? Long.parseLong(v) : -1;
    }

    private static Set<Long> ids(String text) {
        Set<Long> ids = new HashSet<>();
        if (text != null) {
            for (String s : text.split(",")) {
                if (s.trim().matches("\\d+")) {
                    ids.add(Long.parseLong(s.trim()));
                }
            }
        }
        return ids;
    }

    private static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }

    private static String name(JsonObject user) {
        return user.has("name") && !user.get("name").isJsonNull() ? user.get("name").getAsString() : "";
    }

    /** The user's avatar path under the given key; left out when the user has none (the app shows its default). */
    private static void addLogo(JsonObject item, String key, JsonObject user) {
        if (user.has("userLogo") && !user.get("userLogo").getAsString().isEmpty()) {
            item.addProperty(key, user.get("userLogo").getAsString());
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
