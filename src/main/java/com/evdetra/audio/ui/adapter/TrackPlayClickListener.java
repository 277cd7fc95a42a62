/*
 * On a tap, routes by the row's voiceId: a voiceId of 0 sends the Integer id and the position to
 * actionListener.onPlay, and any other value sends the voiceId and the position to
 * playCallback.onDownload.
 */
package com.evdetra.audio.ui.adapter;

import android.view.View;

class TrackPlayClickListener implements View.OnClickListener {

	final TrackListAdapter adapter;
	
	private final int position;
	
	TrackPlayClickListener(TrackListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		long  voiceId = Long.parseLong(adapter.items.get(position).get("voiceId").toString());
		if(voiceId == 0){
			int id = (Integer) adapter.items.get(position).get("id");
			adapter.actionListener.onPlay(id,position);
		}else{
			adapter.playCallback.onDownload(voiceId,position);
		}
	}

}
