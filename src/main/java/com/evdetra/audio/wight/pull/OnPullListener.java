package com.evdetra.audio.wight.pull;

/**
 * Told by PullScrollView when a pull down at the top asks for a refresh and when a pull up at the
 * bottom asks for more.
 */
public interface OnPullListener {
	void onPullRefresh();

	void onPullLoadMore();
}
