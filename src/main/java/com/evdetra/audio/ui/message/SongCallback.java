/*
 * Forwards a loaded Song to the detail screen's handler under the "song" key, tagged "xiami" so
 * SongHandler reads it as a Song; a null song is dropped.
 */
package com.evdetra.audio.ui.message;

import android.os.Bundle;
import android.os.Message;

import com.evdetra.audio.entity.Song;

class SongCallback implements com.evdetra.audio.utils.SongCallback {

	final MessageDetailActivity activity;

	SongCallback(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSongReady(Song song) {
		if (song != null) {
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putSerializable("song", song);
			bundle.putString("type", "xiami");
			msg.setData(bundle);
			activity.handler.sendMessage(msg);
		}
	}
}
