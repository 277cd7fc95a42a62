/*
 * Ticks every 500 ms while a voice plays, writing percent progress and elapsed time into one row's
 * map and pushing that map to the adapter. It reschedules itself through the activity's handler.
 * It stops once the player is idle and editMode is set.
 */
package com.evdetra.audio.ui;

import android.util.Log;

import com.evdetra.audio.utils.AppUtil;

import java.util.HashMap;

class VoiceProgressTask implements Runnable
{
	final FriendVoiceActivity activity;
	/**
	 * Reloaded from voiceMaps on each tick, so a replaced list is picked up; position must stay
	 * within that list.
	 */
	HashMap<String, Object> currentItem;
	int position;
	int tickCount;
	int totalSeconds;

	public VoiceProgressTask(FriendVoiceActivity friendvoiceactivity, int position, int totalSeconds)
	{
		this.activity = friendvoiceactivity;
		this.position = position;
		this.totalSeconds = totalSeconds;
	}

	@Override
	public void run() {
		if (this.activity.voiceMaps != null) {
			currentItem = this.activity.voiceMaps
					.get(this.position);
		}
		if ((this.activity.userSettings.isPrepared())
				&& (this.activity.userSettings.player.isPlaying())) {

			int currentMillisec =this.activity.userSettings.player.getCurrentPosition();
			int totalMillisec =this.activity.userSettings.player.getDuration();
			Log.i("test", currentMillisec + "当前进度" + totalMillisec + "总进度");
			// Progress is a whole percent; for example, 30000 of 120000 ms gives (int)(100 * 0.25)
			// = 25.
			int progress = (int) (100.0 * (currentMillisec / (totalMillisec * 1.0)));
			// one tick every 500 ms, so two ticks make a second
			tickCount = (1 + this.tickCount);
			// Elapsed time comes from the tick count, not from the player. With totalSeconds 3,
			// ticks 6 and 7 both give 3, so the row shows 100 and flagB is set.
			if (tickCount / 2 != this.totalSeconds) {
				currentItem.put("currentProgree", progress);
			} else {
				currentItem.put("currentProgree", 100);
				this.activity.flagB = true;
			}
			// Elapsed seconds are capped at totalSeconds, so the label never runs past the stated
			// length.
			int currentSeconds = (int) (tickCount / 2.0D);
			if (currentSeconds > this.totalSeconds) {
				currentSeconds = this.totalSeconds;
			}
			currentItem.put("currentTime", AppUtil.formatTime(currentSeconds));
			this.activity.voiceAdapter.updateItem(this.position, currentItem);
			// Setting editMode while playing means the idle branch will not reschedule once
			// playback stops, which ends the loop.
			this.activity.editMode = true;
			this.activity.handler.postDelayed(this, 500L);
		} else {
			// Resetting the count makes a later restart of the same task count from zero.
			this.tickCount = 0;
			// flagB, set when the count reached the full length, makes the finished row reset to
			// zero progress and time.
			if (this.activity.flagB) {
				currentItem.put("currentProgree", 0);
				currentItem.put("currentTime", AppUtil.formatTime(0));
				this.activity.voiceAdapter.updateItem(this.position, currentItem);
			}
			Log.i("test", "没准备--");
			// With editMode still false, as right after onPlay before the player starts, the task
			// keeps polling every 500 ms.
			if (!this.activity.editMode) {
				this.activity.handler.postDelayed(this, 500L);
			}
		}
		return;
	}
}
