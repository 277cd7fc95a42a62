/*
 * Binds MessageList entries to rows that show a title, description, time, avatar and an optional
 * checkbox. The read state picks the text colour, and selection mode shows or hides every
 * checkbox. A single checked flag sets all checkboxes at once. Checkbox changes reach the listener
 * from setListener through a MessageCheckListener created on each bind, keyed by message id. Every
 * setter that changes the data or the mode calls notifyDataSetChanged so that rows are rebound.
 */
package com.evdetra.audio.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.entity.MessageList;
import com.evdetra.audio.utils.ImageUtils;

import java.util.List;

public class MessageListAdapter extends BaseAdapter
{
	private List<MessageList> messages;
	/**
	 * Package-visible for MessageCheckListener, and may stay null.
	 */
	OnMessageCheckedListener listener;

	private LayoutInflater inflater;
	private boolean selectionMode = false;
	/**
	 * One flag applies to every row. Individual checks are not stored here; they are only reported
	 * to the listener.
	 */
	private boolean checked = false;
	private Context context;

	public MessageListAdapter(List<MessageList> messages, Context context)
	{
		inflater = LayoutInflater.from(context);
		this.messages = messages;
		this.context = context;
	}

	public MessageList getMessage(int postion)
	{
		return messages.get(postion);
	}

	public void setListener(OnMessageCheckedListener listener)
	{
		this.listener = listener;
	}

	public void updateMessages(List<MessageList> messages)
	{
		// An old list that differs from the new one is cleared first. Passing the held list again
		// only refreshes the view.
		if (this.messages != messages)
			this.messages.clear();
		this.messages = messages;
		notifyDataSetChanged();
	}

	public void setSelectionMode(boolean selectionMode)
	{
		this.selectionMode = selectionMode;
		notifyDataSetChanged();
	}

	/**
	 * Unlike updateMessages, this leaves the old list intact. The argument must not be null, since
	 * its size is logged first.
	 */
	public void setMessages(List<MessageList> list)
	{
		Log.i("test", list.size() + "更新的列表个数");
		this.messages = list;
		notifyDataSetChanged();
	}

	public void setChecked(boolean flag)
	{
		this.checked = flag;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return messages.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getMessage(position);
	}

	@Override
	public long getItemId(int position)
	{
		return messages.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MessageViewHolder holder = null;
		MessageList message = messages.get(position);

		if (convertView == null)
		{
			holder = new MessageViewHolder(this);
			convertView = inflater.inflate(R.layout.item_message, null);
			holder.title = (TextView) convertView.findViewById(R.id.message_title);
			holder.description = (TextView) convertView
					.findViewById(R.id.description);
			holder.time = (TextView) convertView.findViewById(R.id.message_time);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		}
		else
		{
			holder = (MessageViewHolder) convertView.getTag();
		}

		// A value of 2 gives black text and 1 gives grey (opaque 0x999999). Any other value leaves
		// the colours that the recycled row already had.
		if (message.getIsRead() == 2)
		{
			holder.title.setTextColor(Color.BLACK);
			holder.description.setTextColor(Color.BLACK);
			holder.time.setTextColor(Color.BLACK);
		}

		if (message.getIsRead() == 1)
		{
			holder.title.setTextColor(0xff999999);
			holder.description.setTextColor(0xff999999);
			holder.time.setTextColor(0xff999999);
		}

		holder.title.setText(message.getTitle());
		holder.description.setText(message.getDescription());
		ImageUtils.displayImage(message.getUser_logo(), holder.avatar);
		holder.time.setText(message.getAddTime());

		if (selectionMode)
			holder.checkBox.setVisibility(View.VISIBLE);
		else {
			holder.checkBox.setVisibility(View.GONE);
		}
		// The checked state is set before this row's listener is attached, so that reset is not
		// reported against this row's message.
		holder.checkBox.setChecked(checked);
		holder.checkBox.setOnCheckedChangeListener(new MessageCheckListener(this, message));

		return convertView;
	}
}
