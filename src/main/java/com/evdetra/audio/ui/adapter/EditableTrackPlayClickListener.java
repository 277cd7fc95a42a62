/*
 * On a play tap, passes the row's id, parsed as a long from its map, and the row's position to the
 * adapter's callback.
 */
package com.evdetra.audio.ui.adapter;

import android.view.View;

class EditableTrackPlayClickListener implements View.OnClickListener {

	final EditableTrackAdapter adapter;
	
	private final int position;
	
	EditableTrackPlayClickListener(EditableTrackAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onPlay(Long.parseLong(adapter.items.get(position).get("id").toString()), position);
	}

}
