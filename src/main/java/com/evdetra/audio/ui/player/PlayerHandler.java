/*
 * Handles every message the same way, whatever its contents: it loads the cover and then the
 * lyrics of AppUtil.currentSong into the activity's logo and lyric fragments.
 */
package com.evdetra.audio.ui.player;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evdetra.audio.utils.AppUtil;

/**
 * 加载当前歌曲封面与歌词的消息处理。
 */
class PlayerHandler extends Handler {

	final MusicPlayerActivity playerActivity;

	PlayerHandler(MusicPlayerActivity playerActivity) {
		this.playerActivity = playerActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.i("test", "aa");
		playerActivity.logoFragment.loadLogo(AppUtil.currentSong.getLogo());
		playerActivity.lrcFragment.setLyricPath(AppUtil.currentSong.getLyric_file());
	}
}
