/*
 * Runnable that calls the activity's syncTime, so the call can be posted or scheduled.
 */
package com.evdetra.audio.ui;

class RefreshActivityTask implements Runnable
{
	final FoundMusicActivity activity;

	RefreshActivityTask(FoundMusicActivity activity)
	{
		this.activity = activity;
	}
	 @Override
	 public void run() {
	      this.activity.syncTime();
	    }
}
