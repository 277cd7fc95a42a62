/*
 * On a tap, routes by the row's voiceId: a voiceId of 0 sends the id, parsed as an int, and the
 * position to actionListener.onRemove. Any other value sends the id, parsed as a long, and the
 * position to playCallback.onRemove.
 */
package com.evdetra.audio.ui.adapter;

import android.view.View;

class TrackRemoveClickListener implements View.OnClickListener {
	
	final TrackListAdapter adapter;
	
	private final int position;
	
	TrackRemoveClickListener(TrackListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		//删除删除图标
		
		if(Integer.parseInt(adapter.items.get(position).get("voiceId").toString()) == 0){
			adapter.actionListener.onRemove(Integer.parseInt(adapter.items.get(position).get("id").toString()),position);
		}else{
			adapter.playCallback.onRemove(Long.parseLong(adapter.items.get(position).get("id").toString()),position);
		}
	}

}
