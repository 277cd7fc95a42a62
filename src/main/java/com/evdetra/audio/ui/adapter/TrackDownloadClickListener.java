/*
 * On a tap, reads the row's voiceId as a long and its name, then passes both, along with the row
 * position, to the adapter's playCallback.onDownloadWithName.
 */
package com.evdetra.audio.ui.adapter;

import android.view.View;

/**
 *下载点击事件
 */
class TrackDownloadClickListener implements View.OnClickListener {

	final TrackListAdapter adapter;
	
	private final int position;
	
	TrackDownloadClickListener(TrackListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		long voiceId = Long.parseLong(adapter.items.get(position).get("voiceId").toString());
		String name = adapter.items.get(position).get("name").toString();
		adapter.playCallback.onDownloadWithName(voiceId, name,position);
	}

}
