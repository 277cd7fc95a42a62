/*
 * Stand-in for xUtils' HttpHandler (com.lidroid.xutils.http), which no registry serves.
 * One request that HttpUtils runs on its thread pool over HttpURLConnection: a send (the body as text is the
 * result) or a download into a file (resumed with a Range request when asked and the file exists; renamed to
 * the server's Content-Disposition file name when asked). Its state goes WAITING, STARTED, LOADING, then
 * SUCCESS, FAILURE or CANCELLED; cancel() stops it. Callback events are posted to the main thread.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each request makes a single HttpURLConnection attempt, and nothing is cached. xUtils sends
 * through Apache HttpClient, retries failed requests and can serve GET answers from its cache.
 */
public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return null;
        }
    }

    private static final int TIMEOUT_MS = 15000;
    /**
     * The progress interval is fixed here and ignores the callback; in xUtils the interval comes
     * from the rate set with RequestCallBack.setRate.
     */
    private static final long PROGRESS_INTERVAL_MS = 1000;
    private static final Pattern FILE_NAME = Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final File target;
    private final boolean autoResume;
    private final boolean autoRename;
    private volatile RequestCallBack<T> callback;
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;
    private long lastProgress;

    /** A request whose answer body, as text, is the result. */
    public HttpHandler(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callback) {
        this(method, url, params, null, false, false, callback);
    }

    /** A download into target; the saved file is the result. */
    public HttpHandler(String url, File target, boolean autoResume, boolean autoRename, RequestCallBack<T> callback) {
        this(HttpMethod.GET, url, null, target, autoResume, autoRename, callback);
    }

    private HttpHandler(HttpMethod method, String url, RequestParams params, File target, boolean autoResume,
                        boolean autoRename, RequestCallBack<T> callback) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.callback = callback;
    }

    public State getState() {
        return state;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callback;
    }

    public synchronized void cancel() {
        if (cancelled || state == State.SUCCESS || state == State.FAILURE) {
            return;
        }
        cancelled = true;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
        // Only a request still waiting gets onCancelled posted from this method. Once a request
        // has started, onCancelled is posted only when run sees the failure that the disconnect or
        // the cancelled flag causes. xUtils calls onCancelled directly from cancel.
        if (state == State.WAITING) {
            finishCancelled();
        }
    }

    @Override
    public void run() {
        synchronized (this) {
            if (cancelled) {
                return;
            }
            state = State.STARTED;
        }
        post(new Event<T>() {
            public void deliver(RequestCallBack<T> cb) {
                cb.onStart();
            }
        });
        try {
            final int[] status = new int[1];
            final T result = target == null ? (T) send(status) : (T) download(status);
            state = State.SUCCESS;
            post(new Event<T>() {
                public void deliver(RequestCallBack<T> cb) {
                    cb.onSuccess(new ResponseInfo<T>(result, status[0]));
                }
            });
        } catch (final HttpException e) {
            if (cancelled) {
                finishCancelled();
                return;
            }
            state = State.FAILURE;
            post(new Event<T>() {
                public void deliver(RequestCallBack<T> cb) {
                    cb.onFailure(e, e.getMessage());
                }
            });
        } catch (IOException e) {
            if (cancelled) {
                finishCancelled();
                return;
            }
            final HttpException error = new HttpException(e);
            state = State.FAILURE;
            post(new Event<T>() {
                public void deliver(RequestCallBack<T> cb) {
                    cb.onFailure(error, String.valueOf(e.getMessage()));
                }
            });
        } finally {
            HttpURLConnection open = connection;
            if (open != null) {
                open.disconnect();
            }
        }
    }

    private synchronized void finishCancelled() {
        if (state == State.CANCELLED) {
            return;
        }
        state = State.CANCELLED;
        post(new Event<T>() {
            public void deliver(RequestCallBack<T> cb) {
                cb.onCancelled();
            }
        });
    }

    private HttpURLConnection open(String address) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestMethod(method.name());
        connection = conn;
        if (cancelled) {
            throw new IOException("cancelled");
        }
        return conn;
    }

    private String send(int[] status) throws IOException, HttpException {
        boolean hasBody = params != null && (method == HttpMethod.POST || method == HttpMethod.PUT);
        String address = url;
        if (params != null && !hasBody && !params.fields.isEmpty()) {
            address += (address.contains("?") ? "&" : "?") + formEncode();
        }
        HttpURLConnection conn = open(address);
        if (hasBody) {
            writeBody(conn);
        }
        status[0] = conn.getResponseCode();
        checkStatus(conn, status[0]);
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        copy(in, body, 0, conn.getContentLengthLong(), false);
        return new String(body.toByteArray(), charsetOf(conn.getContentType()));
    }

    private File download(int[] status) throws IOException, HttpException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        HttpURLConnection conn = open(url);
        long existing = autoResume && target.isFile() ? target.length() : 0;
        if (existing > 0) {
            conn.setRequestProperty("Range", "bytes=" + existing + "-");
        }
        status[0] = conn.getResponseCode();
        if (status[0] == 416 && existing > 0) {
            // the file already holds everything the server has
            return rename(conn, target);
        }
        checkStatus(conn, status[0]);
        boolean append = existing > 0 && status[0] == HttpURLConnection.HTTP_PARTIAL;
        long done = append ? existing : 0;
        long length = conn.getContentLengthLong();
        long total = length < 0 ? -1 : done + length;
        OutputStream out = new FileOutputStream(target, append);
        try {
            copy(conn.getInputStream(), out, done, total, false);
        } finally {
            out.close();
        }
        return rename(conn, target);
    }

    private File rename(HttpURLConnection conn, File file) {
        if (!autoRename) {
            return file;
        }
        String disposition = conn.getHeaderField("Content-Disposition");
        if (disposition == null) {
            return file;
        }
        Matcher m = FILE_NAME.matcher(disposition);
        if (!m.find()) {
            return file;
        }
        File renamed = new File(file.getParentFile(), new File(m.group(1).trim()).getName());
        return file.renameTo(renamed) ? renamed : file;
    }

    private void checkStatus(HttpURLConnection conn, int code) throws IOException, HttpException {
        if (code >= 300) {
            String reason = conn.getResponseMessage();
            throw new HttpException(code, reason == null ? "HTTP " + code : reason);
        }
    }

    private String formEncode() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String[] field : params.fields) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(field[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(field[1] == null ? "" : field[1], "UTF-8"));
        }
        return sb.toString();
    }

    private void writeBody(HttpURLConnection conn) throws IOException {
        conn.setDoOutput(true);
        if (params.files.isEmpty()) {
            byte[] form = formEncode().getBytes(StandardCharsets.UTF_8);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(form.length);
            OutputStream out = conn.getOutputStream();
            out.write(form);
            out.close();
            progress(form.length, form.length, true, true);
            return;
        }
        String boundary = "----xUtilsBoundary" + Long.toHexString(System.nanoTime());
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (String[] field : params.fields) {
            head.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0]
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            head.write((field[1] == null ? "" : field[1]).getBytes(StandardCharsets.UTF_8));
            head.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        long total = head.size();
        byte[][] fileHeads = new byte[params.files.size()][];
        int i = 0;
        for (Map.Entry<String, File> file : params.files.entrySet()) {
            fileHeads[i] = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                    + "\"; filename=\"" + file.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8);
            total += fileHeads[i].length + file.getValue().length() + 2;
            i++;
        }
        byte[] tail = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        total += tail.length;
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setFixedLengthStreamingMode(total);
        OutputStream out = conn.getOutputStream();
        out.write(head.toByteArray());
        long done = head.size();
        i = 0;
        for (Map.Entry<String, File> file : params.files.entrySet()) {
            out.write(fileHeads[i]);
            done += fileHeads[i].length;
            InputStream in = new FileInputStream(file.getValue());
            try {
                done = copy(in, out, done, total, true);
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            done += 2;
            i++;
        }
        out.write(tail);
        out.close();
        progress(total, total, true, true);
    }

    /** Copies in to out, reporting progress; returns the bytes done. Stops with an IOException when cancelled. */
    private long copy(InputStream in, OutputStream out, long done, long total, boolean uploading) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        progress(total, done, uploading, true);
        while ((n = in.read(buffer)) != -1) {
            if (cancelled) {
                throw new IOException("cancelled");
            }
            out.write(buffer, 0, n);
            done += n;
            if (!uploading) {
                state = State.LOADING;
            }
            progress(total, done, uploading, false);
        }
        if (!uploading) {
            progress(total, done, false, true);
        }
        return done;
    }

    private void progress(final long total, final long current, final boolean uploading, boolean force) {
        long now = System.currentTimeMillis();
        if (!force && now - lastProgress < PROGRESS_INTERVAL_MS) {
            return;
        }
        lastProgress = now;
        post(new Event<T>() {
            public void deliver(RequestCallBack<T> cb) {
                cb.onLoading(total, current, uploading);
            }
        });
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(part.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException ignored) {
                        // unknown charset: fall back to UTF-8
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    private interface Event<T> {
        void deliver(RequestCallBack<T> cb);
    }

    private void post(final Event<T> event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RequestCallBack<T> cb = callback;
                if (cb != null) {
                    event.deliver(cb);
                }
            }
        });
    }
}
