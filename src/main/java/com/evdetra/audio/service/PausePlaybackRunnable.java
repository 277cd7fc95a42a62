/*
 * Pauses the service's player, then broadcasts the seek-bar state action so listeners see the
 * pause.
 */
package com.evdetra.audio.service;

class PausePlaybackRunnable implements Runnable {

	final MusicService service;
	
	PausePlaybackRunnable(final MusicService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		service.player.pause();
		service.sendAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR_STATE");
	}

}
