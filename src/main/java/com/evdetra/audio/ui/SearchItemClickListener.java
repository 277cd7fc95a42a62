/*
 * Plays a tapped search result by loading its music id and source through MediaLoader.
 */
package com.evdetra.audio.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evdetra.audio.utils.MediaLoader;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final PersonSearchActivity activity;

	SearchItemClickListener(PersonSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// searching is set before loading. XiamiSongSelectListener and XimaTrackSelectListener
		// read it to open the player instead of posting a share message.
		this.activity.searching = true;
		this.activity.registerListeners();
		long musicId = this.activity.playerList.get(position)
				.getMusicId();
		int source = this.activity.playerList.get(position)
				.getSource();
		MediaLoader.getInstance().loadByType(musicId, this.activity.self, source);
	}
}
