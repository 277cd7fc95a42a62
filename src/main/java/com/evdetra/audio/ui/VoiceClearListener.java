/*
 * When a voice row collapses, stops that row's progress updates. It cancels the activity's pending
 * deleteTask, stops the player if it is prepared, and zeroes the row's progress and time.
 */
package com.evdetra.audio.ui;

import android.util.Log;

import com.evdetra.audio.wight.slideexpandable.library.ExpandListener;

import java.util.HashMap;

class VoiceClearListener implements ExpandListener
{
	final FriendVoiceActivity activity;

	VoiceClearListener(FriendVoiceActivity friendvoiceactivity)
	{
		this.activity = friendvoiceactivity;
	}

	@Override
	public void onCollapse(int position) {
		clearProgress(position);
	}

	public void clearProgress(int position) {
		Log.i("test", position + "要清除的坐标");
		// A position of -1 changes nothing.
		if (position != -1) {
			HashMap<String, Object> map = this.activity.voiceMaps.get(position);
			// With no task running there is nothing to reset, so the row keeps its values.
			if (this.activity.deleteTask != null) {
				this.activity.handler.removeCallbacks(this.activity.deleteTask);
				if (this.activity.userSettings.isPrepared()) {
					this.activity.userSettings.player.stop();
				}
				map.put("currentProgree", 0);
				map.put("currentTime", "00:00");
				this.activity.voiceAdapter.updateItem(position, map);
				// Clearing the reference lets the next play start a new task, and a second
				// collapse then does nothing.
				this.activity.deleteTask = null;
			}
		}
	}
}
