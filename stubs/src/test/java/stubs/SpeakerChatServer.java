/*
 * The chat server the speakers and the app meet on: the real XMPP server, Debian's prosody, run on 127.0.0.1:5222
 * with the config in stubs/prosody/ (data under target/prosody). Not a stand-in itself: this class starts it once
 * per JVM when port 5222 is free (stopped again when the JVM ends) and creates accounts with prosodyctl, as the
 * real backend creates the chat accounts of its users. When another prosody already listens on 5222, accounts are
 * created in that server's data folder (prosodyctl run in the folder it was started in).
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpeakerChatServer {
    public static final String HOST = "localhost";
    public static final int PORT = 5222;

    /** The accounts created so far and their passwords. */
    public static final java.util.Map<String, String> accounts = new java.util.concurrent.ConcurrentHashMap<>();

    private static File config;
    private static File workDir;
    private static Process prosody;

    private SpeakerChatServer() {
    }

    /** Starts prosody unless one already listens on 5222; returns once the port answers. */
    public static synchronized void ensureStarted() throws IOException, InterruptedException {
        if (config != null) {
            return;
        }
        File root = new File(System.getProperty("user.dir")).getAbsoluteFile();
        File cfg = new File(root, "stubs/prosody/prosody.cfg.lua");
        Files.createDirectories(new File(root, "stubs/prosody/certs").toPath());
        if (listening()) {
            workDir = listenerDir(root);
        } else {
            workDir = root;
            Files.createDirectories(new File(root, "target/prosody").toPath());
            ProcessBuilder pb = new ProcessBuilder("prosody", "--config", cfg.getPath(), "-F")
                    .directory(root).redirectErrorStream(true)
                    .redirectOutput(new File(root, "target/prosody.log"));
            prosody = pb.start();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> prosody.destroy()));
            long deadline = System.currentTimeMillis() + 10000;
            while (!listening()) {
                if (!prosody.isAlive() || System.currentTimeMillis() > deadline) {
                    throw new IOException("prosody did not start, see target/prosody.log");
                }
                Thread.sleep(50);
            }
        }
        config = cfg;
    }

    /** Creates the account (or sets its password when it exists). */
    public static void register(String user, String password) throws IOException, InterruptedException {
        ensureStarted();
        Process p = new ProcessBuilder("prosodyctl", "--config", config.getPath(), "register", user, HOST, password)
                .directory(workDir).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (!p.waitFor(20, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IOException("prosodyctl register " + user + " failed: " + out);
        }
        accounts.put(user, password);
    }

    private static boolean listening() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", PORT), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The folder a prosodyctl for the process listening on 5222 must run in: prosody changes its working directory
     * to its data folder (target/prosody, relative to the folder it was started in), so two levels up from there.
     */
    private static File listenerDir(File fallback) throws IOException, InterruptedException {
        Process p = new ProcessBuilder("ss", "-ltnpH", "sport = :" + PORT).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        Matcher m = Pattern.compile("pid=(\\d+)").matcher(out);
        if (m.find()) {
            Path cwd = Paths.get("/proc", m.group(1), "cwd");
            if (Files.exists(cwd)) {
                Path data = cwd.toRealPath();
                if (data.endsWith(Paths.get("target", "prosody"))) {
                    return data.getParent().getParent().toFile();
                }
                return data.toFile();
            }
        }
        return fallback;
    }
}
