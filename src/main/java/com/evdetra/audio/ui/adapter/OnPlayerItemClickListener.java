/*
 * Callback for a play-button click in a player list, given the row index.
 */
package com.evdetra.audio.ui.adapter;

public interface OnPlayerItemClickListener
{
	void onPlayerItemClick(int currentIndex);
}
