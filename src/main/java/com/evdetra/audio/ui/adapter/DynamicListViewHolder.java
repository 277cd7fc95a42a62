/*
 * Caches the cover, title and time views of one dynamic-list row, so that DynamicListAdapter can
 * rebind recycled rows.
 */
package com.evdetra.audio.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class DynamicListViewHolder
{
	final DynamicListAdapter adapter;
	public ImageView cover;
	public TextView title;
	public TextView time;

	public DynamicListViewHolder(DynamicListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
