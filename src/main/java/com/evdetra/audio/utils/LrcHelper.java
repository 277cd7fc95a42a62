/*
 * Starts lyric downloads and announces finished ones with a "com.loadlrc" broadcast whose "lrc"
 * extra holds the string passed in.
 */
package com.evdetra.audio.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LrcHelper {
    //歌词存放的路径，相对于外部存储根目录
    static String lrcDir = "hxsz/lrc/";

    public static void sendLrcBroadcast(String lrcText, Context context) {
        //把歌词发出去显示
        Intent intent = new Intent("com.loadlrc");
        Bundle bundle = new Bundle();
        bundle.putString("lrc", lrcText);
        intent.putExtras(bundle);
        // With a null permission, any receiver registered for the action gets the broadcast.
        context.sendBroadcast(intent, null);
    }

    public static void downloadLrc(String url, String fileName, Context context) {
        // Each call starts a separate thread and returns at once.
        new LrcDownloadThread(url, fileName, context).start();
    }
}
