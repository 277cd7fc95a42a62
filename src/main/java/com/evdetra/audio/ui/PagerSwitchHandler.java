/*
 * Every message triggers the scroll, whatever its what code, using ViewPager's default animated
 * move. currentPage must be set before the message is sent.
 */
package com.evdetra.audio.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the focus pager to currentPage.
 */
class PagerSwitchHandler extends Handler
{
	final HimalayanFragmentActivity activity;

	PagerSwitchHandler(HimalayanFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.bannerPager.setCurrentItem(this.activity.currentPage);
	}
}
