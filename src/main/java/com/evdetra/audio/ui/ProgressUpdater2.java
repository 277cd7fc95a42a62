/*
 * Polls the shared player every 500 ms through the fragment's handler. It writes the playing
 * item's progress percent and elapsed time into that item's map, then pushes the map to the
 * adapter. Elapsed seconds come from counting its own ticks, not from the player. The activity
 * flags paused and ready decide when polling stops.
 */
package com.evdetra.audio.ui;

import android.util.Log;

import com.evdetra.audio.utils.AppUtil;

import java.util.HashMap;

/**
 * 进度条更新线程
 */
class ProgressUpdater2 implements Runnable {
	
	final VoiceNetworkFragment fragment;
	
	/** 点击区域的列表position **/
	int position;
	/** 录音总长度，以秒为单位 **/
	int maxCount;
	/** 当前item的数据 **/
	HashMap<String, Object> params;
	/** 每500毫秒累加一次，两次为一秒 **/
	int tickCount;
	
	public ProgressUpdater2(VoiceNetworkFragment fragment, int position, int maxCount) {
		this.fragment = fragment;
		this.position = position;
		this.maxCount = maxCount;
	}

	@Override
	public void run() {
		if (fragment.voiceMaps != null) {
			params = fragment.voiceMaps.get(position);
		}
		// MediaPlayer存在并且当前正在播放中
		if (fragment.activity.appSettings.isPrepared()
				&& fragment.activity.appSettings.player.isPlaying()) {
			int currentPosition = fragment.activity.appSettings.player.getCurrentPosition();
			int duration = fragment.activity.appSettings.player.getDuration();
			Log.i("test", currentPosition + "当前进度" + duration + "总进度");
			
			// Player position over duration as a whole percent; for example, 4500 ms of 9000 ms
			// gives 50.
			int percents = (int) (currentPosition / (duration * 1.0) * 100);

			tickCount++;
			// Two ticks make one second, so integer division gives whole seconds. With maxCount 5,
			// ticks 10 and 11 both give 5, which forces the bar to 100 and marks playback as
			// paused.
			if (tickCount / 2 != maxCount) {
				params.put("currentProgree", percents);
			} else {
				params.put("currentProgree", 100);
				// 录音播放完成
				fragment.activity.paused = true;
			}

			// 累计总时长
			int currentSec = (int) (tickCount / 2d);
			// Elapsed seconds are clamped to maxCount, so the shown time never passes the
			// recording length even if ticks run on.
			if (currentSec > maxCount) {
				currentSec = maxCount;
			}
			params.put("currentTime", AppUtil.formatTime(currentSec));
			
			// 更新进度条
			fragment.adapter.updateItem(position, params);

			// 标记正在播放
			fragment.activity.ready = true;
			// 500毫秒后再次刷新
			fragment.handler.postDelayed(this, 500);
		} else {
			// 如果没有播放或者暂停
			tickCount = 0;
			// tickCount has just been reset; when paused is set, the item's bar and time also go
			// back to zero.
			if (fragment.activity.paused) {
				params.put("currentProgree", 0);
				params.put("currentTime", AppUtil.formatTime(0));
				fragment.adapter.updateItem(position, params);
			}

			Log.i("test", "没准备--");
			// Polling continues only while ready is false. Once a tick has seen playback, ready is
			// true and the runnable no longer reschedules itself here.
			if (!fragment.activity.ready) {
				// 没有(播放)准备好时候默认回调继续
				fragment.handler.postDelayed(this, 500);
			} 
		}
	}
	
}
