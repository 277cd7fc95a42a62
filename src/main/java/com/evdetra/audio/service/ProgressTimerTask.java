/*
 * On each timer tick, sends a what 1 message to stateHandler, so the handling runs on that
 * handler's looper rather than the timer thread.
 */
package com.evdetra.audio.service;

import android.os.Message;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

	final MusicService service;
	
	ProgressTimerTask(final MusicService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		service.stateHandler.sendMessage(msg);
	}
}
