package com.evdetra.audio.ui;

/**
 * Advances the banner index; the pager itself is moved by uiHandler's callback.
 */
class PagerAutoScrollTask implements Runnable
{
	final FoundMusicActivity activity;

	PagerAutoScrollTask(FoundMusicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		  // Until the banners have loaded there is no adapter; an exception here would cancel the
		  // periodic task for good, so the tick is skipped instead.
		  if (this.activity.pagerAdapter == null) {
		      return;
		  }
		  // advance the banner one page, wrapping around at the end
		  synchronized (this.activity.viewPager) {
		      // With 4 pages, index 3 wraps to 0; a count of 0 would throw ArithmeticException.
		      this.activity.currentPage = (this.activity.currentPage + 1) % this.activity.pagerAdapter.getCount();
		      this.activity.uiHandler.obtainMessage().sendToTarget();
		      return;
		    }
	    }
}
