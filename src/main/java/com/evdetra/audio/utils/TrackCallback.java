/*
 * Listener that MediaLoader notifies with a parsed Track; TrackFetchCallback calls it only with a
 * non-null result.
 */
package com.evdetra.audio.utils;

import com.evdetra.audio.entity.Track;

public interface TrackCallback{
	public void onTrackReady(Track track);
}
