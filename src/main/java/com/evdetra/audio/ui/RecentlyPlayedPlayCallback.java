/*
 * Runs when a dialog step reports done: it registers the recently played screen's media callbacks,
 * then has MediaLoader load the saved entry by music id and source, passing that activity as the
 * target.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.entity.PlayerList;
import com.evdetra.audio.ui.dialog.DoneListener;
import com.evdetra.audio.utils.MediaLoader;

class RecentlyPlayedPlayCallback implements DoneListener {
	final RecentlyPlayerActivity activity;
	private final PlayerList playerList;// 播放列表对象

	RecentlyPlayedPlayCallback(RecentlyPlayerActivity activity, // 构造函数
			PlayerList playerList) {
		this.activity = activity;
		this.playerList = playerList;
	}

	@Override
	public void onDone() {
		this.activity.registerMediaCallbacks();
		// 根据来源播放
		MediaLoader.getInstance().loadByType(
				this.playerList.getMusicId(), this.activity,
				this.playerList.getSource());
	}
}
