/*
 * Caches the cover, name, author and play button of one player row for reuse by PlayerListAdapter.
 */
package com.evdetra.audio.ui.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class PlayerViewHolder
{
	final PlayerListAdapter adapter;
	public ImageView cover;
	public TextView name;
	public TextView author;
	public ImageButton playButton;

	public PlayerViewHolder(PlayerListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
