/*
 * Callback through which the player passes a lyric file path to whatever displays lyrics.
 */
package com.evdetra.audio.ui.player;

/**
 * 歌词显示监听器
 */
public interface LyricUpdateListener {

	public void onLyricUpdate(String lyricPath);
}
