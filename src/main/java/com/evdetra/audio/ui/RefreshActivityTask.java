package com.evdetra.audio.ui;

/**
 * Runnable wrapper so syncTime can be posted or scheduled.
 */
class RefreshActivityTask implements Runnable
{
	final FoundMusicActivity activity;

	RefreshActivityTask(FoundMusicActivity paramFoundMusicActivity)
	{
		this.activity = paramFoundMusicActivity;
	}
	 @Override
	 public void run() {
	      this.activity.syncTime();
	    }
}
