/*
 * Stand-in for xUtils' HttpUtils (com.lidroid.xutils), which no registry serves.
 * Real HTTP over HttpURLConnection on a shared pool of background threads: send (form or multipart body, the
 * answer as text) and download (into a file). Each call returns the HttpHandler that runs it and can cancel it;
 * the RequestCallBack gets start, progress and the outcome on the main thread.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtils {

    private static final int DEFAULT_POOL_SIZE = 3;

    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(DEFAULT_POOL_SIZE, DEFAULT_POOL_SIZE,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils #" + (++count));
            thread.setDaemon(true);
            return thread;
        }
    });

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    /** Number of requests that run at the same time (for all HttpUtils). */
    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        if (threadPoolSize > 0) {
            synchronized (EXECUTOR) {
                if (threadPoolSize > EXECUTOR.getMaximumPoolSize()) {
                    EXECUTOR.setMaximumPoolSize(threadPoolSize);
                    EXECUTOR.setCorePoolSize(threadPoolSize);
                } else {
                    EXECUTOR.setCorePoolSize(threadPoolSize);
                    EXECUTOR.setMaximumPoolSize(threadPoolSize);
                }
            }
        }
        return this;
    }

    public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(method, url, params, callBack);
        EXECUTOR.execute(handler);
        return handler;
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callback) {
        HttpHandler<File> handler = new HttpHandler<File>(url, new File(target), autoResume, autoRename, callback);
        EXECUTOR.execute(handler);
        return handler;
    }
}
