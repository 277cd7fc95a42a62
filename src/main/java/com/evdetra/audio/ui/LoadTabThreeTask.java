/*
 * Runnable that calls the activity's loadChart with 3, so that load can be posted or scheduled.
 */
package com.evdetra.audio.ui;

class LoadTabThreeTask implements Runnable
{
	final FoundMusicActivity activity;

	LoadTabThreeTask(FoundMusicActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run()
	{
		this.activity.loadChart(3);
	}
}
