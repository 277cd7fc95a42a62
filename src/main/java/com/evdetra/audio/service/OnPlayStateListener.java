/*
 * Single callback reporting whether playback is now running.
 */
package com.evdetra.audio.service;

public interface OnPlayStateListener {

	void onPlayStateChanged(boolean isPlaying);
}
