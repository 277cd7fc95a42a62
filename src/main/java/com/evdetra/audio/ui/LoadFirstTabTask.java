/*
 * Runnable that loads the first tab by calling the activity's loadTopList with 0.
 */
package com.evdetra.audio.ui;

class LoadFirstTabTask implements Runnable
{
	final FoundMusicActivity activity;

	LoadFirstTabTask(FoundMusicActivity activity)
	{
		this.activity = activity;
	}
	 @Override
	 public void run() {
	      this.activity.loadTopList(0);
	    }
}
