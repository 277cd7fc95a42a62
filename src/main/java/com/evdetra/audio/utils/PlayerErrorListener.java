/*
 * Handles a playback error for one AudioPlayer2 source: it clears the prepared flag, sets
 * MediaLoader's loaded flag, and replays the same URL once.
 */
package com.evdetra.audio.utils;

import android.media.MediaPlayer;
import android.util.Log;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayer2 audioPlayer;
    private final String url;
    private boolean retried;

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
        if (!retried) {
            retried = true;
            audioPlayer.play(url);
            // The new player keeps this listener, so a second error does not retry again.
            audioPlayer.mediaPlayer.setOnErrorListener(this);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
