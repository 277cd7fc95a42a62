/*
 * Forwards a lyric path delivered through the LrcListener callback to the player's lyric fragment.
 */
package com.evdetra.audio.ui.player;

import com.evdetra.audio.receiver.LrcListener;

//lrc接收点广播，显示
class PlayerMessageReceiverListener implements LrcListener {
	final MusicPlayerActivity activity;

	PlayerMessageReceiverListener(MusicPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLrcLoaded(String lrcPath) {
		activity.lrcFragment.setLyricPath(lrcPath);

	}

}
