/*
 * Forwards a click to the pager adapter's listener with the item position captured at creation.
 * That listener must be set before any click.
 */
package com.evdetra.audio.ui.adapter;

import android.view.View;

class PagerClickListener implements View.OnClickListener
{
	final CustomPagerAdapter adapter;
	private final int position;

	PagerClickListener(CustomPagerAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		adapter.listener.onPagerItemClick(position);
	}
}
