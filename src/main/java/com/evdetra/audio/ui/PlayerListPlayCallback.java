/*
 * Runs when a dialog step reports done: it registers the search activity's listeners again, then
 * has MediaLoader load the stored playlist entry by its music id and source, with activity.self as
 * the target.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.entity.PlayerList;
import com.evdetra.audio.ui.dialog.DoneListener;
import com.evdetra.audio.utils.MediaLoader;

class PlayerListPlayCallback implements DoneListener {
	final PersonSearchActivity activity;
	private final PlayerList playerList;// 播放列表对象

	PlayerListPlayCallback(PersonSearchActivity activity, // 构造函数
			PlayerList playerList) {
		this.activity = activity;
		this.playerList = playerList;
	}

	@Override
	public void onDone() {
		this.activity.registerListeners();
		// 根据来源播放
		MediaLoader.getInstance().loadByType(
				this.playerList.getMusicId(), this.activity.self,
				this.playerList.getSource());
	}
}
