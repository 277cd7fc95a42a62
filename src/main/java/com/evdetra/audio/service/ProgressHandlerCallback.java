/*
 * Turns what 1 into a seek-bar broadcast carrying the current position, but only while playing and
 * past position 0. Returning false lets the Handler continue.
 */
package com.evdetra.audio.service;

import android.os.Handler;
import android.os.Message;

class ProgressHandlerCallback implements Handler.Callback {

	final MusicService service;
	
	ProgressHandlerCallback(final MusicService service) {
		this.service = service;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 播放进度
			if (service.player.isPlaying()) {
				if (service.player.getCurrentPosition() > 0) {
					service.sendMusicInfoBroadcast(
							"com.evdetra.audio.receiver.BROADCAST_PLAYER_SEEKBAR",
							"player_seekbar", null, null, service.player.getCurrentPosition(),0);
				}
			}
			break;
		}
		return false;
	}
}
