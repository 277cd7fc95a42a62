/*
 * On a tap, reads the row's id, which must be stored as an Integer, and passes it to the adapter's
 * actionListener.onDelete.
 */
package com.evdetra.audio.ui.adapter;

import android.view.View;

class TrackDeleteClickListener implements View.OnClickListener {

	final TrackListAdapter adapter;
	
	private final int position;
	
	TrackDeleteClickListener(TrackListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		//删除取消图标
		int id = (Integer) adapter.items.get(position).get("id"); 
		adapter.actionListener.onDelete(id);
	}

}
