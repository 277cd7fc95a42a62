package com.evdetra.audio.wight;

/**
 * Sets the switch state once the thumb animation has ended.
 */
class DelayedCheckRunnable implements Runnable {
	final UISwitchButton button;
	final boolean checked;

	DelayedCheckRunnable(UISwitchButton button, boolean checked) {
		this.button = button;
		this.checked = checked;
	}

	@Override
	public void run() {
		button.setChecked(checked);
	}
}
