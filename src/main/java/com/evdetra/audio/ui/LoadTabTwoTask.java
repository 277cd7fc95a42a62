/*
 * Runnable that calls the activity's loadChart with 2, so that load can be posted or scheduled.
 */
package com.evdetra.audio.ui;

class LoadTabTwoTask implements Runnable
{
	final FoundMusicActivity activity;

	LoadTabTwoTask(FoundMusicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
	      this.activity.loadChart(2);
	    }
}
