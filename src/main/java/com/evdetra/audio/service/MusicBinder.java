package com.evdetra.audio.service;

import android.os.Binder;

import com.evdetra.audio.utils.AudioPlayer2;

public class MusicBinder extends Binder {

	final MusicService service;
	
	public MusicBinder(final MusicService service) {
		this.service = service;
	}
	
	public AudioPlayer2 getPlayer() {
		return service.player;
	}

	/** Pauses the phone's own player; speaker mode stays as it is. */
	public void stopPlayback() {
		getPlayer().pause();
	}

	/**
	 * Returns service.service, not the service passed to the constructor.
	 */
	public MusicService getService() {
		return service.service;
	}
}
