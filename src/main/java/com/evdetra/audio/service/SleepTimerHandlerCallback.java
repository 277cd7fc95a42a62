/*
 * Counts sleepSeconds down by one per what 1 message and shows the remaining time as the saved
 * action text. The counter keeps dropping below zero, but the text stops updating there.
 */
package com.evdetra.audio.service;

import android.os.Handler;
import android.os.Message;

import com.evdetra.audio.utils.AppUtil;

class SleepTimerHandlerCallback implements Handler.Callback {

	final MusicService service;
	
	SleepTimerHandlerCallback(final MusicService service) {
		this.service = service;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// 定时停止播放
		case 1:
			service.sleepSeconds--;
			if (service.sleepSeconds >= 0) {
				service.setSavedAction(AppUtil.formatTime(service.sleepSeconds)
						+ "后,将停止播放音乐");
			}
			break;
		}
		return false;
	}
}
