/*
 * On a tap, appends the row's serverUrl to ApiUrls.rootUrl and passes the resulting link to the
 * adapter's playCallback.onShare.
 */
package com.evdetra.audio.ui.adapter;

import android.view.View;

import com.evdetra.audio.api.ApiUrls;

class TrackShareClickListener implements View.OnClickListener {

	final TrackListAdapter adapter;
	
	private final int position;
	
	TrackShareClickListener(TrackListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.playCallback.onShare(ApiUrls.rootUrl + adapter.items.get(position).get("serverUrl").toString());
	}

}
