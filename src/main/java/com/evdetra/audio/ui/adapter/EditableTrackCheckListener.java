/*
 * Reports a row's checkbox change to the adapter's callback, when one is set, together with the
 * row's id parsed as a long from its map. The position is fixed when the listener is created.
 */
package com.evdetra.audio.ui.adapter;

import android.widget.CompoundButton;

class EditableTrackCheckListener implements CompoundButton.OnCheckedChangeListener {

	final EditableTrackAdapter adapter;
	
	private final int position;
	
	EditableTrackCheckListener(EditableTrackAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(adapter.callback != null){
			adapter.callback.onCheckChanged(Long.parseLong(adapter.items.get(position).get("id").toString()), isChecked);
		}
	}

}
