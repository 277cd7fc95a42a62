package com.evdetra.audio.wight;

/**
 * Clicks of a type 3 TitleMenu: the left button and the right text.
 */
public interface DeviceMenu {
	void onLeftClick();

	void onRightTextClick();
}
