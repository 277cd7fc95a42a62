/*
 * Caches the text views, avatar and checkbox of one message row for reuse by MessageListAdapter.
 */
package com.evdetra.audio.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class MessageViewHolder
{
	final MessageListAdapter adapter;
	public TextView title;
	public TextView description;
	public TextView time;
	public ImageView avatar;
	public CheckBox checkBox;

	public MessageViewHolder(MessageListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
