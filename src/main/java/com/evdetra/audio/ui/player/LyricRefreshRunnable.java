/*
 * Lyric tick that moves the lyric view to the current line and redraws it. It then posts
 * updateLyricTask again after 100 ms, so the refresh repeats about ten times a second.
 */
package com.evdetra.audio.ui.player;

class LyricRefreshRunnable implements Runnable {
	final MusicSongLrcActivity activity;

	LyricRefreshRunnable(MusicSongLrcActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.lrcView.setCurrentIndex(activity.findCurrentLine());// 滚动到当前歌词行
		activity.lrcView.invalidate();// 刷新歌词
		activity.handler.postDelayed(activity.updateLyricTask, 100L);
	}
}
