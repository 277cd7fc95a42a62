package com.evdetra.audio.service;

import com.evdetra.audio.utils.AppUtil;

class PlaybackWaitRunnable implements Runnable {

	final MusicService service;
	
	PlaybackWaitRunnable(final MusicService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		// Polls every 500 ms and starts only once prepared and not already playing; otherwise it
		// keeps polling.
		if (service.player.isPrepared() && !service.player.isPlaying()) {
			service.player.start();
			AppUtil.isDebug = false;
		} else {
			// 等待500毫秒重试
			service.postHandler.postDelayed(this, 500);
		}
	}
}
