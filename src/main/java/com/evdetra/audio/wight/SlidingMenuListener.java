package com.evdetra.audio.wight;

/**
 * Told by XListView when a pull down asks for a refresh and when a pull up or a footer click asks
 * for more rows.
 */
public interface SlidingMenuListener {
	void onRefresh();

	void onLoadMore();
}
