/*
 * Timer tick that sends message 1 to the player's progress handler, so the progress UI is updated
 * on that handler's thread rather than the timer thread.
 */
package com.evdetra.audio.ui.player;

import java.util.TimerTask;

/**
 * 进度条更新定时器
 */
class ProgressTimerTask extends TimerTask {
	final MusicPlayerActivity activity;

	ProgressTimerTask(MusicPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressHandler.sendEmptyMessage(1);
	}
}
