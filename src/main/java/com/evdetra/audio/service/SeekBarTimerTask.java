package com.evdetra.audio.service;

import android.os.Message;

import java.util.TimerTask;

class SeekBarTimerTask extends TimerTask {
	
	final MusicBroadcastReceiver receiver;
	
	SeekBarTimerTask(final MusicBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.service.paused = true;

		//自动播放不刷新
		if (!receiver.service.autoPlayed) {
			Message msg = new Message();
			msg.what = 1;
			// dispatchMessage is called directly, so it runs on the Timer thread, not the handler's
			// looper.
			receiver.service.progressHandler.dispatchMessage(msg);
		}
	}

}
