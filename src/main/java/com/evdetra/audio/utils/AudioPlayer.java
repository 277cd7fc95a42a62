/*
 * Plays one audio source at a time. Each play call throws away the current MediaPlayer, builds a
 * fresh one and prepares it asynchronously, and onPrepared then marks it ready and starts
 * playback.
 */
package com.evdetra.audio.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 音频播放工具类
 * 
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener {

	public MediaPlayer player;
	private boolean prepared = false;
	private MediaPlayer.OnCompletionListener completionListener;

	public AudioPlayer() {
		super();
		try {
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 播放
	 * 
	 */
	public void play(java.lang.String path) {
		// Reset first, so isPrepared reports false from here until onPrepared fires for the new
		// source, and stays false if the setup below fails.
		prepared = false;
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		try {
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnPreparedListener(this);
			player.setDataSource(path);
			if (completionListener != null)
				player.setOnCompletionListener(completionListener);
			// Returns at once; playback starts later in onPrepared on this object.
			player.prepareAsync();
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

	public boolean isPrepared() {
		return prepared;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		mp.start();
	}

}
