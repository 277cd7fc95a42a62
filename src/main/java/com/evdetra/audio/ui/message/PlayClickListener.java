/*
 * Starts loading the message's song on tap: it registers this screen's song and track callbacks
 * first, then asks MediaLoader to load songId from the stored source.
 */
package com.evdetra.audio.ui.message;

import android.util.Log;
import android.view.View;

import com.evdetra.audio.utils.MediaLoader;

class PlayClickListener implements View.OnClickListener {

	final MessageDetailActivity activity;

	PlayClickListener(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Log.i("test", activity.songId + "当前id");
		activity.registerSongCallbacks();
		MediaLoader.getInstance().loadByType(activity.songId, activity,
				activity.source);
	}
}
