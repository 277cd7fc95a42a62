package com.evdetra.audio.wight;

/**
 * Clicks of a type 2 TitleMenu: the left button goes back, the second one is the screen's action.
 */
public interface BackListener {
	void onBackClick();

	void onSecondClick();
}
