package com.evdetra.audio.utils;

import android.media.MediaPlayer;
import android.util.Log;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayer2 audioPlayer;
    private final String url;

    PlayerErrorListener(AudioPlayer2 audioPlayer, String url) {
        this.audioPlayer = audioPlayer;
        this.url = url;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        //异步缓冲失败回调函数
        Log.i("test", what + "," + extra + "------->错误码的捕获");
        audioPlayer.prepared = false;
        MediaLoader.getInstance().loaded = true;
        audioPlayer.play(url);
        return true;
    }
}
