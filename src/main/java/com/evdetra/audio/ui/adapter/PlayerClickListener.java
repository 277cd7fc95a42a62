/*
 * Forwards a play-button click to the player adapter's listener with the row position captured at
 * bind time. That listener must be set first.
 */
package com.evdetra.audio.ui.adapter;

import android.view.View;

class PlayerClickListener implements View.OnClickListener
{
	final PlayerListAdapter adapter;
	private final int position;

	PlayerClickListener(PlayerListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		adapter.listener.onPlayerItemClick(position);
	}
}
