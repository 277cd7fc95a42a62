/*
 * Forwards a loaded Track to the detail screen's handler under the "song" key, tagged "xima" so
 * SongHandler takes its Track branch; a null track is dropped.
 */
package com.evdetra.audio.ui.message;

import android.os.Bundle;
import android.os.Message;

import com.evdetra.audio.entity.Track;

class TrackCallback implements com.evdetra.audio.utils.TrackCallback {

	final MessageDetailActivity activity;

	TrackCallback(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTrackReady(Track track) {
		if (track != null) {
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putSerializable("song", track);
			bundle.putString("type", "xima");
			msg.setData(bundle);
			activity.handler.sendMessage(msg);
		}
	}
}
