/*
 * Caches the cover and name views of one tag row for reuse by TagsAdapter.
 */
package com.evdetra.audio.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class TagViewHolder
{
	final TagsAdapter adapter;
	public ImageView cover;
	public TextView name;

	public TagViewHolder(TagsAdapter adapter)
	{
		this.adapter = adapter;
	}
}
