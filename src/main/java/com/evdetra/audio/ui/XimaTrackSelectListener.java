/*
 * Receives a resolved Track. While activity.searching is set, it stores the track under source 2
 * if new, records it as last played, calls AppUtil.resetPlayer and opens MusicPlayerActivity with
 * its title, nickname and duration. Otherwise it posts the Track to activity.handler with type
 * "xima".
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.evdetra.audio.entity.Track;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.TrackCallback;

class XimaTrackSelectListener implements TrackCallback {
	final PersonSearchActivity activity;

	XimaTrackSelectListener(PersonSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTrackReady(Track track) {
		if (this.activity.searching) {
			if (!this.activity.playerStore.exists(track.getId(), 2)) {
				// The duration is narrowed with an int cast, both for the store and for the
				// "length" extra.
				this.activity.playerStore.insert(track.getId(),
						track.getTitle(), track.getNickname(), (int) track.getDuration(), 2);
			}
			AppContext.getInstance().lastPlayTime = track.getId();
			AppContext.getInstance().notificationsEnabled = true;
			AppContext.getInstance().downloadOnlyWifi = false;
			AppUtil.resetPlayer();
			// searching is cleared before the player opens, so later callbacks take the share path
			// until SearchItemClickListener sets it again.
			this.activity.searching = false;
			this.activity
					.sendBroadcastAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
			this.activity.startActivity(new Intent(this.activity
					.getBaseContext(), MusicPlayerActivity.class).putExtra(
					"songName", track.getTitle()).putExtra("singer",
					track.getNickname()).putExtra("length",
					(int) track.getDuration()));
		} else {
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putSerializable("song", track);
			bundle.putString("type", "xima");
			message.setData(bundle);
			this.activity.handler.sendMessage(message);
		}
	}
}
