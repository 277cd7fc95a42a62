/*
 * Fetches a lyrics file over HTTP on its own thread, saves it under LrcHelper.lrcDir in external
 * storage, then broadcasts the file name through LrcHelper. If a file with that name already
 * exists, nothing is written and no broadcast is sent. Failures are only printed, and the
 * connection is disconnected in every case.
 */
package com.evdetra.audio.utils;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class LrcDownloadThread extends Thread {
    private final String url;
    private final String fileName;
    private final Context context;

    LrcDownloadThread(String url, String fileName, Context context) {
        this.url = url;
        this.fileName = fileName;
        this.context = context;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            Log.i("test", url + "获取到的歌词地址");
            URL linkUrl = new URL(url);
            connection = (HttpURLConnection) linkUrl.openConnection();
            connection.connect();
            connection.setConnectTimeout(6000);
            InputStream is = connection.getInputStream();
            FileUtils fileUtils = new FileUtils();
            Log.i("test", fileUtils.exists2(LrcHelper.lrcDir + fileName) + "<-----------!是否以存在");
            if (!fileUtils.exists2(LrcHelper.lrcDir + fileName)) {//如果不存在就保存
                fileUtils.saveFile(LrcHelper.lrcDir, fileName, is);
                // The broadcast carries the file name, not the lyrics, and is sent only after
                // saveFile returns.
                LrcHelper.sendLrcBroadcast(fileName, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
