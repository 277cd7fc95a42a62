/*
 * Timer task that clears the static WifiConfigActivity.backPressed flag when it fires; the
 * activity reference is kept but not read.
 */
package com.evdetra.audio.ui;

import java.util.TimerTask;

/**
 * 复位后退按钮标志
 */
class WifiFlagResetTask extends TimerTask {
	
	final WifiConfigActivity activity;
	
	WifiFlagResetTask(WifiConfigActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		WifiConfigActivity.backPressed = false;
	}
}
