/*
 * Adapts SongCallback to MusicService, playing each song as soon as it is ready.
 */
package com.evdetra.audio.service;

import com.evdetra.audio.entity.Song;

class PlaySongCallback implements com.evdetra.audio.utils.SongCallback {
	
	final MusicService service;
	
	PlaySongCallback(final MusicService service) {
		this.service = service;
	}

	@Override
	public void onSongReady(Song song) {
		service.playSong(song);
	}
}
