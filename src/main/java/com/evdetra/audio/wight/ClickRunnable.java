package com.evdetra.audio.wight;

/**
 * A tap on the switch, posted so that the pressed state can be drawn first.
 */
class ClickRunnable implements Runnable {
	final UISwitchButton button;

	ClickRunnable(UISwitchButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		button.performClick();
	}
}
