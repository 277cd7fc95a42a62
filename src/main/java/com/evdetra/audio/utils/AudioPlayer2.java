/*
 * Plays one audio source at a time through an Android MediaPlayer, which play() rebuilds for each
 * new path and prepares asynchronously. Preparation ends in onPrepared, which sets the prepared
 * flag and starts playback unless AppContext reports a dialog showing. Every control and query
 * method acts only when that flag is set and AppContext.lastPlayTime is non-zero. Otherwise it
 * does nothing or returns 0 or false. PlayerErrorListener shares the prepared field: it clears it
 * on a playback error and calls play() again once.
 */
package com.evdetra.audio.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.evdetra.audio.ui.dialog.LoadingDialogHelper;

import java.io.IOException;

public class AudioPlayer2 implements MediaPlayer.OnPreparedListener {

    public MediaPlayer mediaPlayer;
    /**
     * Set by onPrepared and cleared by play() and by PlayerErrorListener, which writes it
     * directly; every guarded method reads it.
     */
    boolean prepared;
    private MediaPlayer.OnCompletionListener completionListener;


    /**
     * The player created here has no listeners attached; the first play() call releases it and
     * builds its own.
     */
    public AudioPlayer2() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void seekTo(int msec) {
        if (AppContext.getInstance().lastPlayTime != 0 && isPrepared()) {
            //以毫秒为单位定位到相应播放位置
            mediaPlayer.seekTo(msec);
        }
    }


    public void setCompletionListener(MediaPlayer.OnCompletionListener callback) {
        completionListener = callback;
    }

    public void play(String filePath) {
        if (mediaPlayer != null) {
            // stop() only acts while the player is prepared, but release() runs either way, so the
            // old player is always discarded.
            stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clearing the flag before building the new player makes every guarded method ignore calls
        // until onPrepared fires for this source. If setDataSource throws, prepareAsync is never
        // reached and the flag stays false.
        prepared = false;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            Log.i("test", "url" + filePath);
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.setOnErrorListener(new PlayerErrorListener(this, filePath));
            // The completion listener is read only here, so setting it later takes effect from the
            // next play() call.
            if (completionListener != null) {
                mediaPlayer.setOnCompletionListener(completionListener);
            }
            mediaPlayer.prepareAsync();//异步缓冲

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /* 设置是否装载完成 */
    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public boolean isPlaying() {
        return AppContext.getInstance().lastPlayTime != 0 && isPrepared() ? mediaPlayer.isPlaying() : false;
    }

    /**
     * 获取音频最大时长
     *
     * @return 单位:毫秒
     */
    public int getDuration() {
        // Returns 0 until onPrepared has run, so a caller reading the length too early sees zero.
        return AppContext.getInstance().lastPlayTime == 0 || !isPrepared() ? 0 : mediaPlayer.getDuration();

    }

    public void setLooping(boolean looping) {
        if (AppContext.getInstance().lastPlayTime != 0 && isPrepared()) {
            mediaPlayer.setLooping(looping);
        }
    }

    public int getCurrentPosition() {
        return AppContext.getInstance().lastPlayTime != 0 && isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Only this path dismisses the loading dialog; the automatic start in onPrepared does not go
     * through here.
     */
    public void start() {
        if (AppContext.getInstance().lastPlayTime != 0 && isPrepared()) {
            mediaPlayer.start();
            LoadingDialogHelper.dismissLoading();
        }
    }

    public void pause() {
        if (AppContext.getInstance().lastPlayTime != 0 && isPrepared()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (AppContext.getInstance().lastPlayTime != 0 && isPrepared()) {
            mediaPlayer.stop();
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        Log.i("test", "缓冲好了----------" + prepared);
        // While a dialog is showing, the source stays prepared but paused until start() is called.
        if (!AppContext.getInstance().showingDialog)
            mp.start();
    }
}
