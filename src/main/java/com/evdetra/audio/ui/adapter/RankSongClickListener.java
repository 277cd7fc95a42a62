/*
 * Handles a click on a ranked song's more button. It holds the position and song captured when the
 * row was bound, and on a click passes both to the listener the adapter has at that time.
 */
package com.evdetra.audio.ui.adapter;

import android.view.View;

import com.evdetra.audio.entity.RankSong;

class RankSongClickListener implements View.OnClickListener{
	private final RankSongAdapter adapter; 
	private final int position;
	private final RankSong song;	
	
	RankSongClickListener(RankSongAdapter adapter,int position,RankSong song){
		this.adapter=adapter;
		this.position=position;
		this.song=song;	
	}
	  
	@Override
	public void onClick(View v) {
		adapter.listener.onSongAction(position, song);
	}
	
}
