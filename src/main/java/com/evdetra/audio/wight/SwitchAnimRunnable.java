package com.evdetra.audio.wight;

/**
 * One animation frame of the switch thumb; it posts itself again until the thumb reaches an end.
 */
class SwitchAnimRunnable implements Runnable {
	final UISwitchButton button;

	SwitchAnimRunnable(UISwitchButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		if (button.animating) {
			button.animationStep();
			button.postRunnable(this);
		}
	}
}
