/*
 * On a tap, passes the position and Tracks object captured at bind time to the owning
 * TrackAdapter's callback, which must already be set.
 */
package com.evdetra.audio.ui.adapter;

import android.view.View;

import com.evdetra.audio.entity.Tracks;

/**
 * 更多
 */
class TrackMoreClickListener implements View.OnClickListener {

	final TrackAdapter adapter;
	
	private final int position;
	private final Tracks track;
	
	TrackMoreClickListener(TrackAdapter adapter, int position, Tracks track){
		this.adapter = adapter;
		this.position = position;
		this.track = track;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onMore(position, track);
	}

}
