/*
 * Stores a newly reported lyric path on MusicSongLrcActivity and has that activity reload its
 * lyrics.
 */
package com.evdetra.audio.ui.player;

class LyricTextListener implements LyricUpdateListener {
	final MusicSongLrcActivity activity;

	LyricTextListener(MusicSongLrcActivity activity) {
		this.activity = activity;
	}
	// 更新歌词
	@Override
	public void onLyricUpdate(String lyricPath) {
		activity.lyricPath = lyricPath;
		activity.refreshLyric();
	}
}
