/*
 * Handler callback that moves FoundMusicActivity's viewPager to currentPage on every message.
 * Returning false lets the Handler's own handleMessage run as well.
 */
package com.evdetra.audio.ui;

import android.os.Handler;
import android.os.Message;

class PageSwitchHandler implements Handler.Callback
{
	final FoundMusicActivity activity;

	PageSwitchHandler(FoundMusicActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean handleMessage(Message msg)
	{
		 this.activity.viewPager.setCurrentItem(this.activity.currentPage);
	     return false;
	}
}
