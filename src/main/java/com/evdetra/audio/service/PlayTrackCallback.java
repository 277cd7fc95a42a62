/*
 * Implements TrackCallback by handing each ready track straight to MusicService.playTrack, without
 * filtering.
 */
package com.evdetra.audio.service;

import com.evdetra.audio.entity.Track;

class PlayTrackCallback implements com.evdetra.audio.utils.TrackCallback {
	
	final MusicService service;
	
	PlayTrackCallback(final MusicService service) {
		this.service = service;
	}

	@Override
	public void onTrackReady(Track track) {
		service.playTrack(track);
	}
}
