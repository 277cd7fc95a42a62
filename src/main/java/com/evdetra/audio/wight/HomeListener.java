package com.evdetra.audio.wight;

/**
 * Clicks of a type 1 TitleMenu: the left button opens the menu, the second opens the player and
 * the third the message list.
 */
public interface HomeListener {
	void onMenuClick();

	void onPlayerClick();

	void onMessageClick();
}
