package com.evdetra.audio.wheel;

/**
 * Told when the current item of a WheelView changes.
 */
public interface WheelChangeListener {
	void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
