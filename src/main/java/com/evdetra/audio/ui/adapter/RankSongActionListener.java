/*
 * Called with the row position and the song when a ranked song's more button is clicked.
 */
package com.evdetra.audio.ui.adapter;

import com.evdetra.audio.entity.RankSong;

public interface RankSongActionListener {

	void onSongAction(int position, RankSong song);
}
