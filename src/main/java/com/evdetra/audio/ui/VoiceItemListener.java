/*
 * Callbacks for the voice list rows. Play starts the row's voice URL and schedules a
 * VoiceProgressTask at 500 ms intervals. A check change adds or removes the track id in
 * selectedIds. Share forwards a URL to the music service only while AppContext.showingDialog is
 * set, and otherwise toasts.
 */
package com.evdetra.audio.ui;

import android.util.Log;
import android.widget.Toast;

import com.evdetra.audio.api.ApiUrls;
import com.evdetra.audio.ui.adapter.EditableTrackCallback;
import com.evdetra.audio.utils.AppContext;

import java.util.HashMap;

class VoiceItemListener implements EditableTrackCallback
{
	final FriendVoiceActivity activity;

	VoiceItemListener(FriendVoiceActivity friendvoiceactivity)
	{
		this.activity = friendvoiceactivity;
	}

	@Override
	public void onPlay(long trackId, int position) {
		// A row without voiceUrl plays nothing and shows a fixed toast.
		if (((HashMap) this.activity.voiceMaps.get(position)).get("voiceUrl") != null) {
			String superUrl = ((HashMap) this.activity.voiceMaps.get(position)).get("voiceUrl")
					.toString();
			// The row's time must be an integer string; it becomes the task's totalSeconds, and a
			// non-number throws NumberFormatException.
			int length = Integer.parseInt(((HashMap) this.activity.voiceMaps
					.get(position)).get("time").toString());
			Log.i("test", superUrl + "superUrl");
			// The row's voiceUrl is appended to ApiUrls.rootUrl to form the address that is
			// played.
			this.activity.userSettings.play(ApiUrls.rootUrl + superUrl);
			// Clearing editMode lets the new task keep rescheduling itself while the player is not
			// yet playing.
			this.activity.editMode = false;
			// Cancels the previous progress task before replacing it, so only one task ticks at a
			// time.
			this.activity.handler.removeCallbacks(this.activity.deleteTask);
			this.activity.deleteTask = new VoiceProgressTask(this.activity, position, length);
			// The first tick runs 500 ms after play is requested.
			this.activity.handler.postDelayed(this.activity.deleteTask, 500L);
		} else {
			Toast.makeText(this.activity.app, "当前音频已失效", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCheckChanged(long trackId, boolean checked) {
		// trackId is boxed, so remove(Object) is chosen and removes by value, not index.
		if (checked)
			this.activity.selectedIds.add(trackId);
		else
			this.activity.selectedIds.remove(trackId);
	}

	@Override
	public void onShare(String serverUrl) {
		if (AppContext.getInstance().showingDialog)
			MainActivity.musicService.getService().sendVoiceListen(serverUrl);
		else
			Toast.makeText(this.activity.app, "请先连接音响", Toast.LENGTH_SHORT).show();
	}
}
