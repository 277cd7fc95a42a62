/*
 * Stand-in for the speaker, a device that can't be had here. Three sides, all on 127.0.0.1:
 * - its chat side: it logs in to the chat server (prosody, SpeakerChatServer) as the admin account the app sends
 *   its commands to, answers every command for its serial (SN) with type 253 and the same ActionId (252 with
 *   resultCode 9 while it is offline, and for another serial, whose status check 53 gets 54 with status 1),
 *   answers 15 with 16, 53 with 54 and 55 with 56, keeps the state the commands set (song, playlist, volume,
 *   mode, play/pause, progress) and sends the type 7 events;
 * - its LAN side on port 80 (the port the app fixes for the upload): POST /cgi-bin/SysInfo with data=<xml> for
 *   the get/set requests, and the raw firmware upload POST /cgi-bin/SysUpgrade followed by the reboot request;
 * - its provisioning side: UDP port 3000 decodes the length-coded SSID and password the app sends and then replies
 *   "a" to the sender's port 10000.
 * One speaker per JVM (get()); tests reset() it. Its data (serial, firmware, access points) is in speaker.json.
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.evdetra.audio.api.RouterXml;
import com.evdetra.audio.utils.XmppClient;
import com.ls.dm.security.DmSecurity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public final class Speaker {
    public static final String HOST = "127.0.0.1";
    public static final int LAN_PORT = 80;
    public static final int PROVISION_PORT = 3000;
    public static final int PHONE_PORT = 10000;

    private static Speaker instance;

    final JsonObject data;
    public final String serial;
    /** The admin account's name (XmppClient.adminUser). */
    public final String admin = "admin";
    private XMPPConnection chat;
    private ServerSocket lan;
    private DatagramSocket provision;

    // The state the commands set.
    public volatile boolean online = true;
    public volatile String songId = "0";
    public final List<String> playlist = new CopyOnWriteArrayList<>();
    public volatile int volume = 50;
    public volatile int playModel = 0;
    public volatile int playStatus = 0;
    public volatile int progress = 0;
    public volatile long sleepSeconds;
    public volatile String voiceAddress;
    /** Every command received, as its properties (plus "from"). */
    public final List<Map<String, Object>> commands = new CopyOnWriteArrayList<>();

    // The LAN side's state.
    /** The access points it sees (name, encrypt, channel, rssi, tkip_aes, and the password that joins it). */
    public final List<JsonObject> accessPoints = new CopyOnWriteArrayList<>();
    public volatile String ssid;
    public volatile String firmware;
    /** The access points it was asked to join (names), in order. */
    public final List<String> joinRequests = new CopyOnWriteArrayList<>();
    /** The access point it joined (name), null while it has joined none. */
    public volatile String joined;
    public volatile boolean acceptFirmware = true;
    public volatile byte[] uploaded;
    public volatile boolean rebooted;
    /** Whether it listens for the provisioning (a speaker in setup mode); when false the phone waits in vain. */
    public volatile boolean setupMode = true;
    /** What the provisioning told it, once it decoded a whole sequence. */
    public volatile String provisionedSsid;
    public volatile String provisionedPassword;
    /** The app's chat address (the last sender), where events go. */
    private volatile String phone;

    private Speaker() {
        data = new JsonParser().parse(new InputStreamReader(
                Speaker.class.getResourceAsStream("speaker.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        serial = data.get("serial").getAsString();
        reset();
    }

    /** The speaker of this JVM, started (chat login, LAN server, provisioning listener) on first use. */
    public static synchronized Speaker get() throws Exception {
        if (instance == null) {
            Speaker s = new Speaker();
            s.startChat();
            s.startLan();
            s.startProvisioning();
            instance = s;
        }
        return instance;
    }

    /** Back to the state it has out of the box (online, nothing playing, not joined). */
    public void reset() {
        online = true;
        songId = "0";
        playlist.clear();
        volume = 50;
        playModel = 0;
        playStatus = 0;
        progress = 0;
        sleepSeconds = 0;
        voiceAddress = null;
        commands.clear();
        accessPoints.clear();
        for (JsonElement e : data.getAsJsonArray("accessPoints")) {
            accessPoints.add(e.getAsJsonObject());
        }
        ssid = data.get("ssid").getAsString();
        firmware = data.get("firmware").getAsString();
        joined = null;
        joinRequests.clear();
        acceptFirmware = true;
        uploaded = null;
        rebooted = false;
        provisionedSsid = null;
        provisionedPassword = null;
        setupMode = true;
    }

    /**
     * Points the app's host settings at this machine: the chat server (XmppClient.serverHost/domainSuffix), the
     * speaker's LAN side (RouterXml.routerBaseUrl), and gives the host's Wi-Fi DHCP info whose address, gateway and
     * broadcast are 127.0.0.1, so that the provisioning's UDP stays on loopback. Starts nothing (Host.start()).
     */
    public static void pointApp() {
        XmppClient.serverHost = SpeakerChatServer.HOST;
        XmppClient.domainSuffix = "@" + SpeakerChatServer.HOST;
        RouterXml.routerBaseUrl = "http://" + HOST;
        RouterXml.sysInfoUrl = RouterXml.routerBaseUrl + "/cgi-bin/SysInfo";
        DhcpInfo dhcp = new DhcpInfo();
        int loopback = 127 | (1 << 24);
        dhcp.ipAddress = loopback;
        dhcp.gateway = loopback;
        dhcp.serverAddress = loopback;
        dhcp.netmask = 0xffffffff;
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        Shadows.shadowOf(wifi).setDhcpInfo(dhcp);
    }

    /** The code the app stores and logs in with (DeviceDao sncode, the chat account's name). */
    public String encodedSerial() {
        return DmSecurity.encode(serial);
    }

    /** The app's "http://host" for this speaker (XMPP NetworkIP, RouterXml.routerBaseUrl). */
    public String lanUrl() {
        return "http://" + HOST;
    }

    // ---------------------------------------------------------------- chat side

    private void startChat() throws Exception {
        SpeakerChatServer.register(admin, data.get("password").getAsString());
        ConnectionConfiguration config = new ConnectionConfiguration(HOST, SpeakerChatServer.PORT,
                SpeakerChatServer.HOST);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setReconnectionAllowed(true);
        chat = new XMPPConnection(config);
        chat.connect();
        chat.login(admin, data.get("password").getAsString(), "speaker");
        chat.addPacketListener(this::onPacket, new PacketTypeFilter(Message.class));
    }

    private void onPacket(Packet packet) {
        Message m = (Message) packet;
        if (m.getProperty("type") == null || m.getType() == Message.Type.error) {
            return;
        }
        Map<String, Object> props = new LinkedHashMap<>();
        for (String name : m.getPropertyNames()) {
            props.put(name, m.getProperty(name));
        }
        props.put("from", m.getFrom());
        phone = m.getFrom();
        int type = Integer.parseInt(m.getProperty("type").toString());
        String actionId = String.valueOf(m.getProperty("ActionId"));
        boolean mine = serial.equals(String.valueOf(m.getProperty("SN")));
        if (!online || !mine) {
            commands.add(props);
            // another serial: the status check (53) says that device is not online (54, status 1)
            reply(m, !mine && type == 53 ? props(54, actionId, "status", 1) : props(252, actionId, "resultCode", 9));
            return;
        }
        apply(type, m);
        commands.add(props);
        reply(m, props(253, actionId));
        if (type == 15) {
            reply(m, props(16, actionId, "SongID", songId, "Volume", volume, "PlayModel", playModel,
                    "PlayStatus", playStatus, "Progress", progress, "resultCode", 0));
        } else if (type == 53) {
            reply(m, props(54, actionId, "status", 0));
        } else if (type == 55) {
            reply(m, props(56, actionId, "NetworkIP", HOST));
        }
    }

    private void apply(int type, Message m) {
        switch (type) {
            case 1:
                songId = m.getProperty("SongId").toString();
                playStatus = 1;
                progress = 0;
                break;
            case 2:
                playlist.clear();
                for (String key : m.getProperty("SongList").toString().split(",")) {
                    if (!key.isEmpty()) {
                        playlist.add(key);
                    }
                }
                if (!playlist.isEmpty()) {
                    songId = playlist.get(0);
                    playStatus = 1;
                    progress = 0;
                }
                break;
            case 3:
                int action = Integer.parseInt(m.getProperty("Action").toString());
                if (action == 0) {
                    playStatus = 0;
                } else if (action == 1) {
                    playStatus = 1;
                } else if (action == 2) {
                    songId = m.getProperty("Value").toString();
                    playStatus = 1;
                    progress = 0;
                }
                break;
            case 4:
                progress = Integer.parseInt(m.getProperty("Progress").toString());
                break;
            case 5:
                volume = Integer.parseInt(m.getProperty("Volume").toString());
                break;
            case 6:
                playModel = Integer.parseInt(m.getProperty("Model").toString());
                break;
            case 8:
                sleepSeconds = Long.parseLong(m.getProperty("SleepTime").toString());
                break;
            case 10:
                playlist.clear();
                playStatus = 0;
                break;
            case 11:
                volume = Integer.parseInt(m.getProperty("Volume").toString());
                progress = Integer.parseInt(m.getProperty("Progress").toString());
                playModel = Integer.parseInt(m.getProperty("PlayModel").toString());
                int index = Integer.parseInt(m.getProperty("SongIndex").toString());
                if (index >= 0 && index < playlist.size()) {
                    songId = playlist.get(index);
                }
                playStatus = 1;
                break;
            case 17:
                voiceAddress = m.getProperty("SongAddress").toString();
                playStatus = 1;
                break;
            default:
                break;
        }
    }

    private static Map<String, Object> props(int type, String actionId, Object... pairs) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("type", type);
        p.put("ActionId", actionId);
        for (int i = 0; i < pairs.length; i += 2) {
            p.put((String) pairs[i], pairs[i + 1]);
        }
        return p;
    }

    private void reply(Message to, Map<String, Object> props) {
        Message m = new Message(to.getFrom(), Message.Type.chat);
        m.setThread(to.getThread());
        send(m, props);
    }

    private void send(Message m, Map<String, Object> props) {
        m.setBody("speaker " + props.get("type"));
        for (Map.Entry<String, Object> e : props.entrySet()) {
            m.setProperty(e.getKey(), e.getValue());
        }
        chat.sendPacket(m);
    }

    /**
     * A type 7 event to the app: 0 online ("0") / offline ("1"), 1 volume (%), 2 pause ("0") / play, 3 play this
     * song ("a123"). The speaker's own state follows it.
     */
    public void event(int eventType, String value) {
        if (eventType == 0) {
            online = "0".equals(value);
        } else if (eventType == 1) {
            volume = Integer.parseInt(value);
        } else if (eventType == 2) {
            playStatus = "0".equals(value) ? 0 : 1;
        } else if (eventType == 3) {
            songId = value;
            playStatus = 1;
        }
        String to = phone != null ? phone : encodedSerial() + "@" + SpeakerChatServer.HOST;
        Message m = new Message(to, Message.Type.chat);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("type", 7);
        p.put("EventType", eventType);
        p.put("Value", value);
        send(m, p);
    }

    /** The commands of one type received so far. */
    public List<Map<String, Object>> commands(int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : commands) {
            if (String.valueOf(type).equals(String.valueOf(c.get("type")))) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Another phone logs in to the app's chat account with the same resource ("Smack"): the server ends the app's
     * session with a "conflict" stream error. Returns that other session (the caller disconnects it).
     */
    public XMPPConnection loginElsewhere(String user, String password) throws XMPPException {
        ConnectionConfiguration config = new ConnectionConfiguration(HOST, SpeakerChatServer.PORT,
                SpeakerChatServer.HOST);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setReconnectionAllowed(false);
        XMPPConnection other = new XMPPConnection(config);
        other.connect();
        other.login(user, password, "Smack");
        return other;
    }

    // ---------------------------------------------------------------- LAN side (port 80)

    private void startLan() throws IOException {
        lan = new ServerSocket();
        lan.setReuseAddress(true);
        lan.bind(new InetSocketAddress(HOST, LAN_PORT));
        Thread t = new Thread(() -> {
            while (!lan.isClosed()) {
                try {
                    Socket s = lan.accept();
                    Thread w = new Thread(() -> serve(s), "speaker-lan-conn");
                    w.setDaemon(true);
                    w.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "speaker-lan");
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            while (true) {
                String requestLine = line(in);
                if (requestLine == null || requestLine.isEmpty()) {
                    return;
                }
                Map<String, String> headers = new HashMap<>();
                for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
                    }
                }
                int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
                byte[] body = in.readNBytes(length);
                String path = requestLine.split(" ")[1];
                if (path.contains("/cgi-bin/SysUpgrade")) {
                    uploaded = multipartFile(body);
                    String answer = acceptFirmware ? "upload ok\r\nnidaye\r\n" : "upload failed\r\n";
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html\r\n\r\n" + answer)
                            .getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    if (!acceptFirmware) {
                        return; // refused: the CGI ends; after "nidaye" it waits for the reboot request
                    }
                } else if (path.contains("/cgi-bin/sysupdate") && path.contains("data=reboot")) {
                    rebooted = true;
                    firmware = "uploaded-" + (uploaded == null ? 0 : uploaded.length);
                    return;
                } else if (path.contains("/cgi-bin/SysInfo")) {
                    String form = new String(body, StandardCharsets.ISO_8859_1);
                    String xml = "";
                    for (String pair : form.split("&")) {
                        if (pair.startsWith("data=")) {
                            xml = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
                        }
                    }
                    String reply = sysInfo(xml);
                    if (reply == null) {
                        // it left its own network to join the chosen one: the request gets no answer
                        return;
                    }
                    byte[] answer = reply.getBytes(StandardCharsets.UTF_8);
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml; charset=utf-8\r\nContent-Length: "
                            + answer.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    out.write(answer);
                    out.flush();
                    return;
                } else {
                    out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                            .getBytes(StandardCharsets.ISO_8859_1));
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                b.write(c);
            }
        }
        if (c == -1 && b.size() == 0) {
            return null;
        }
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    /** The file part of a multipart body: after the part's blank line, up to the closing boundary. */
    private static byte[] multipartFile(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        int end = text.lastIndexOf("\r\n--");
        if (start < 0 || end < start) {
            return new byte[0];
        }
        return text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * Answers one SysInfo request (the XML XmlMapParser reads; the serial number after "text/html"). Null when it
     * joins the access point it was given: it then leaves its own network and the request gets no answer.
     */
    String sysInfo(String xml) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        Element root = doc.getDocumentElement();
        Element item = firstElement(root);
        String what = item == null ? "" : item.getTagName();
        if (root.getTagName().equals("getSysInfo")) {
            switch (what) {
                case "SSID":
                    return "<getSysInfo><SSID name=\"" + esc(ssid) + "\"/></getSysInfo>";
                case "APList":
                    StringBuilder sb = new StringBuilder("<getSysInfo><APList>");
                    for (JsonObject ap : accessPoints) {
                        sb.append("<AP name=\"").append(esc(ap.get("name").getAsString()))
                                .append("\" encrypt=\"").append(ap.get("encrypt").getAsString())
                                .append("\" channel=\"").append(ap.get("channel").getAsString())
                                .append("\" rssi=\"").append(ap.get("rssi").getAsString())
                                .append("\" tkip_aes=\"").append(ap.get("tkip_aes").getAsString()).append("\"/>");
                    }
                    return sb.append("</APList></getSysInfo>").toString();
                case "RemoteAP":
                    return "<getSysInfo><RemoteAP status=\"" + (joined != null ? "0" : "1") + "\"/></getSysInfo>";
                case "SerialNumber":
                    return "Content-Type: text/html\r\n\r\n<getSysInfo><SerialNumber value=\"" + esc(serial)
                            + "\"/></getSysInfo>";
                case "Version":
                    return "<getSysInfo><Version fw2=\"" + esc(firmware) + "\"/></getSysInfo>";
                default:
                    return "<getSysInfo/>";
            }
        }
        switch (what) {
            case "SSID":
                ssid = item.getAttribute("name");
                return "<setSysInfo><Return status=\"true\"/></setSysInfo>";
            case "JoinWireless":
                Element ap = firstElement(item);
                joinRequests.add(ap == null ? "" : ap.getAttribute("name"));
                boolean ok = false;
                for (JsonObject known : accessPoints) {
                    if (ap != null && known.get("name").getAsString().equals(ap.getAttribute("name"))
                            && known.get("password").getAsString().equals(ap.getAttribute("password"))) {
                        ok = true;
                    }
                }
                if (ok) {
                    joined = ap.getAttribute("name");
                    return null;
                }
                return "<setSysInfo><Return status=\"false\"/></setSysInfo>";
            case "Upgrade":
                return "<setSysInfo><Return status=\"true\"/></setSysInfo>";
            default:
                return "<setSysInfo><Return status=\"false\"/></setSysInfo>";
        }
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- provisioning side (UDP 3000)

    private void startProvisioning() throws IOException {
        provision = new DatagramSocket(null);
        provision.setReuseAddress(true);
        provision.bind(new InetSocketAddress(HOST, PROVISION_PORT));
        Thread t = new Thread(this::listenProvisioning, "speaker-provision");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Reads the packet lengths: the magic code gives the total length (nibbles in 0-15 and 16-31), the prefix the
     * password length (64-79, 80-95), then each sequence piece is [128+crc, 128+index, 256+char...]. Once every
     * piece of "password" + "a" + "ssid" arrived, it replies "a" to the sender's port 10000.
     */
    private void listenProvisioning() {
        byte[] buf = new byte[2048];
        int previous = -1;
        int total = -1;
        int pwHigh = -1;
        int pwLength = -1;
        int index = -1;
        int lastSmall = -1;
        Map<Integer, StringBuilder> pieces = new HashMap<>();
        while (!provision.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                provision.receive(p);
            } catch (IOException e) {
                return;
            }
            int len = p.getLength();
            if (!setupMode) {
                continue;
            }
            if (len >= 16 && len < 32 && previous >= 0 && previous < 16) {
                total = ((previous << 4) | (len - 16)) & 0x7f;
            } else if (len >= 64 && len < 80) {
                pwHigh = len - 64;
            } else if (len >= 80 && len < 96 && pwHigh >= 0) {
                pwLength = (pwHigh << 4) | (len - 80);
            } else if (len >= 128 && len < 256) {
                if (lastSmall >= 0 && previous >= 128 && previous < 256) {
                    index = len - 128;
                    pieces.put(index, new StringBuilder());
                    lastSmall = -1;
                } else {
                    lastSmall = len;
                    index = -1;
                }
            } else if (len >= 256 && index >= 0) {
                StringBuilder piece = pieces.get(index);
                if (piece.length() < 4) {
                    piece.append((char) (len - 256));
                }
            }
            previous = len;
            if (total > 0 && pwLength >= 0 && complete(pieces, total)) {
                StringBuilder material = new StringBuilder();
                for (int i = 0; i * 4 < total; i++) {
                    material.append(pieces.get(i));
                }
                provisionedPassword = material.substring(0, pwLength);
                provisionedSsid = material.substring(pwLength + 1);
                ssid = provisionedSsid;
                joined = provisionedSsid;
                try {
                    byte[] a = "a".getBytes(StandardCharsets.US_ASCII);
                    provision.send(new DatagramPacket(a, a.length, p.getAddress(), PHONE_PORT));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                pieces.clear();
                total = -1;
                pwLength = -1;
                pwHigh = -1;
            }
        }
    }

    private static boolean complete(Map<Integer, StringBuilder> pieces, int total) {
        for (int i = 0; i * 4 < total; i++) {
            StringBuilder piece = pieces.get(i);
            if (piece == null || piece.length() != Math.min(4, total - i * 4)) {
                return false;
            }
        }
        return true;
    }
}
