/*
 * Runnable that calls the activity's loadChart with 1, so that load can be posted or scheduled.
 */
package com.evdetra.audio.ui;

class LoadTabOneTask implements Runnable
{
	final FoundMusicActivity activity;

	LoadTabOneTask(FoundMusicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
	      this.activity.loadChart(1);
	    }
}
