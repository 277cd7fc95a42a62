/*
 * Runnable that calls the activity's loadChart with 4, so that load can be posted or scheduled.
 */
package com.evdetra.audio.ui;

class LoadTabFourTask implements Runnable
{
	final FoundMusicActivity activity;

	LoadTabFourTask(FoundMusicActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run() {
	      this.activity.loadChart(4);
	    }
}
