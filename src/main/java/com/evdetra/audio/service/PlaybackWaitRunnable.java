package com.evdetra.audio.service;

import com.evdetra.audio.utils.AppUtil;

class PlaybackWaitRunnable implements Runnable {

	final MusicService service;
	
	PlaybackWaitRunnable(final MusicService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		// Polls every 500 ms until the player is prepared, then starts it unless it already plays.
		if (service.player.isPrepared() && !service.player.isPlaying()) {
			service.player.start();
			AppUtil.isDebug = false;
		} else if (!service.player.isPrepared()) {
			// 等待500毫秒重试
			service.postHandler.postDelayed(this, 500);
		}
	}
}
