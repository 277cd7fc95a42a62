/*
 * Listener that MediaLoader notifies with a parsed Song; SongFetchCallback calls it only with a
 * non-null result.
 */
package com.evdetra.audio.utils;

import com.evdetra.audio.entity.Song;

public interface SongCallback{
	public void onSongReady(Song song);
}
