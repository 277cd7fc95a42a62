/*
 * Callback for a click on a pager item, given the index of the clicked item.
 */
package com.evdetra.audio.ui.adapter;

public interface OnPagerItemClickListener
{
	void onPagerItemClick(int currentIndex);
}
