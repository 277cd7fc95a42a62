/*
 * Single-method callback for playback end; PlaybackEndListener implements it by resetting the
 * player UI.
 */
package com.evdetra.audio.ui.player;

public interface PlaybackEndCallback {
	/**
	 * 播放完成
	 */
	public void onPlaybackEnd();
}
