package com.evdetra.audio.wight;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the runnables that UISwitchButton.postRunnable sends as message 1000.
 */
class SwitchHandler extends Handler {
	final UISwitchButton button;

	SwitchHandler(UISwitchButton button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000 && msg.obj != null) {
			((Runnable) msg.obj).run();
		}
	}
}
